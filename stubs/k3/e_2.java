/*
 * Stand-in for the mobile ads SDK's native ad loader. Loading fetches nothing: it hands one plain
 * ad to the listener, so the app's own code that shows an ad runs.
 */
package k3;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class e_2 {
    private final NativeAd.OnNativeAdLoadedListener listener;

    private e_2(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(f_2 request) {
        if (listener != null) {
            listener.onNativeAdLoaded(new NativeAd());
        }
    }

    /** The loader's builder, for an ad unit. */
    public static class a_2 {
        private NativeAd.OnNativeAdLoadedListener listener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 c(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public e_2 a() {
            return new e_2(listener);
        }
    }
}
