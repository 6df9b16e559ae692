// Stand-in for the Mobile Ads service: ads load blank.
package com.google.android.gms.ads;

public class AdError {
}
