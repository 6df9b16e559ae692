// Stand-in for the Mobile Ads service: ads load blank.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context) {
	}
}
