package welmetor.phototogif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Home: one button starts a new GIF from the phone's albums, the other shows the saved GIFs.
 */
public class MainActivity extends Activity {
    /**
     * Paths of the picked photos, in the order of Utils.selectedImages.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Path of the GIF saved last.
     */
    public static String savedGifPath;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.makeGif).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, GalleryListActivity.class));
            }
        });
        findViewById(R.id.myGifs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyGridView.class));
            }
        });
    }
}
