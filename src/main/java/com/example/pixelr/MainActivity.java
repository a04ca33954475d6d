/*
 * Opens a picture in a crop view and saves the cropped area. The source is the URI chosen on the
 * first screen, or the grid's path when that URI is null. ImageLoader loads it, and the bitmap
 * reaches the crop view only in the completion callback. Save writes a quality-90 JPEG to an
 * external-storage folder named after the cropper library's app_name string. The file name is that
 * string plus the current milliseconds, and the screen then closes.
 */
package com.example.pixelr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.dravirix.R;
import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Crops the chosen picture and saves it as a JPEG. */
public class MainActivity extends Activity {

	CropImageView cropImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);

		String imageUri = FirstActivity.mainimageuri != null ? FirstActivity.mainimageuri.toString()
				: GridActivity.path;
		// The camera writes every photo to the same temp.jpg, so a cached copy would be stale.
		FirstActivity.deleteImageFromCache(this, imageUri);
		ImageLoader.getInstance().loadImage(imageUri, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				cropImageView.setImageBitmap(loadedImage);
			}
		});

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String name = getString(com.edmodo.cropper.R.string.app_name);
				File folder = new File(Environment.getExternalStorageDirectory(), name);
				folder.mkdirs();
				try {
					FileOutputStream out = new FileOutputStream(new File(folder,
							name + System.currentTimeMillis() + ".jpg"));
					cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					// Reached only after a successful write; on an IOException the screen stays
					// open and the stack trace is printed.
					finish();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
