/*
 * Process-wide object that initialises the shared ImageLoader before any screen uses it and keeps
 * one banner AdView that screens hand between their layouts. setAdToLayout and removeAd need
 * loadAd to have run since the last destroy, because they use the banner without a null check.
 * When the banner loads, isAdLoaded turns true and the registered listener is told. destroy clears
 * the flag and drops the view, so the next loadAd builds a new one.
 */
package com.example.pixelr;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ApplicatonClass extends Application {

	public interface AdLoadedListener {
		void onAdLoaded(boolean isAdLoaded);
	}

	public boolean isAdLoaded;
	private AdView adView;
	private AdLoadedListener adLoadedListener;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** Loads the banner, unless it is loaded or loading already. */
	public void loadAd(Context context) {
		// Later calls do nothing, even with another context, so the banner keeps the context of
		// the first caller.
		if (adView == null) {
			adView = new AdView(context);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					isAdLoaded = true;
					adLoadedListener.onAdLoaded(true);
				}
			});
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	private void removeAd() {
		if (adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
	}

	public void setAdToLayout(LinearLayout layout) {
		// A view can have only one parent and addView throws if it already has one, so the banner
		// leaves its old layout first.
		removeAd();
		layout.addView(adView);
	}

	public void setOnAdLoadedListener(AdLoadedListener listener) {
		adLoadedListener = listener;
	}

	public void destroy() {
		if (adView != null) {
			removeAd();
			adView.destroy();
			adView = null;
		}
		isAdLoaded = false;
	}
}
