/*
 * Stand-in for the mobile ads SDK's banner view. Loading a request fetches nothing: it shows a
 * plain placeholder of the ad size, and destroying hides it.
 */
package k3;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class i_2 extends TextView {
    private String adUnitId;
    private g_2 adSize;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    /** Loads the request into the banner. */
    public void b(f_2 request) {
        float density = getResources().getDisplayMetrics().density;
        setMinWidth((int) (adSize.widthDp * density));
        setMinHeight((int) (adSize.heightDp * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFF59D);
        setTextColor(0xFF212121);
        setText("Ad: " + adUnitId);
    }

    /** Destroys the banner. */
    public void a() {
        setVisibility(GONE);
    }
}
