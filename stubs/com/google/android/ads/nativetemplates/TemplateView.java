/*
 * Stand-in for the native ad templates' view: shows a plain placeholder once it is given an ad.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends TextView {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * Shows only a fixed "Ad" label, whereas the library fills its views from the ad.
     */
    public void setNativeAd(NativeAd nativeAd) {
        setMinHeight((int) (80 * getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFE0B2);
        setTextColor(0xFF212121);
        setText("Ad");
    }
}
