/*
 * Tests the saved-images list and the pager behind it on three JPEGs: a.jpg and b.jpg under
 * Downloads and c.jpg under the storage root. They are 10, 20 and 30 pixels wide, so a page's
 * bitmap width tells which file it shows. paths records them in the order MyStoredActivity should
 * list them. answer checks the delete dialog's text, presses a button and idles the looper so the
 * click's work has run.
 */
package solneza.navratriphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {
    /**
     * Filled in write order. That is the expected list order, because Downloads files sort first
     * and come before the root's.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    /** Writes a JPEG of the given width, 10 px high. */
    private void saveJpeg(File folder, String name, int width) throws Exception {
        // The folders do not exist in fresh storage, so they are made first.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Absolute, to match the getAbsolutePath entries MyStoredActivity puts in imagePaths.
        paths.add(file.getAbsolutePath());
    }

    @Before
    public void setUp() throws Exception {
        // Reuses the layout so the Downloads folder sits under the storage root, as
        // MyStoredActivity expects.
        FrameFlowTest.layOutStorage();
        File downloads = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PhotoFrames");
        saveJpeg(downloads, "a.jpg", 10);
        saveJpeg(downloads, "b.jpg", 20);
        saveJpeg(new File(Environment.getExternalStorageDirectory(), "PhotoFrames"), "c.jpg", 30);
    }

    /**
     * Covers only the pages the pager holds as children, that is the current one and its
     * instantiated neighbours, not every adapter item.
     */
    private static ArrayList<Integer> pageWidths(ViewPager pager) {
        ArrayList<Integer> widths = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            widths.add(((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap().getWidth());
        }
        return widths;
    }

    private static void answer(int button) {
        // The most recently shown dialog, which is the one the last delete tap opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to delete?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listedImageOpensInThePagerAndIsSharedOrDeleted() {
        ActivityController<MyStoredActivity> stored = Robolectric.buildActivity(MyStoredActivity.class).setup();
        // MyStoredActivity sets its ListView as the content view itself, so it is the first child
        // of the content frame.
        ListView list = (ListView) ((ViewGroup) stored.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(paths, MyStoredActivity.imagePaths);
        assertEquals(3, list.getAdapter().getCount());

        // Position 1 is b.jpg. The pager must open on that same index.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(stored.get()).getNextStartedActivity();
        FullScreenViewActivity pager = Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.pager);
        assertEquals(1, viewPager.getCurrentItem());

        pager.findViewById(R.id.imgShare).performClick();
        Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("solneza.navratriphotoframe.provider", stream.getAuthority());
        // The provider Uri ends in the file name, so the share carries b.jpg.
        assertEquals("b.jpg", stream.getLastPathSegment());

        pager.findViewById(R.id.imgDelete).performClick();
        // Cancelling leaves both the list and the file as they were.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(paths, MyStoredActivity.imagePaths);
        assertTrue(new File(paths.get(1)).exists());

        pager.findViewById(R.id.imgDelete).performClick();
        // Confirming deletes b.jpg. The list drops from [a, b, c] to [a, c] and the adapter
        // rebuilds its pages, so the 20-wide page is gone and c, now at index 1, is held.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(paths.get(1)).exists());
        assertEquals(Arrays.asList(paths.get(0), paths.get(2)), MyStoredActivity.imagePaths);
        assertEquals(2, viewPager.getAdapter().getCount());
        assertFalse(pageWidths(viewPager).contains(20));
        assertTrue(pageWidths(viewPager).contains(30));

        pager.findViewById(R.id.imgicon).performClick();
        assertTrue(pager.isFinishing());
        // Pausing and resuming makes MyStoredActivity reread the folders. Its ListView gets a new
        // adapter with the two files left.
        stored.pause().resume();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void withEveryImageDeletedShareAndDeleteDoNothing() {
        Robolectric.buildActivity(MyStoredActivity.class).setup();
        FullScreenViewActivity pager = Robolectric.buildActivity(FullScreenViewActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            pager.findViewById(R.id.imgDelete).performClick();
            answer(DialogInterface.BUTTON_POSITIVE);
        }
        assertTrue(MyStoredActivity.imagePaths.isEmpty());
        pager.findViewById(R.id.imgShare).performClick();
        assertNull(shadowOf(pager).getNextStartedActivity());
        pager.findViewById(R.id.imgDelete).performClick();
        // The latest dialog is still the last confirmed one, now dismissed. A new dialog would be
        // showing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
