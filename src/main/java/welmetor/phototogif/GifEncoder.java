package welmetor.phototogif;

import android.graphics.Bitmap;

import com.squareup.gifencoder.ImageOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;

/**
 * Writes an animated GIF through com.squareup.gifencoder. The first frame fixes the GIF's size, and
 * a frame of another size is scaled to it.
 */
public class GifEncoder {
    /**
     * Loop count of the GIF; read when the first frame is added.
     */
    public int repeat;
    private OutputStream out;
    private int width;
    private int height;
    private com.squareup.gifencoder.GifEncoder encoder;
    private final ImageOptions options = new ImageOptions();

    public void start(OutputStream out) {
        this.out = out;
    }

    public void setDelay(int ms) {
        options.setDelay(ms, TimeUnit.MILLISECONDS);
    }

    public void addFrame(Bitmap frame) {
        try {
            if (encoder == null) {
                width = frame.getWidth();
                height = frame.getHeight();
                encoder = new com.squareup.gifencoder.GifEncoder(out, width, height, repeat);
            }
            if (frame.getWidth() != width || frame.getHeight() != height) {
                frame = Bitmap.createScaledBitmap(frame, width, height, false);
            }
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            encoder.addImage(pixels, width, options);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void finish() {
        try {
            encoder.finishEncoding();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
