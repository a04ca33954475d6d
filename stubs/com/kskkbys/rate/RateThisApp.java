// Small working replacement for the RateThisApp library, which no registry serves: from the
// tenth launch or the seventh day on, each start asks for a rating until the user answers.
package com.kskkbys.rate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
	}

	public static void onStart(Context context) {
		SharedPreferences prefs = prefs(context);
		prefs.edit().putLong("first", prefs.getLong("first", System.currentTimeMillis()))
				.putInt("launches", prefs.getInt("launches", 0) + 1).apply();
	}

	public static void showRateDialogIfNeeded(final Context context) {
		final SharedPreferences prefs = prefs(context);
		long days = (System.currentTimeMillis() - prefs.getLong("first", 0)) / 86400000L;
		if (prefs.getBoolean("answered", false) || (prefs.getInt("launches", 0) < 10 && days < 7)) {
			return;
		}
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
				}
				prefs.edit().putBoolean("answered", true).apply();
			}
		};
		// Offers no Later button, unlike the library's dialog, which has a Later choice; here
		// either answer stops the dialog for good.
		new AlertDialog.Builder(context).setTitle("Rate this app").setMessage("Would you rate it on the store?")
				.setPositiveButton("Rate now", answer).setNegativeButton("No, thanks", answer).show();
	}
}
