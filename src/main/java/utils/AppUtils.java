/*
 * Static helpers shared by the screens. They read frame ids from a typed-array resource, load a
 * typeface from assets, and keep at most one progress dialog open at a time.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;

import java.util.ArrayList;

import solneza.navratriphotoframe.R;

public class AppUtils {
    /** The image that Miss_FullImg_Activity shows; its caller sets it before starting it. */
    public static String selectedImagePath;
    /**
     * The single open dialog. showProgress replaces it and dismissProgress clears it.
     */
    private static ProgressDialog progressDialog;

    /** The frame drawables' ids, in the order of the frames array resource. */
    public static ArrayList<Integer> getFrameList(Context context) {
        TypedArray frames = context.getResources().obtainTypedArray(R.array.frames);
        ArrayList<Integer> frameIds = new ArrayList<>();
        for (int i = 0; i < frames.length(); i++) {
            // An entry that is not a resource reference yields 0, which then sits in the list as
            // an id.
            frameIds.add(frames.getResourceId(i, 0));
        }
        // The TypedArray must not be used after recycle, so the ids are copied out first.
        frames.recycle();
        return frameIds;
    }

    public static Typeface getTypeface(Context context) {
        // Builds a new Typeface from the asset on every call.
        return Typeface.createFromAsset(context.getAssets(), "title.ttf");
    }

    public static void showProgress(Context context, String message) {
        // Closes any earlier dialog first, so its reference is not lost and only one dialog shows.
        dismissProgress();
        // Null title and indeterminate progress.
        progressDialog = ProgressDialog.show(context, null, message, true);
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so a second dismiss does nothing.
            progressDialog = null;
        }
    }
}
