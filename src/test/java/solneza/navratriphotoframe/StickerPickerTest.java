/*
 * Tests Miss_StickerListFrameActivity as a picker that hands back its choice. A tap on the grid's
 * second item must finish with RESULT_OK and the sticker2 drawable id in the "stickerID" extra.
 * The back control must finish with RESULT_CANCELED and no result intent.
 */
package solneza.navratriphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {

    @Test
    public void tappedStickerIsReturned() {
        Activity activity = Robolectric.buildActivity(Miss_StickerListFrameActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_sticker);
        assertEquals(3, grid.getAdapter().getCount());
        // The item is the drawable id itself, so position 1 maps to sticker2.
        assertEquals(R.drawable.sticker2, grid.getAdapter().getItem(1));

        // The arguments are no view, position 1 and id 1, matching StickerAdapter's
        // position-as-id.
        grid.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default 0 would show up here if the extra were missing.
        assertEquals(R.drawable.sticker2, shadowOf(activity).getResultIntent().getIntExtra("stickerID", 0));
    }

    @Test
    public void backReturnsNoSticker() {
        Activity activity = Robolectric.buildActivity(Miss_StickerListFrameActivity.class).setup().get();
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // A null result intent means no data was set on the way out.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
