/*
 * Plays the home screen's part. It asks the package manager which activity answers a MAIN/LAUNCHER
 * intent, builds it with that intent and prints its view tree. print walks depth first, one
 * unindented line per view: the id's entry name or "-", the simple class name, and a TextView's
 * quoted text. Each listed id must then start a line.
 */
package com.example.pixelr;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: does a phone launcher's part and prints what the first screen holds. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launchesTheFirstScreen() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0).activityInfo.name;
		String screen = print(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
				.setup().get().findViewById(android.R.id.content));
		System.out.print(screen);
		for (String id : "backimage cam gal grid button1 plus_one_button adLayout".split(" ")) {
			// The leading newline and trailing space match whole ids at a line start, so one id
			// cannot match inside another.
			assertTrue(id, screen.contains("\n" + id + " "));
		}
	}

	private static String print(View view) {
		String line = (view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId()))
				+ " " + view.getClass().getSimpleName()
				+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"\n" : "\n");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			line += print(((ViewGroup) view).getChildAt(i));
		}
		return line;
	}
}
