/*
 * Stand-in for the mobile ads SDK's ad size: a banner as wide as asked and of the standard
 * banner height.
 */
package k3;

import android.content.Context;

public class g_2 {
    final int widthDp;
    final int heightDp;

    private g_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static g_2 a(Context context, int widthDp) {
        return new g_2(widthDp, 50);
    }
}
