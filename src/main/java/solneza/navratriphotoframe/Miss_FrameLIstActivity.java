/*
 * Lists the frame drawables returned by AppUtils.getFrameList in a RecyclerView, with an adaptive
 * banner ad in the gBanner container. A tap decodes the chosen drawable into the shared
 * SelectedFrame.bitmap, stores its position, and opens ImageSaveFinalFrameActivity, which reads
 * that bitmap when it builds its preview. The home arrow and the back key both finish this screen.
 */
package solneza.navratriphotoframe;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapter.FrameListAdapter;
import app.styles.SelectedFrame;

import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import utils.AppUtils;

public class Miss_FrameLIstActivity extends AppCompatActivity {
    FrameListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Public and static. It is reassigned in each onCreate, and the click listener looks up
     * resource ids in it by adapter position.
     */
    public static ArrayList<Integer> frameIds;

    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Converts the width from pixels to dp: 1080 px at density 3.0 gives 360, which is passed
        // to AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize.
        float widthPixels = (float) outMetrics.widthPixels;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / outMetrics.density));
    }


    private AdView adView;

    /**
     * Clears the container before adding the new AdView, so it holds exactly one banner, then
     * loads that banner.
     */
    private void setupBannerAd() {

        // Create a banner view and place it in the banner container
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));

        ((RelativeLayout) findViewById(R.id.gBanner)).removeAllViews();
        ((RelativeLayout) findViewById(R.id.gBanner)).addView(adView);

        loadBannerAd();
    }

    /**
     * The size is worked out from the screen width at load time, so it matches the orientation
     * current when this runs.
     */
    private void loadBannerAd() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Get the ad size with screen width.
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.recyclerView = (RecyclerView) findViewById(R.id.grid_frames);
        frameIds = AppUtils.getFrameList(this);

        setupBannerAd();

        adapter = new FrameListAdapter(frameIds, this, new FrameListAdapter.OnFrameClickListener() {
            @Override
            public void onFrameClick(int position) {
                // Both SelectedFrame fields are set before startActivity because the next screen
                // reads the bitmap in its onCreate.
                SelectedFrame.position = position;
                SelectedFrame.bitmap = BitmapFactory.decodeResource(getResources(), frameIds.get(position));
                Intent intent=new Intent(Miss_FrameLIstActivity.this,ImageSaveFinalFrameActivity.class);
                // SINGLE_TOP is not set, so if an instance of ImageSaveFinalFrameActivity is
                // already in the task, it and everything above it is cleared and a new instance
                // starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {

        // The null check covers destruction before setupBannerAd ran. destroy() is called before
        // super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
