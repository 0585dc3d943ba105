/*
 * Stand-in for the mobile ads SDK's banner view. Loading a request fetches nothing: it shows a
 * plain placeholder of the ad size, and destroying hides it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Draws a local placeholder instead of fetching; the SDK loads a real ad over the network.
     */
    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        setMinWidth((int) (adSize.widthDp * density));
        setMinHeight((int) (adSize.heightDp * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFF59D);
        setTextColor(0xFF212121);
        setText("Ad: " + adUnitId);
    }

    public void destroy() {
        setVisibility(GONE);
    }
}
