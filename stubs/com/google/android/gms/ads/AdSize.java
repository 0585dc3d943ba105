/*
 * Stand-in for the mobile ads SDK's ad size: a banner as wide as asked and of the standard
 * banner height.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // The 50 dp height is fixed; the SDK computes an adaptive height.
        return new AdSize(widthDp, 50);
    }
}
