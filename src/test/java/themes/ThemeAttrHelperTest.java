/*
 * Tests ThemeAttrHelper.applyStyleContext, which wraps a context in the overlay named by
 * materialThemeOverlay and then lays the view's theme attribute over it. isLightTheme serves as
 * the probe: the Dark overlay leaves it false and the Light one makes it true, so the probe shows
 * which theme ended up on top.
 */
package themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.R;

@RunWith(RobolectricTestRunner.class)
public class ThemeAttrHelperTest {
    private static final String DARK = "@style/ThemeOverlay.AppCompat.Dark";
    private static final String LIGHT = "@style/ThemeOverlay.AppCompat.Light";

    private static boolean isLight(Context context) {
        // This R also carries the appcompat attributes. A theme that does not set the attribute
        // reads as false.
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.isLightTheme});
        boolean light = a.getBoolean(0, false);
        a.recycle();
        return light;
    }

    @Test
    public void overlayWrapsTheContextWithTheThemeAttributeOnTop() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, DARK)
                .addAttribute(R.attr.theme, DARK)
                .addAttribute(android.R.attr.theme, LIGHT).build();
        // Traced: the wrapper takes the Dark overlay as its theme resource, then android:theme
        // Light goes on top. app:theme Dark is set aside, so the result is light.
        Context themed = ThemeAttrHelper.applyStyleContext(context, attrs, 0, 0);
        assertEquals(R.style.ThemeOverlay_AppCompat_Dark, ((ContextThemeWrapper) themed).getThemeResId());
        assertTrue(isLight(themed));

        // the library's theme attribute stands in when android:theme is not set
        attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, DARK)
                .addAttribute(R.attr.theme, LIGHT).build();
        // With android:theme absent, app:theme Light is applied and the result is light.
        assertTrue(isLight(ThemeAttrHelper.applyStyleContext(context, attrs, 0, 0)));
        attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, DARK).build();
        // With no theme attribute at all, only the Dark overlay applies and the result is not
        // light.
        assertEquals(false, isLight(ThemeAttrHelper.applyStyleContext(context, attrs, 0, 0)));
    }

    @Test
    public void contextComesBackAsIsWithoutOverlayOrWhenAlreadyWrapped() {
        Context context = RuntimeEnvironment.getApplication();
        // With no materialThemeOverlay, no wrapper is made and the same instance comes back.
        assertSame(context, ThemeAttrHelper.applyStyleContext(context, Robolectric.buildAttributeSet().build(), 0, 0));

        Context wrapped = new ContextThemeWrapper(context, R.style.ThemeOverlay_AppCompat_Dark);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, DARK)
                .addAttribute(android.R.attr.theme, LIGHT).build();
        // The wrapper already carries the Dark overlay that is asked for, so the same instance
        // comes back and the Light android:theme is not applied.
        assertSame(wrapped, ThemeAttrHelper.applyStyleContext(wrapped, attrs, 0, 0));
    }
}
