/*
 * Static fields, so there is one value per process, read and written from anywhere.
 */
package app.styles;

import android.graphics.Bitmap;

/** The frame picked on the frame list, handed to the final screen. */
public class SelectedFrame {
    public static int position;
    public static Bitmap bitmap;
}
