package themes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeAttrHelper {
    /**
     * Order matters: index 0 is android:theme and index 1 is R.attr.theme, and resolveStyleResId reads
     * them by these positions.
     */
    private static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    private static final int[] styleAttrs = new int[]{R.attr.materialThemeOverlay};

    private static int resolveStyleResId(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeResId = a.getResourceId(0, 0);
        int appCompatThemeResId = a.getResourceId(1, 0);
        a.recycle();
        // A resource id of 0 means the attribute is not set. android:theme wins, R.attr.theme is only a
        // fallback, and 0 comes back when neither is set.
        return themeResId == 0 ? appCompatThemeResId : themeResId;
    }

    private static int getStyleResId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int styleResId = a.getResourceId(0, 0);
        a.recycle();
        return styleResId;
    }

    public static Context applyStyleContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int styleResId = getStyleResId(context, attrs, defStyleAttr, defStyleRes);
        // If the context is already a ContextThemeWrapper whose getThemeResId() equals styleResId, it is
        // returned as is instead of wrapping it again.
        boolean alreadyApplied = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == styleResId;
        if (styleResId != 0 && !alreadyApplied) {
            Context themedContext = new ContextThemeWrapper(context, styleResId);
            int themeResId = resolveStyleResId(context, attrs);
            if (themeResId != 0) {
                // force=true lets the theme from the attributes override values the style already
                // set in the wrapper.
                themedContext.getTheme().applyStyle(themeResId, true);
            }
            return themedContext;
        }
        return context;
    }
}
