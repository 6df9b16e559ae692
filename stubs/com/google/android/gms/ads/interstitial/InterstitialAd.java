// Stand-in for the Mobile Ads service: ads load blank.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
	/** Set by a test: loads fail, as with no fill. */
	public static boolean noFill;

	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
		new Handler(Looper.getMainLooper()).post(noFill ? () -> callback.onAdFailedToLoad(new LoadAdError()) : () -> callback.onAdLoaded(new InterstitialAd()));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
	}

	public void show(Activity activity) {
	}
}
