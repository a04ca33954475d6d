// Stand-in for the +1 button of Google's sign-in service, which no registry serves: a plain
// button that shows "+1" and keeps the URL as its tag.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the request code, which the real button uses on clicks.
	 */
	public void initialize(String url, int activityRequestCode) {
		setText("+1");
		setTag(url);
	}
}
