/*
 * Supplies a grid with one square ImageView per background name. Each side is the screen width
 * divided by the column count, so that many cells fill a row. Pictures come from the app's
 * background asset folder through the shared ImageLoader, which fills each view asynchronously. A
 * recycled view keeps its size and crop mode and only gets the next picture.
 */
package com.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Shows the named backgrounds as square cells, so many across. */
public class ImageAdapter extends BaseAdapter {

	private String[] names;
	private int size;

	public ImageAdapter(Context context, String[] names, int columns) {
		this.names = names;
		// Integer division drops the remainder: 1080 px over 3 columns gives 360 px cells, but
		// 1080 over 7 gives 154, leaving 2 px unused.
		size = context.getResources().getDisplayMetrics().widthPixels / columns;
	}

	public int getCount() {
		return names.length;
	}

	public Object getItem(int position) {
		return names[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(parent.getContext());
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.getInstance().displayImage("assets://background/" + names[position], imageView);
		return imageView;
	}
}
