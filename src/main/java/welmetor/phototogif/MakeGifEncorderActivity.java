/*
 * Lets the user turn chosen photos into an animated GIF. One background task decodes each image
 * into allBitmaps and selectedBitmaps, another builds tappable thumbnails, and a preview thread
 * cycles through selectedBitmaps at the chosen speed once loading ends. Tapping a thumbnail's icon
 * drops or restores its frame, the seek bar sets the per-frame delay, and the checkbox flips
 * playback direction. Saving stops the preview, encodes selectedBitmaps with GifEncoder into
 * memory, writes the result through SaveGif and opens the viewer screen. Banner and interstitial
 * ads appear only with a network, and the interstitial objects and ad request are kept on the
 * shared MainApplication and reused across calls.
 */
package welmetor.phototogif;

import welmetor.phototogif.photoinstance.constants.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MakeGifEncorderActivity extends AppCompatActivity implements InterstitialAdListener {
	/**
	 * Every decoded frame in load order, never reordered after loading; thumbnail icon taps look
	 * frames up here by their tag index.
	 */
	ArrayList<Bitmap> allBitmaps = new ArrayList<Bitmap>();
	/**
	 * The frames that are previewed and encoded; the order of this list is the frame order of the
	 * saved GIF.
	 */
	ArrayList<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
	/**
	 * One flag per path in MainActivity.selectedPaths, sized in onCreate before either task
	 * starts; all start false, and true marks a frame removed by a thumbnail tap.
	 */
	boolean[] selectedFlags;
	/**
	 * When true the preview steps backward through selectedBitmaps; createGifStream does not read
	 * it, so it affects only the preview.
	 */
	boolean reverse = false;
	CheckBox reverseCheckBox;
	ImageView previewImage;
	ImageView saveButton;
	private SeekBar seekBar;
	/**
	 * Milliseconds per frame, used both as the preview thread's sleep and as the GIF frame delay;
	 * the seek bar sets it to 1000 / speed, and 12 is the start value that onWindowFocusChanged
	 * checks for.
	 */
	int frameDelay = 12;
	int listIndex;
	/**
	 * Static, so the preview position is shared by every instance of this activity; it is read and
	 * written only inside runnables on the UI thread.
	 */
	private static int frameIndex = 0;
	/**
	 * Volatile because the preview thread polls it while the UI thread sets it.
	 */
	volatile boolean stopAnimation = false;
	private Runnable animationRunnable;
	/**
	 * Share of 100 per frame, set by createGifStream as 100 / frame count, so 3 frames give 33 in
	 * integer division.
	 */
	int frameStep;
	private TextView seekValueText;
	private static final boolean assertionsOff = true;

	private Bitmap currentBitmap;

	/**
	 * Display width in pixels, read in onCreate; createGifStream uses it as the side of the square
	 * that short frames are scaled to.
	 */
	private int screenWidth;

	private int screenHeight;

	private ProgressDialog progressDialog;

	/**
	 * Kept so that loadThumbnails can check whether this task was cancelled before building each
	 * thumbnail.
	 */
	public AsyncTask<Void, Void, Void> thumbnailTask;

	private AdView bannerAdView;

	/**
	 * Set first in onCreate; the ad methods and onDestroy read the ad settings and the shared ad
	 * objects from it.
	 */
	private MainApplication app = null;

	/**
	 * Prepares an interstitial without showing it. Offline it does nothing; otherwise, when
	 * showInterstitial is on, it picks AdMob or Facebook per adConfig, creates the shared request
	 * and instance on first use, and starts a load only if none is running or done.
	 */
	private void loadInterstitialAd() {
		if (!isNetworkAvailable()) {
			return;
		}
		if (app.adConfig.useAdmobInterstitial && app.adConfig.showInterstitial) {
			if (app.adRequest == null) {
				app.adRequest = new AdRequest.Builder().addTestDevice(
						"YOUR_TEST_DEVICE_ID")
						.build();
			}
			if (app.admobInterstitial == null) {
				app.admobInterstitial = new InterstitialAd(this);
				app.admobInterstitial.setAdUnitId(getResources().getString(R.string.full4));
			}
			if (!app.admobInterstitial.isLoading() && !app.admobInterstitial.isLoaded()) {
				app.admobInterstitial.loadAd(app.adRequest);
			}
		} else if (app.adConfig.showInterstitial) {
			// initialize the facebook interstitial instance

			if (app.facebookInterstitial == null) {
				app.facebookInterstitial = new com.facebook.ads.InterstitialAd(
						MakeGifEncorderActivity.this, getResources().getString(
								R.string.Ffull4));
			}
			// Registered on every call so this activity receives the Facebook callbacks, including
			// onInterstitialDismissed.
			app.facebookInterstitial.setAdListener(this);

			if (!app.facebookInterstitial.isAdLoaded()) {
				app.facebookInterstitial.loadAd();
			}
		}

	}

	/**
	 * Shows whichever interstitial adConfig selects, but only if it has already loaded; an ad
	 * still loading is skipped, not waited for.
	 */
	private void showInterstitialAd() {
		if (!isNetworkAvailable()) {
			return;
		}
		if (app.adConfig.useAdmobInterstitial && app.adConfig.showInterstitial) {
			if (app.adRequest == null) {
				app.adRequest = new AdRequest.Builder().build();
			}
			if (app.admobInterstitial == null) {
				app.admobInterstitial = new InterstitialAd(this);
				app.admobInterstitial.setAdUnitId(getResources().getString(R.string.full4));
			}
			if (app.admobInterstitial.isLoaded()) {
				app.admobInterstitial.show();
			}
		} else if (app.adConfig.showInterstitial) {

			// initialize the facebook interstitial instance

			if (app.facebookInterstitial == null) {
				app.facebookInterstitial = new com.facebook.ads.InterstitialAd(
						MakeGifEncorderActivity.this, getResources().getString(
								R.string.Ffull4));

			}

			if (app.facebookInterstitial.isAdLoaded()) {
				app.facebookInterstitial.show();
			}

		}

	}

	/**
	 * Encodes the frames into an in-memory GIF: start must come before any addFrame and finish
	 * after the last one, each frame gets the current frameDelay, and repeat is set to 500. The
	 * list must not be empty, since frameStep divides 100 by its size.
	 */
	public ByteArrayOutputStream createGifStream(ArrayList<Bitmap> arrayList) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GifEncoder gifEncoder = new GifEncoder();
		gifEncoder.start(baos);
		gifEncoder.repeat = 500;
		gifEncoder.setDelay(this.frameDelay);
		this.frameStep = 100 / arrayList.size();
		this.listIndex = 0;
		while (listIndex < arrayList.size()) {
			this.currentBitmap = arrayList.get(this.listIndex);
			// frames not taller than the screen width are scaled to a square of that size
			if (this.currentBitmap.getHeight() <= screenWidth) {
				// Example: on a 720-px-wide screen a 600x400 frame becomes 720x720, ignoring its
				// aspect ratio; a 600x900 frame is taller than 720 and is added unscaled.
				this.currentBitmap = Bitmap.createScaledBitmap(
						this.currentBitmap, screenWidth, screenWidth, false);
			}
			gifEncoder.addFrame(this.currentBitmap);
			this.listIndex++;
		}
		gifEncoder.finish();
		return baos;
	}

	/**
	 * Shows the out-of-memory toast through the UI thread, so the background tasks can call it.
	 */
	private void showOutOfMemoryToast() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MakeGifEncorderActivity.this,
						"Internal Error..! Please Clean your Memory..!!",
						Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Shows a non-cancelable progress dialog, decodes every path in Utils.selectedImages off the
	 * UI thread, then dismisses the dialog and starts the preview.
	 */
	class LoadBitmapsTask extends AsyncTask<Void, Void, Void> {
		int index;
		String path;
		int totalPercent = 100;
		int counter = 0;

		LoadBitmapsTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(MakeGifEncorderActivity.this,
					R.style.myProgressDialog);
			progressDialog.setCancelable(false);

			// On KitKat and older the dialog gets a transparent window and a plain message; newer
			// versions get an HTML-colored message instead.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				progressDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				progressDialog.setMessage("Please wait...");
			} else {
				progressDialog.setMessage(Html
						.fromHtml("<font color='#f45677'> Please wait... </font>"));
			}

			progressDialog.show();
		}

		protected Void loadBitmaps(Void... fileNames) {
			getResources().getDimension(R.dimen.gif_view_size);
			for (this.index = 0; this.index < Utils.selectedImages.size(); this.index++) {
				this.path = Utils.selectedImages.get(this.index).path;
				// Failures are handled per file: an index or out-of-memory error finishes the
				// screen, while any other exception skips the add and moves on to the next path.
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Two-pass decode: the first call only fills in the image bounds, which
					// calculateInSampleSize turns into a downscale factor for the real decode
					// below.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(this.path, options);
					options.inSampleSize = BitmapUtils.calculateInSampleSize(options, -1, -1);
					options.inJustDecodeBounds = false;
					Bitmap selectedBitmap = BitmapFactory.decodeFile(
							this.path, options);
					// The same Bitmap object goes into both lists, so a frame can later be removed
					// from selectedBitmaps by looking it up in allBitmaps. A file that cannot be
					// decoded keeps its index in allBitmaps as null and is never a frame.
					allBitmaps.add(selectedBitmap);
					if (selectedBitmap != null) {
						selectedBitmaps.add(selectedBitmap);
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
					finish();
				} catch (Exception e2) {
					e2.printStackTrace();
				} catch (OutOfMemoryError err) {
					err.printStackTrace();
					showOutOfMemoryToast();
					finish();
				}
			}
			return null;
		}

		/**
		 * Runs on the UI thread once every path has been tried, so the preview starts only after
		 * loading ends.
		 */
		protected void onLoadComplete(Void result) {
			progressDialog.dismiss();
			startAnimation();
		}

		@Override
		protected Void doInBackground(Void... params) {
			return loadBitmaps(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			onLoadComplete(result);
		}
	}

	/**
	 * Encodes selectedBitmaps off the UI thread and wraps the bytes in SaveGif; the file itself is
	 * written later by save() in onSaveComplete on the UI thread. If encoding throws an index or
	 * out-of-memory error, the screen is finished.
	 */
	class SaveGifTask extends AsyncTask<Void, Void, Void> {
		private SaveGif gifSaver;

		@Override
		protected Void doInBackground(Void... voids) {
			try {
				this.gifSaver = new SaveGif(MakeGifEncorderActivity.this,
						createGifStream(selectedBitmaps));
				return null;
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				showOutOfMemoryToast();
			}
			finish();
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(MakeGifEncorderActivity.this,
					R.style.myProgressDialog);
			progressDialog.setCancelable(false);

			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				progressDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				progressDialog.setMessage("Please wait...");
			} else {
				progressDialog.setMessage(Html
						.fromHtml("<font color='#f45677'> Please wait... </font>"));
			}

			progressDialog.show();

		}

		protected void onSaveComplete(Void result) {
			try {

				progressDialog.dismiss();
				// save() reports success as a boolean that only picks the toast text; the steps
				// after it run either way.
				Toast.makeText(
						MakeGifEncorderActivity.this,
						this.gifSaver.save() ? "Gif saved" : "Error in saving",
						Toast.LENGTH_LONG).show();
				// The shared path list is cleared before leaving, and the viewer receives
				// MainActivity.savedGifPath under the videourl key with isfrommain set to true.
				MainActivity.selectedPaths.clear();
				System.gc();
				Intent intent = new Intent(MakeGifEncorderActivity.this,
						WatchGif_activity.class);
				intent.putExtra("videourl", MainActivity.savedGifPath);
				intent.putExtra("isfrommain", true);
				startActivity(intent);
				// The interstitial is tried after the viewer starts; null-pointer and
				// illegal-state errors from the ad code are swallowed so they do not reach the
				// outer handlers.
				try {
					showInterstitialAd();
				} catch (NullPointerException e) {
				} catch (java.lang.IllegalStateException e) {
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				Toast.makeText(MakeGifEncorderActivity.this,
						"Internal Error..! Please Clean your Memory..!!",
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MakeGifEncorderActivity.this,
						"Internal Error..! Please Clean your Memory..!!",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			onSaveComplete(result);
		}
	}

	/**
	 * Builds one thumbnail per path in MainActivity.selectedPaths: decoding and cropping run in
	 * the background, and each view is assembled and added to the thumbnails row on the UI thread.
	 */
	class ThumbnailLoadTask extends AsyncTask<Void, Void, Void> {
		int thumbSize = 0;
		int tagIndex = 0;

		ThumbnailLoadTask() {
		}

		protected Void loadThumbnails(Void... params) {
			try {
				// The selected and deselected icons are decoded once and shared by every
				// thumbnail's click listener.
				Bitmap iconOn = BitmapFactory.decodeResource(getResources(),
						R.drawable.pic_select_01_re);
				Bitmap iconOff = BitmapFactory.decodeResource(getResources(),
						R.drawable.deselect_image);
				Display display = getWindowManager().getDefaultDisplay();
				display.getMetrics(new DisplayMetrics());
				// Each thumbnail is a square a quarter of the display width, so 1080 px gives
				// 270-px thumbnails with 67-px icons (270 / 4 in integer math).
				this.thumbSize = display.getWidth() / 4;
				for (String path : MainActivity.selectedPaths) {
					// A cancelled task stops adding thumbnails, but the loop still walks the
					// remaining paths without doing work.
					if (!thumbnailTask.isCancelled()) {
						final RelativeLayout thumbnailLayout = new RelativeLayout(
								getApplicationContext());
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						thumbnailLayout.setLayoutParams(layoutParams);
						thumbnailLayout.setGravity(Gravity.CENTER);
						final ImageView thumbnail = new ImageView(
								getApplicationContext());
						final ImageView iconImageView = new ImageView(
								getApplicationContext());
						FileInputStream thumbStream = new FileInputStream(new File(path));
						// extractThumbnail crops the decoded image to a centered square and scales
						// it to thumbSize on each side.
						Bitmap thumbBitmap = ThumbnailUtils
								.extractThumbnail(
										BitmapFactory
												.decodeStream(thumbStream),
										this.thumbSize, this.thumbSize);
						thumbStream.close();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								thumbnail
										.setLayoutParams(new RelativeLayout.LayoutParams(
												thumbSize, thumbSize));
								iconImageView
										.setLayoutParams(new RelativeLayout.LayoutParams(
												thumbSize, thumbSize));
								RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(
										thumbSize / 4, thumbSize / 4);
								// Pins the icon to the top-right corner.
								iconParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								iconParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
								iconImageView.setLayoutParams(iconParam);
								thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
								iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
								thumbnail.setImageBitmap(thumbBitmap);
								thumbnail.setPadding(0, 12, 12, 0);
								thumbnailLayout.addView(thumbnail);
								thumbnailLayout.addView(iconImageView);
								// The tag comes from tagIndex when this runnable runs, and
								// tagIndex advances at its end; since runnables run in posting
								// order, tags follow selectedPaths order as 0, 1, 2 and so on.
								thumbnail.setTag(Integer
										.valueOf(ThumbnailLoadTask.this.tagIndex));
								iconImageView.setTag(Integer
										.valueOf(ThumbnailLoadTask.this.tagIndex));
								iconImageView.bringToFront();
								iconImageView
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// A true flag means the frame was removed, so this
												// tap puts the frame back at the end of
												// selectedBitmaps, unless its file could not be
												// decoded.
												if (selectedFlags[Integer
														.parseInt(v.getTag()
																.toString())] && allBitmaps.get(Integer
														.parseInt(v.getTag()
																.toString())) != null) {
													selectedFlags[Integer.parseInt(v
															.getTag()
															.toString())] = false;
													selectedBitmaps
															.add(allBitmaps
																	.get(Integer
																			.parseInt(v
																					.getTag()
																					.toString())));
													if (iconOn != null) {
														iconImageView
																.setImageBitmap(iconOn);
													}
												} else {
													// Otherwise the first entry equal to the allBitmaps
													// frame is removed and the flag set; if no entry
													// matches, such as for a null frame, the list is
													// left unchanged but the icon still turns off.
													selectedBitmaps
															.remove(allBitmaps
																	.get(Integer
																			.parseInt(v
																					.getTag()
																					.toString())));
													selectedFlags[Integer.parseInt(v
															.getTag()
															.toString())] = true;
													iconImageView
															.setImageBitmap(iconOff);
												}
											}
										});
								ThumbnailLoadTask.this.tagIndex++;
								((LinearLayout) findViewById(R.id.thumbnails))
										.addView(thumbnailLayout);
							}
						});
					}
				}
			} catch (IOException e) {
				// The catch sits outside the loop, so one read failure stops thumbnail building
				// for all remaining paths and is only logged.
				Log.d("asd", e.toString());
			}
			return null;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return loadThumbnails(params);
		}
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		Log.e("Enhance_Activity", "Ad Displayed");
	}

	/**
	 * Destroys both the ad passed in and the instance stored on the application.
	 */
	@Override
	public void onInterstitialDismissed(Ad ad) {
		ad.destroy();
		app.facebookInterstitial.destroy();
		Log.e("Enhance_Activity", "Ad Dismissed");
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		Log.e("Enhance_Activity", "Ad Error: " + adError.getErrorMessage());
	}

	@Override
	public void onAdLoaded(Ad ad) {
		Log.e("Enhance_Activity", "Ad Loaded");
	}

	@Override
	public void onAdClicked(Ad ad) {
		Log.e("Enhance_Activity", "Ad Clicked");
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		Log.e("Enhance_Activity", "Ad Impression");
	}

	/**
	 * Sets up ads first, then the toolbar, views and listeners; selectedFlags must be sized before
	 * the two tasks start, since thumbnail taps index into it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_view_layout);
		app = (MainApplication) getApplication();

		try {
			loadInterstitialAd();
		} catch (NullPointerException e1) {
		} catch (java.lang.IllegalStateException e) {
		}
		com.google.android.gms.ads.AdView mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
		RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
		RelativeLayout adlayout = (RelativeLayout) findViewById(R.id.adlayout);

		// The banner is chosen once at creation: with a network either the AdMob view or a
		// Facebook banner added to its container is shown, per adConfig.useAdmobBanner; offline,
		// all three ad views are hidden.
		if (isNetworkAvailable()) {
			adlayout.setVisibility(View.VISIBLE);
			if (app.adConfig.useAdmobBanner) {
				mAdView.setVisibility(View.VISIBLE);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);

				adViewContainer.setVisibility(View.GONE);

			} else {
				adViewContainer.setVisibility(View.VISIBLE);
				bannerAdView = new AdView(this, getResources().getString(
						R.string.Fbannerad3), AdSize.BANNER_HEIGHT_50);
				adViewContainer.addView(bannerAdView);
				bannerAdView.loadAd();

				mAdView.setVisibility(View.GONE);

			}
		} else {
			adlayout.setVisibility(View.GONE);
			adViewContainer.setVisibility(View.GONE);

			mAdView.setVisibility(View.GONE);

		}

		saveButton = (ImageView) findViewById(R.id.save);

		setSupportActionBar((Toolbar) findViewById(R.id.appbar));
		// assertionsOff is true, so this block always runs and returns, and the AssertionError
		// after it is not reached.
		if (assertionsOff || getSupportActionBar() != null) {
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Create GIF");
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					saveButton.getLayoutParams());
			layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.setMargins(0, 0, 10, 0);
			this.reverseCheckBox = (CheckBox) findViewById(R.id.edit_view_set_reverse_checkbox);
			this.previewImage = (ImageView) findViewById(R.id.imageView1);
			this.seekBar = (SeekBar) findViewById(R.id.edit_view_set_frame_seek_bar);
			this.seekValueText = (TextView) findViewById(R.id.edit_view_set_frame_seek_bar_textview_02);
			this.seekBar.setMax(30);
			this.selectedFlags = new boolean[MainActivity.selectedPaths.size()];
			// AsyncTask.execute runs tasks one after another on the default serial executor, so
			// the bitmap load is queued ahead of the thumbnail task.
			new LoadBitmapsTask().execute();
			thumbnailTask = new ThumbnailLoadTask().execute();
			this.seekBar
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						int progress = 1;

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							this.progress = progress;
							if (this.progress == 0) {
								this.progress = 1;
							}
							// The speed acts as frames per second: 8 gives 125 ms, 30 gives 33 ms
							// in integer division, and 0, raised to 1, gives 1000 ms; the text
							// shows the adjusted value.
							frameDelay = 1000 / this.progress;
							seekValueText.setText(String
									.valueOf(this.progress));
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}
					});
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// Read after the tasks start; only createGifStream uses it, at save time.
			this.screenWidth = displayMetrics.widthPixels;
			this.screenHeight = displayMetrics.heightPixels;
			this.saveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Requiring at least one frame keeps createGifStream off an empty list; the
					// preview loop is told to stop before encoding begins.
					if (selectedBitmaps.size() > 0) {
						stopAnimation = true;
						new SaveGifTask().execute();
						return;
					}
					Toast.makeText(getApplicationContext(),
							"Select at least one image", Toast.LENGTH_LONG).show();
				}
			});
			this.reverseCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Flips the flag rather than reading isChecked, so it matches the box
							// only while every change passes through this listener.
							reverse = !reverse;
						}
					});
			return;
		}
		throw new AssertionError();
	}

	public boolean isNetworkAvailable() {
		// A connection that is still being set up also counts as available.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo()
						.isConnectedOrConnecting();
	}

	/**
	 * A background loop posts one frame step to the UI thread every frameDelay ms until
	 * stopAnimation is set, by a save or when the screen is destroyed.
	 */
	void startAnimation() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!MakeGifEncorderActivity.this.stopAnimation) {
					MakeGifEncorderActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The size check covers frames removed since the index last wrapped,
							// which can leave frameIndex past the end of the list.
							if (MakeGifEncorderActivity.frameIndex < MakeGifEncorderActivity.this.selectedBitmaps
									.size() && MakeGifEncorderActivity.this.selectedBitmaps.size() > 0) {
								MakeGifEncorderActivity.this.previewImage
										.setImageBitmap(MakeGifEncorderActivity.this.selectedBitmaps
												.get(MakeGifEncorderActivity.frameIndex));
							}

							System.gc();
							// Steps one frame forward, or back when reverse is set; with 3 frames,
							// going forward 2 becomes 3 and then wraps to 0, and going back 0
							// becomes -1 and then wraps to 2.
							MakeGifEncorderActivity.frameIndex = MakeGifEncorderActivity.this.reverse ? MakeGifEncorderActivity.frameIndex - 1
									: MakeGifEncorderActivity.frameIndex + 1;
							MakeGifEncorderActivity.this.previewImage.postDelayed(
									MakeGifEncorderActivity.this.animationRunnable,
									25);
							// wrap the frame index around in both directions
							if (MakeGifEncorderActivity.frameIndex >= MakeGifEncorderActivity.this.selectedBitmaps
									.size()) {
								Log.i("log_tag",
										String.valueOf(MakeGifEncorderActivity.frameIndex));
								MakeGifEncorderActivity.frameIndex = 0;
							} else if (MakeGifEncorderActivity.frameIndex < 0) {
								MakeGifEncorderActivity.frameIndex = MakeGifEncorderActivity.this.selectedBitmaps
										.size() - 1;
							}
						}
					});
					try {
						// Sleeping frameDelay ms paces the loop, so a seek bar change takes effect
						// on the next tick; each tick is posted whether or not the previous one
						// has run.
						Thread.sleep(MakeGifEncorderActivity.this.frameDelay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Finishes first and then tries to show an interstitial, ignoring null-pointer and
	 * illegal-state errors from the ad code.
	 */
	@Override
	public void onBackPressed() {
		finish();
		try {
			showInterstitialAd();
		} catch (NullPointerException e) {
		} catch (java.lang.IllegalStateException e2) {
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, for example after a dialog or an ad closes. Only while no
		// speed is set (frameDelay still 12 ms, which no speed gives) it sets the speed to 8,
		// i.e. 125 ms per frame.
		if (this.frameDelay == 12) {
			this.seekBar.setProgress(8);
		}
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}
	@Override
	public void onDestroy() {
		// Setting the flag ends the preview thread's loop at its next check; the ad objects are
		// then destroyed before super.onDestroy runs.
		stopAnimation = true;
		try {
			if (app.facebookInterstitial != null) {
				app.facebookInterstitial.destroy();
			}
			if (bannerAdView != null) {
				bannerAdView.destroy();
			}
		} catch (java.lang.NullPointerException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
