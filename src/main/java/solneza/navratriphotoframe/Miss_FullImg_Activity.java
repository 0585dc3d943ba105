/*
 * Shows the image file at AppUtils.selectedImagePath full screen, with an adaptive banner ad, a
 * share button and a back button. onCreate decodes the file once into bitmap. The share handler
 * uses the path for a file Uri and that bitmap for a MediaStore copy, so both must be valid for a
 * tap to finish without the failure toast. The banner is destroyed in onDestroy.
 */
package solneza.navratriphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import utils.AppUtils;

public class Miss_FullImg_Activity extends Activity {
    ImageView fullImage, shareButton, backShareButton;
    /**
     * Decoded from the path in onCreate. It stays null if the path was null, and decodeFile
     * returns null for a file it cannot decode.
     */
    Bitmap bitmap;
    public String imagePath;


    /**
     * Screen width in dp for the adaptive banner: 720 px at density 2.0 gives 360.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = (float) outMetrics.widthPixels;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / outMetrics.density));
    }


    private AdView adView;

    /**
     * Replaces anything in gBanner with one new AdView, then requests an ad for it.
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
     * The size is computed at load time from the current screen width.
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
        setContentView(R.layout.fullview);
        fullImage = (ImageView) findViewById(R.id.img_full);
        shareButton = (ImageView) findViewById(R.id.img_share);
        backShareButton = (ImageView) findViewById(R.id.imgback_share);
        this.imagePath = "";
        // Only a null path gets the toast. A path that fails to decode leaves the ImageView empty
        // without notice.
        String path = AppUtils.selectedImagePath;
        if (path != null) {
            this.bitmap = BitmapFactory.decodeFile(path);
            this.fullImage.setImageBitmap(this.bitmap);
        } else {
            Toast.makeText(getApplicationContext(), "Image Not Loaded...", Toast.LENGTH_SHORT).show();
        }

        // Banner setup runs whether or not the image loaded.
        setupBannerAd();

        // One tap starts two activities: a chooser with a file Uri, then a second SEND with a
        // MediaStore copy of the bitmap. Any exception ends the tap with a toast.
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Intent share = new Intent("android.intent.action.SEND");
                    share.setType("image/jpg");
                    // If selectedImagePath is null, the File constructor throws
                    // NullPointerException, so nothing is started.
                    share.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(AppUtils.selectedImagePath)));
                    Miss_FullImg_Activity.this.startActivity(Intent.createChooser(share, "Share image using.."));
                    Intent mediaShare = new Intent();
                    mediaShare.setAction("android.intent.action.SEND");
                    // insertImage stores a copy of the decoded bitmap in the shared image
                    // collection under the title "photo" and returns its Uri as a string, which is
                    // parsed back here. Every tap adds another copy.
                    Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(Miss_FullImg_Activity.this.getContentResolver(), Miss_FullImg_Activity.this.bitmap, "photo", null));
                    mediaShare.setType("image/*");
                    mediaShare.putExtra("android.intent.extra.STREAM", uri);
                    mediaShare.putExtra("android.intent.extra.INITIAL_INTENTS", "Share image using");
                    // The toast appears before the second activity starts.
                    Toast.makeText(Miss_FullImg_Activity.this.getApplicationContext(), "Share Image", Toast.LENGTH_SHORT).show();
                    Miss_FullImg_Activity.this.startActivity(mediaShare);
                } catch (Exception e) {
                    Toast.makeText(Miss_FullImg_Activity.this.getApplicationContext(), "Image Not Shared", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This icon finishes directly, without going through onBackPressed.
        this.backShareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Miss_FullImg_Activity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Same guard as in the frame list: destroy() is called only if the banner was created, and
        // before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
