/*
 * Tests Miss_FullImg_Activity, which takes its image from AppUtils.selectedImagePath rather than
 * from its intent. A 40 by 30 JPEG written to the cache dir must be shown at that size and shared
 * through a chooser, and the back control must finish the screen. With the path null, the screen
 * must toast and leave the image empty.
 */
package solneza.navratriphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class FullImageTest {

    @Test
    public void selectedImageIsShownAndShared() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the decoded size is checked later, so the pixels and quality do not matter.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Must be set before the activity is built, since it is read during setup.
        AppUtils.selectedImagePath = file.getPath();
        Activity activity = Robolectric.buildActivity(Miss_FullImg_Activity.class).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_full)).getDrawable()).getBitmap();
        // 40 and 30 match the bitmap written above, so the file was decoded as is, not scaled.
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());

        activity.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // A plain file Uri of the same path, not a FileProvider content Uri as on the frame
        // screen.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.imgback_share).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noSelectedImageToastsAndShowsNothing() {
        // Set explicitly, so a value left by another test cannot hide the null case.
        AppUtils.selectedImagePath = null;
        Activity activity = Robolectric.buildActivity(Miss_FullImg_Activity.class).setup().get();
        assertEquals("Image Not Loaded...", ShadowToast.getTextOfLatestToast());
        // No drawable shows that nothing was decoded or set.
        assertNull(((ImageView) activity.findViewById(R.id.img_full)).getDrawable());
    }
}
