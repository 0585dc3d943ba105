/*
 * Robolectric tests of the frame flow. The launcher opens the frame list, and a tap on its second
 * frame starts ImageSaveFinalFrameActivity, whose Save, Share and Set are checked against the
 * files that appear in the PhotoFrames folders under Downloads and under the storage root. setUp
 * lays out storage and makes the AsyncTasks run inline. openSecondFrame drives the list to the
 * final screen. tap clicks and then idles the main looper, so posted results and toasts have run
 * before the asserts. The tests show that Save writes to Downloads, while Share and Set write
 * under the root unless a saved file already exists, which they then reuse.
 */
package solneza.navratriphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FrameFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Where Save writes.
     */
    private File downloads;
    /**
     * Where Share and Set write when nothing has been saved yet.
     */
    private File storage;

    /**
     * Lays Downloads under the storage root, as on a device (Robolectric keeps them apart), and
     * clears the roots that FileProvider keeps in a static map, since each test gets a new folder.
     */
    static void layOutStorage() throws Exception {
        // Points the public-directory base at the storage root, so DIRECTORY_DOWNLOADS resolves to
        // a folder inside it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Reaches a private static field by name, so this throws NoSuchFieldException if the class
        // has no such field.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        layOutStorage();
        downloads = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PhotoFrames");
        storage = new File(Environment.getExternalStorageDirectory(), "PhotoFrames");
        // the write tasks run at once; their onPostExecute waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Starts whatever the package's launch intent names and asserts it is the frame list with
     * three frames. It then taps position 1 and builds the final screen from the intent that tap
     * started, so callers land on the second frame, frame2.
     */
    private ImageSaveFinalFrameActivity openSecondFrame() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity list = Robolectric.buildActivity(Miss_FrameLIstActivity.class, launch).setup().get();
        assertEquals(Miss_FrameLIstActivity.class.getName(), launch.getComponent().getClassName());
        RecyclerView grid = list.findViewById(R.id.grid_frames);
        assertEquals(3, grid.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for a row that is not laid out. setup() has
        // laid out the grid, so row 1 is there.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Takes the started intent off Robolectric's queue; a second call would not see it again.
        Intent next = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ImageSaveFinalFrameActivity.class, next).setup().get();
    }

    /**
     * Idling runs what the click posted, such as onPostExecute and toasts, before the caller
     * asserts.
     */
    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * list() gives null for a missing folder; an empty array instead lets lengths compare as 0.
     */
    private static String[] names(File folder) {
        String[] names = folder.list();
        return names == null ? new String[0] : names;
    }

    /**
     * Assumes the provider's Uri ends in the file name, so the file can be found by that name in
     * the expected folder.
     */
    private void assertProviderUriOfFileIn(Uri uri, File folder) {
        assertEquals("solneza.navratriphotoframe.provider", uri.getAuthority());
        assertTrue(new File(folder, uri.getLastPathSegment()).isFile());
    }

    @Test
    public void pickedFrameIsPreviewedAndSavedOnce() {
        ImageSaveFinalFrameActivity activity = openSecondFrame();
        Bitmap frame = BitmapFactory.decodeResource(app.getResources(), R.drawable.frame2);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_holder)).getDrawable()).getBitmap();
        // Pixel comparison: with no photo chosen, the preview is exactly the picked frame, frame2
        // for position 1.
        assertTrue(shown.sameAs(frame));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ad_container).getVisibility());

        // Granted only now, so opening the screen did not depend on the permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity, R.id.tv_save);
        String[] saved = names(downloads);
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(new File(downloads, saved[0]).getPath());
        // The saved JPEG keeps the frame's own size, so nothing was scaled on the way out.
        assertEquals(frame.getWidth(), jpeg.getWidth());
        assertEquals(frame.getHeight(), jpeg.getHeight());

        // A second Save toasts and writes no second file.
        tap(activity, R.id.tv_save);
        assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, names(downloads).length);

        // once saved, Share hands on that file and writes no other
        tap(activity, R.id.tv_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertProviderUriOfFileIn(send.getParcelableExtra(Intent.EXTRA_STREAM), downloads);
        // Share reused the Downloads file, so the storage root stayed empty.
        assertEquals(0, names(storage).length);

        // Up on the action bar finishes the screen.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAndSetWriteUnderTheStorageRootAndHandOnAContentUri() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granted before opening, unlike the first test, to show the order does not matter.
        ImageSaveFinalFrameActivity sharing = openSecondFrame();
        tap(sharing, R.id.tv_share);
        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertProviderUriOfFileIn(send.getParcelableExtra(Intent.EXTRA_STREAM), storage);

        ImageSaveFinalFrameActivity setting = openSecondFrame();
        tap(setting, R.id.tv_set);
        Intent attach = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertProviderUriOfFileIn(attach.getData(), storage);
        assertEquals(0, names(downloads).length);
    }

    @Test
    public void aFailedWriteIsToldAndNotKept() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageSaveFinalFrameActivity activity = openSecondFrame();
        // a file where each folder should be makes every write fail
        downloads.getParentFile().mkdirs();
        assertTrue(downloads.createNewFile() && storage.createNewFile());
        for (int id : new int[]{R.id.tv_set, R.id.tv_share, R.id.tv_save}) {
            tap(activity, id);
            assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
            // Null means the failed write started no chooser or attach screen.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        assertTrue(downloads.delete() && storage.delete());
        tap(activity, R.id.tv_save);
        assertEquals(1, names(downloads).length);
        tap(activity, R.id.tv_share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertProviderUriOfFileIn(send.getParcelableExtra(Intent.EXTRA_STREAM), downloads);
    }

    @Test
    public void withoutPermissionEachTapAsksAndWritesNothing() {
        ImageSaveFinalFrameActivity activity = openSecondFrame();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest before = null;
        for (int id : new int[]{R.id.tv_save, R.id.tv_share, R.id.tv_set}) {
            tap(activity, id);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertNotSame(before, request);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            before = request;
        }
        assertEquals(0, names(downloads).length + names(storage).length);
    }

    @Test
    public void upFinishesTheFrameList() {
        // Built without the launch intent; only Up's finishing is checked.
        Activity list = Robolectric.buildActivity(Miss_FrameLIstActivity.class).setup().get();
        assertTrue(shadowOf(list).clickMenuItem(android.R.id.home));
        assertTrue(list.isFinishing());
    }
}
