/*
 * Stand-in for the mobile ads SDK's native ad: a plain ad that holds nothing to free.
 */
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /**
     * Frees nothing, unlike the SDK.
     */
    public void destroy() {
    }
}
