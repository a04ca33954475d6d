/*
 * Home screen that lets the user choose an image from the camera, the gallery or a grid of bundled
 * backgrounds. Camera and gallery results come back through onActivityResult, which keeps the
 * chosen image URI in the static mainimageuri and starts the editor screen by its action string;
 * the grid choice goes through GridActivity instead. Each onResume reloads the ad through the
 * shared ApplicatonClass, picks a background image for this screen with setUpImage, and
 * initializes the +1 button. Pressing back shows a confirmation dialog, and only "Yes" finishes
 * the activity and calls app.destroy().
 */
package com.example.pixelr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;
import com.groboot.pushapps.PushManager;
import com.kskkbys.rate.RateThisApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.dravirix.R;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class FirstActivity extends Activity {

	public static String s;
	ImageView iv;
	ApplicatonClass app;
	public static File f;
	/**
	 * Static so other activities can reach it; set here to the camera file or gallery pick, and
	 * set to null by GridActivity when a bundled background is chosen.
	 */
	public static Uri mainimageuri;
	int size[];
	
	public static final String PUSHAPPS_APP_TOKEN = "YOUR_PUSHAPPS_APP_TOKEN";
	public static final String GOOGLE_API_PROJECT_ID = "YOUR_GOOGLE_API_PROJECT_ID";
	
	private static final String URL = "https://play.google.com/store/apps/details?id=com.dravirix";
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	private PlusOneButton mPlusOneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
	        // Activity was brought to front and not created,
	        // Thus finishing this will get us to the last viewed activity
			Log.e("Return From Here", "Return");
	        finish();

	    } else {
	    	Log.e("First Activity", "OPEN");
	        // Activity was launched / created from scratch
			setContentView(R.layout.activity_first);
			// Device ID type is set on the singleton before init, and the stacking and icon
			// options after it.
			PushManager.getInstance(getApplicationContext()).setDeviceIDType(2);
			PushManager.init(getApplicationContext(), GOOGLE_API_PROJECT_ID, PUSHAPPS_APP_TOKEN);
			PushManager.getInstance(getApplicationContext()).setShouldStackNotifications(true);
			PushManager.getInstance(getApplicationContext()).setNotificationIcon(R.drawable.ic_launcher );
			
			// Cast fails with ClassCastException unless the manifest's application class is
			// ApplicatonClass.
			app = (ApplicatonClass) getApplication();

			iv = (ImageView) findViewById(R.id.backimage);

			final ImageButton cambtn = (ImageButton) findViewById(R.id.cam);
			cambtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// here to take pic from camera

					final Intent pictureActionIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// This local f hides the static field f, so the field is not set by the camera
					// path.
					File f = new File(Environment.getExternalStorageDirectory(),
							"temp.jpg");
					// Deleting and recreating leaves an empty file at a fixed path for the camera
					// to write into.
					if (f.exists()) {
						f.delete();
					}

					try {
						f.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(f));
					// Kept here because the request 1 branch of onActivityResult never reads the
					// returned Intent; the image is expected at this file.
					mainimageuri = Uri.fromFile(f);
					// Request code 1 means camera, 2 means gallery; onActivityResult treats any
					// code other than 1 as a gallery pick.
					startActivityForResult(
							pictureActionIntent, 1);

				}
			});

			ImageButton gal = (ImageButton) findViewById(R.id.gal);
			
			gal.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// // here to take pic from gallary
					Intent pickIntent = new Intent(Intent.ACTION_PICK);
					pickIntent.setType("image/*");
					startActivityForResult(pickIntent, 2);

				}
			});

			ImageButton grid=(ImageButton) findViewById(R.id.grid);
			grid.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					Intent intent=new Intent(FirstActivity.this,GridActivity.class);
					startActivity(intent);
				}
			});
			
			loadAd();
			//Plus One Button
			mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
			
			//Share Button
			Button shareButton = (Button) findViewById(R.id.button1);
			
			shareButton.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v) {
					
					//Creating send intent
					Intent sharingIntent = new Intent();
					sharingIntent.setAction(Intent.ACTION_SEND);
			        sharingIntent.setType("text/plain");
			        // The shared text is the app_name4 string resource, offered through the system
			        // chooser.
			        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.app_name4));
			        startActivity(Intent.createChooser(sharingIntent, "Share"));
				}
				
			});
	    }

		

	}

	/**
	 * Shows the last listed file from a folder named after the cropper's app_name string in
	 * external storage; if that folder is missing or empty, shows a random MediaStore thumbnail,
	 * or clears the image when there are none.
	 */
	public void setUpImage() {
		File file;
		String root = Environment.getExternalStorageDirectory().toString();
		file = new File(root + "/"
				+ getString(com.edmodo.cropper.R.string.app_name));
		if (file.exists() && (file.list().length > 0)) {

			File f[] = file.listFiles();

			Log.e("Size of Array", "" + f.length);

			if (f.length > 0) {
				String fname[] = new String[f.length];
				String fname2[] = new String[f.length];

				for (int i = 0; i < f.length; i++) {
					fname[i] = f[i].getName();
				}

				if (fname.length > 0) {
					for (int i = 0; i < fname.length; i++) {
						// Strips app_name's length from both ends and only logs the result; for a
						// 3-char app_name, "ABCphoto.jpg" (12 chars) gives subSequence(3, 9) =
						// "photo.".
						fname2[i] = (String) fname[i].subSequence(
								getString(com.edmodo.cropper.R.string.app_name)
										.length(),
								fname[i].length()
										- getString(
												com.edmodo.cropper.R.string.app_name)
												.length());
						Log.e("", "" + fname2[i]);
					}
				}

				Log.e("", "" + fname2.length);

				// Which file is last depends on listFiles order, which File does not sort.
				iv.setImageURI(Uri.parse(f[f.length - 1]
						.getAbsolutePath()));
				Log.e("", "File get");
			}
		} else {
			String[] filePathColumn = { MediaStore.Images.Media._ID };
			Cursor cursor = managedQuery(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				// getRandom(0, count) returns 0 to count-1, so for 5 thumbnails the position is
				// 0..4; column 0 is _ID, appended to the thumbnails URI.
				cursor.moveToPosition(getRandom(0, cursor.getCount()));
				((ImageView) findViewById(R.id.backimage))
						.setImageURI(Uri
								.withAppendedPath(
										MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
										""
												+ cursor.getLong(0)));
			} else {
				((ImageView) findViewById(R.id.backimage))
						.setImageBitmap(null);
			}
			Log.e("", "File not get");
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		
		Log.v("First Activity", "Called On Resume");
		
		
		loadAd();
		// Runs on every resume, so returning from another screen picks the background again.
		setUpImage();
		// Refresh the state of the +1 button each time the activity receives focus.
	    mPlusOneButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
	}

	/**
	 * For low < high returns low plus 0 to high-low-1, e.g. (0, 5) gives 0..4; otherwise returns
	 * low minus 0 to low-high-1, e.g. (5, 2) gives 3..5.
	 */
	public static int getRandom(int low, int high) {

		if (low < high) {

			Random rnd = new Random();

			int rndDec = rnd.nextInt(Math.abs(high - low));

			return rndDec + low;

		} else {

			Random rnd = new Random();

			int rndDec = rnd.nextInt(Math.abs(high - low));

			return low - rndDec;

		}
	}

	/**
	 * Reads the DATA column for the URI; a null URI gives null, and a null cursor falls back to
	 * the URI's own path.
	 */
	public String getPath(Uri uri) {
		if (uri == null) {
			return null;
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String path = cursor.getString(column_index);
			cursor.close();
			return path;
		}
		return uri.getPath();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or failed picks do nothing.
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == 1) {
				Intent cropIntent = new Intent("com.example.pixelr.MainActivity");
				startActivity(cropIntent);

			} else {
				// For a gallery pick the chosen image comes back as the Intent's data URI.
				mainimageuri = data.getData();
				// The editor screen is started through an intent filter matching this action
				// string, not by class.
				Intent cropIntent = new Intent("com.example.pixelr.MainActivity");
				startActivity(cropIntent);
			}

			
		}
	}

	@Override
	public void onBackPressed() {
		
		// Back never closes directly; showexit decides.
		showexit();
	}

	
	/**
	 * Attaches the ad already held by ApplicatonClass, or asks it to load one; the listener places
	 * the ad into adLayout whenever onAdLoaded is called and ignores its argument.
	 */
	void loadAd() {

		/**
		 * Load Ad from applicatio class if not loaded then load else set that already loaded ad to the layout
		 */
		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);// Ad
																			// Layout
																			// from
																			// activity_first
		if (!app.isAdLoaded) {
			app.loadAd(this);
		} else {
			app.setAdToLayout(adLayout);
		}

		app.setOnAdLoadedListener(new ApplicatonClass.AdLoadedListener() {

			public void onAdLoaded(boolean isAdLoaded) {
				app.setAdToLayout(adLayout);
			}
		});
	}

	/**
	 * Removes the image both from Universal Image Loader's disc cache file and from its memory
	 * cache.
	 */
	public static void deleteImageFromCache(Context context, String imageUri) {

		ImageLoader imageLoader = ImageLoader.getInstance();
		File file = imageLoader.getDiscCache().get(imageUri);
		if (file.exists()) {
			file.delete();
		}
		MemoryCacheUtils.removeFromCache(imageUri, imageLoader.getMemoryCache());

	}

	private Uri getTempUri() {
		return Uri.fromFile(getTempFile());
	}

	/**
	 * Returns temp.png in the external storage root when storage is mounted, even if creation
	 * threw after the toast; an existing file is reused because createNewFile just returns false;
	 * returns null when not mounted.
	 */
	private File getTempFile() {
		if (isSDCARDMounted()) {

			File f = new File(Environment.getExternalStorageDirectory(),
					"temp.png");
			try {
				if (f.createNewFile()) {
					Log.e("MainActivity", "File created succesfully...");
				}
			} catch (IOException e) {
				Toast.makeText(this, "File I/O issue occured",
						Toast.LENGTH_LONG).show();
			}

			return f;
		} else {
			Toast.makeText(this, "SD card not found...", Toast.LENGTH_SHORT)
					.show();
		}
		return null;
	}

	private boolean isSDCARDMounted() {
		String status = Environment.getExternalStorageState();

		if (status.equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}

	public void showexit() {
		AlertDialog.Builder alt = new AlertDialog.Builder(this);
		alt.setTitle(getResources().getString(R.string.Alert));

		alt.setMessage(getResources().getString(R.string.Exit));
		alt.setPositiveButton(getResources().getString(R.string.Yes),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialogInterface, int i) {

						// The activity finishes first, then the application object is told to
						// release its resources.
						finish();
						app.destroy();

					}
				});

		alt.setNegativeButton(getResources().getString(R.string.NO),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});
		alt.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {

			}
		});
		alt.show();

	}
	@Override
	protected void onStart() {
		super.onStart();
		
		// Launch state is recorded before the rating dialog check on every start.
		RateThisApp.onStart(this);
		RateThisApp.showRateDialogIfNeeded(this);
	}
}
