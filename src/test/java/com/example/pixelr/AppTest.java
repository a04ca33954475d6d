/*
 * Runs the app's screens under Robolectric as a user would. Each test starts FirstActivity, clicks
 * its buttons and takes the started intents from the shadow. It answers them with receiveResult
 * and opens the target screen from that intent. Pictures are solid-colour JPEGs, so one pixel
 * shows which source arrived. Tasks posted to the main looper run only on idle, and ImageLoader
 * decodes on its own threads, which assertShows waits for.
 */
package com.example.pixelr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravirix.R;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Robolectric's paused main looper holds posted tasks until idled; without this the banner
	 * never reports loaded and dialog clicks never take effect.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static FirstActivity start() {
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		idle();
		return first;
	}

	/**
	 * A 40 by 30 image of one colour, encoded at quality 95 and returned as a stream that the
	 * content resolver or disk cache can read.
	 */
	private static ByteArrayInputStream jpeg(int color) {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	/**
	 * JPEG shifts colours slightly, so each of the three low bytes must match within 8 and alpha
	 * is ignored; for 0xFF3949AB, shifts 0, 8 and 16 give 171, 73 and 57.
	 */
	private static void assertNear(int color, int pixel) {
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(color >> shift & 255, pixel >> shift & 255, 8);
		}
	}

	/** Waits for ImageLoader's threads, then checks the picture's centre. */
	private static void assertShows(int color, ImageView view) throws InterruptedException {
		// At most 250 polls of 20 ms, about 5 seconds; if no drawable came, the cast below gets
		// null and the test fails with a NullPointerException.
		for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertNear(color, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
	}

	/** Opens MainActivity as Android would for the intent, and checks what it crops. */
	private static MainActivity assertCrops(int color, Intent intent) throws InterruptedException {
		// Resolving first proves that the manifest routes this intent to MainActivity, not only
		// that the class can be built from it.
		assertEquals(MainActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertShows(color, main.findViewById(com.edmodo.cropper.R.id.ImageView_image));
		return main;
	}

	@Test
	public void broughtToFrontFinishesAtOnce() {
		Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		assertTrue(Robolectric.buildActivity(FirstActivity.class, intent).create().get().isFinishing());
	}

	@Test
	public void cameraPhotoIsCropped() throws Exception {
		FirstActivity first = start();
		// Below SDK 30 Android media-scans a file:// output, which Robolectric can't.
		first.getApplicationInfo().targetSdkVersion = 30;
		first.findViewById(R.id.cam).performClick();
		Intent capture = shadowOf(first).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes the photo where the capture intent said, as a camera app would, before the result
		// is delivered.
		Files.write(new File(output.getPath()).toPath(), jpeg(Color.RED).readAllBytes());
		shadowOf(first).receiveResult(capture, Activity.RESULT_OK, null);
		assertCrops(Color.RED, shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void galleryPickIsCroppedAndCancelDoesNothing() throws Exception {
		FirstActivity first = start();
		first.findViewById(R.id.gal).performClick();
		Intent pick = shadowOf(first).getNextStartedActivity();
		assertEquals("image/*", pick.getType());
		shadowOf(first).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(first).getNextStartedActivity());

		Uri picked = Uri.parse("content://gallery/7");
		// The content resolver will now return this JPEG for the picked URI.
		shadowOf(first.getContentResolver()).registerInputStream(picked, jpeg(Color.GREEN));
		shadowOf(first).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertCrops(Color.GREEN, shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void backgroundIsCroppedSavedAndShown() throws Exception {
		// Without saved crops the first screen shows a random gallery thumbnail.
		FirstActivity first = start();
		ContentValues thumbnail = new ContentValues();
		thumbnail.put(MediaStore.Images.Thumbnails.IMAGE_ID, 1);
		// One thumbnail row gives the random choice a single candidate, and a fresh start reads
		// it.
		Uri thumb = first.getContentResolver().insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnail);
		shadowOf(first.getContentResolver()).registerInputStream(thumb, jpeg(Color.BLUE));
		assertShows(Color.BLUE, start().findViewById(R.id.backimage));

		// A stale URI is set so the grid pick can be seen clearing it, letting MainActivity fall
		// back to the grid's path.
		FirstActivity.mainimageuri = Uri.parse("file:///old.jpg");
		first.findViewById(R.id.grid).performClick();
		assertEquals(GridActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
		GridView gridView = grid.findViewById(R.id.gridView1);
		assertEquals(4, gridView.getAdapter().getCount());
		gridView.performItemClick(null, 0, 0);
		assertTrue(grid.isFinishing());
		assertNull(FirstActivity.mainimageuri);
		MainActivity main = assertCrops(0xFF3949AB, shadowOf(grid).getNextStartedActivity());

		main.findViewById(R.id.save).performClick();
		assertTrue(main.isFinishing());
		String name = main.getString(R.string.app_name);
		// Takes the first file in the folder, so this save must be the only one there.
		File saved = new File(Environment.getExternalStorageDirectory(), name).listFiles()[0];
		assertTrue(saved.getName().matches(name + "\\d+\\.jpg"));
		byte[] bytes = Files.readAllBytes(saved.toPath());
		// Every JPEG file begins with the bytes FF D8, so this checks the real format and not only
		// the extension.
		assertTrue(bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
		Bitmap file = BitmapFactory.decodeFile(saved.getPath());
		assertNear(0xFF3949AB, file.getPixel(0, 0));
		// Robolectric reads the size of a picture at a plain path, but not its pixels.
		ImageView shown = start().findViewById(R.id.backimage);
		assertEquals(file.getWidth(), shown.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void shareSendsTheShareText() {
		FirstActivity first = start();
		first.findViewById(R.id.button1).performClick();
		// The started intent carries the send intent as its EXTRA_INTENT extra, as a chooser does.
		Intent send = shadowOf(first).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
		assertEquals(first.getString(R.string.app_name4), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backAsksAndYesExitsAndDestroysTheAd() {
		FirstActivity first = start();
		first.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(first.getString(R.string.Exit), shadowOf(dialog).getMessage());
		// No must leave the dialog closed and the screen running; idle lets the dismissal run.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing() || first.isFinishing());

		first.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(first.isFinishing());
		// Confirming exit must also take the shared banner out of this screen's ad layout.
		assertEquals(0, ((LinearLayout) first.findViewById(R.id.adLayout)).getChildCount());
	}

	@Test
	public void rateDialogShowsOnTheTenthStart() {
		// Launch counts persist in shared preferences across the starts in one test, so only the
		// tenth start shows the dialog. The first-start time is now, so the seven-day rule never
		// fires.
		for (int i = 1; i <= 10; i++) {
			start();
			assertEquals(i == 10, ShadowAlertDialog.getLatestAlertDialog() != null);
		}
	}

	@Test
	public void oneBannerStandsInTheCurrentAdLayout() {
		ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
		idle();
		LinearLayout firstAds = first.get().findViewById(R.id.adLayout);
		Object ad = firstAds.getChildAt(0);
		first.pause().resume();
		assertEquals(ad, firstAds.getChildAt(0));
		// A second screen takes the single banner into its own layout, which empties the first.
		assertEquals(ad, ((LinearLayout) start().findViewById(R.id.adLayout)).getChildAt(0));
		assertEquals(0, firstAds.getChildCount());
	}

	@Test
	public void plusOneButtonGetsTheStoreUrl() {
		assertEquals("https://play.google.com/store/apps/details?id=com.dravirix",
				start().findViewById(R.id.plus_one_button).getTag());
	}

	@Test
	public void publicCallsKeepTheirRules() throws Exception {
		for (int i = 0, up, down; i < 100; i++) {
			// The range depends on argument order: (0, 5) must give 0 to 4, and (5, 0) must give 1
			// to 5.
			up = FirstActivity.getRandom(0, 5);
			down = FirstActivity.getRandom(5, 0);
			assertTrue(up >= 0 && up <= 4 && down >= 1 && down <= 5);
		}
		try {
			FirstActivity.getRandom(3, 3);
			throw new AssertionError("equal bounds must throw");
		} catch (IllegalArgumentException expected) {
		}

		FirstActivity first = start();
		assertNull(first.getPath(null));
		assertEquals("/sdcard/a.jpg", first.getPath(Uri.parse("file:///sdcard/a.jpg")));
		DiskCache cache = ImageLoader.getInstance().getDiskCache();
		String uri = "assets://background/red.png";
		// Puts a file in the disk cache under the asset URI so that deleteImageFromCache has
		// something to remove.
		cache.save(uri, jpeg(Color.RED), null);
		FirstActivity.deleteImageFromCache(first, uri);
		assertFalse(cache.get(uri).exists());
	}
}
