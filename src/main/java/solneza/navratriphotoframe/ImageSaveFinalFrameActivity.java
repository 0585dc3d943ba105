/*
 * Previews the frame bitmap held in SelectedFrame.bitmap and, from three buttons, saves it to
 * Downloads, hands it to apps through ATTACH_DATA, or shares it. Each button first checks storage
 * permission through PermissionUtils and, if it is missing, only requests it, so the user must tap
 * again afterwards. While no file has been written, a tap starts an AsyncTask that writes the
 * bitmap as a JPEG on a background thread and records the path in savedPath. Back on the main
 * thread the task reports a failure or hands the file on, and later taps reuse that path. A native
 * ad loads into a template view.
 */
package solneza.navratriphotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import app.styles.PermissionUtils;
import app.styles.SelectedFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import utils.AppUtils;

/**
 * Shows SelectedFrame.bitmap and saves, shares or hands it off. An empty savedPath means no file
 * has been written yet; a failed write clears it again. After a write, share and set reuse that
 * file.
 */
public class ImageSaveFinalFrameActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout saveButton, shareButton, setButton;
    private ImageView imageHolder;
    /**
     * Assigned on the background thread before the write starts and read on the main thread in
     * onClick and onPostExecute; it is the same path the FileProvider Uri is later built from.
     */
    private String savedPath;
    private NativeAd nativeAd;
    /**
     * Bound in onCreate; it is made visible only once a native ad has loaded.
     */
    LinearLayout adContainer;

    private void openInGallery(String path) {
        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", new File(path)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Opens a chooser titled with the app name for a SEND intent carrying the file's content Uri,
     * and grants the chosen app read access.
     */
    private void shareFile(String path) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
    }

    /**
     * Needs setContentView to have run first. It wires all three buttons to onClick and previews
     * the current SelectedFrame.bitmap.
     */
    private void bindViews() {
        saveButton = (LinearLayout) findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);

        shareButton = (LinearLayout) findViewById(R.id.tv_share);
        shareButton.setOnClickListener(this);

        setButton = (LinearLayout) findViewById(R.id.tv_set);
        setButton.setOnClickListener(this);

        imageHolder = (ImageView) findViewById(R.id.iv_holder);
        setPreviewBitmap(SelectedFrame.bitmap);
    }


    /**
     * Requests one native ad with the unit id from resources. The listener runs later, when the ad
     * loads, and uses adContainer, which onCreate binds before calling this.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_native_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Before a newly loaded ad replaces the previous one, destroy() is called on the
                // previous one. onDestroy does the same for the last ad.
                if (ImageSaveFinalFrameActivity.this.nativeAd != null) {
                    ImageSaveFinalFrameActivity.this.nativeAd.destroy();
                }
                adContainer.setVisibility(View.VISIBLE);
                ImageSaveFinalFrameActivity.this.nativeAd = nativeAd;
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = (TemplateView) ImageSaveFinalFrameActivity.this.findViewById(R.id.my_template);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /** Called once a write task is done: a failed write left savedPath empty, which is told here. */
    private boolean reportFailedWrite() {
        if (TextUtils.isEmpty(this.savedPath)) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    void setPreviewBitmap(Bitmap bitmap) {
        this.imageHolder.setImageBitmap(bitmap);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Dispatches on the view id. Each branch has the same shape: request permission and stop if it
     * is missing; otherwise start the write task when savedPath is empty, or act on the existing
     * file. Exceptions are only printed.
     */
    public void onClick(View view) {
        int id = view.getId();



        if (id == R.id.tv_save) {
            try {
                try {
                    if (!PermissionUtils.checkPermission(this)) {
                        PermissionUtils.requestPermission(this);
                        return;
                    }
                    try {
                        // A path written by any of the three tasks counts here. After set or share
                        // has written a file under external storage, save answers Already Saved
                        // and writes nothing to Downloads.
                        if (TextUtils.isEmpty(this.savedPath)) {
                            new SaveToDownloadsTask().execute();
                        } else {
                            Toast.makeText(this, "Already Saved", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else if (id == R.id.tv_set) {
            try {
                try {
                    if (!PermissionUtils.checkPermission(this)) {
                        PermissionUtils.requestPermission(this);
                        return;
                    }
                    try {
                        // The first set writes through SaveImageTask, which opens the file itself
                        // on success; later taps open the saved file directly.
                        if (TextUtils.isEmpty(this.savedPath)) {
                            new SaveImageTask().execute();
                        } else {
                            openInGallery(this.savedPath);
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        } else if (id == R.id.tv_share) {
            try {
                try {
                    if (!PermissionUtils.checkPermission(this)) {
                        PermissionUtils.requestPermission(this);
                        return;
                    }
                    try {
                        // Likewise, the first share writes through ShareImageTask and shares from
                        // its onPostExecute; later taps share the saved file directly.
                        if (TextUtils.isEmpty(this.savedPath)) {
                            new ShareImageTask().execute();
                        } else {
                            shareFile(this.savedPath);
                        }
                    } catch (Exception e7) {
                        e7.printStackTrace();
                    }
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            } catch (Exception e9) {
                e9.printStackTrace();
            }
        }
    }

    /**
     * savedPath starts empty, so the first tap on any button writes a file. adContainer is bound
     * before loadNativeAd because the load callback makes it visible.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_save);


        // The up arrow is handled by onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.savedPath = "";
        bindViews();

        adContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        loadNativeAd();

    }

    /**
     * Writes the bitmap to the external storage root, in a folder named after the app, as a
     * timestamped .jpg, then opens it through openInGallery.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, Void> {
        private SaveImageTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showProgress(ImageSaveFinalFrameActivity.this, "please wait..");
        }

        /**
         * Runs off the main thread. The mkdirs result is not checked: an existing directory is
         * fine, and a missing one makes the stream constructor throw, which the catch turns into
         * an empty savedPath.
         */
        protected Void doInBackground(Void... params) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File directory = new File(externalStorageDirectory.getAbsolutePath() + "/" + ImageSaveFinalFrameActivity.this.getString(R.string.app_name));
            directory.mkdirs();
            // The name uses the pattern yyyyMMdd_HHmmss, so its resolution is one second. Two
            // writes in the same second target the same file, and the later one overwrites it.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File imageFile = new File(directory, timeStamp + ".jpg");
            imageFile.renameTo(imageFile);
            // Built from the same pieces as imageFile, so it names the file about to be written.
            ImageSaveFinalFrameActivity.this.savedPath = externalStorageDirectory.getAbsolutePath() + "/" + ImageSaveFinalFrameActivity.this.getString(R.string.app_name) + "/" + timeStamp + ".jpg";
            Log.d("cache uri=", ImageSaveFinalFrameActivity.this.savedPath);
            // Try-with-resources closes the stream. JPEG quality 100 is the highest setting. On
            // any exception savedPath is cleared so that reportFailedWrite sees the failure.
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                SelectedFrame.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                ImageSaveFinalFrameActivity.this.savedPath = "";
                return null;
            }
        }

        /**
         * Runs on the main thread. It hides the progress dialog, then either shows the failure
         * toast or opens the new file.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            AppUtils.dismissProgress();
            if (ImageSaveFinalFrameActivity.this.reportFailedWrite()) {
                return;
            }
            ImageSaveFinalFrameActivity.this.openInGallery(ImageSaveFinalFrameActivity.this.savedPath);
        }
    }

    /**
     * Does the same write as SaveImageTask but under the public Downloads directory. On success it
     * does nothing further; only a failure is reported.
     */
    private class SaveToDownloadsTask extends AsyncTask<Void, Void, Void> {
        private SaveToDownloadsTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showProgress(ImageSaveFinalFrameActivity.this, "saving image..");
        }

        protected Void doInBackground(Void... params) {
            File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File directory = new File(externalStorageDirectory.getAbsolutePath() + "/" + ImageSaveFinalFrameActivity.this.getString(R.string.app_name));
            directory.mkdirs();

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File imageFile = new File(directory, timeStamp + ".jpg");
            imageFile.renameTo(imageFile);

            ImageSaveFinalFrameActivity.this.savedPath = externalStorageDirectory.getAbsolutePath() + "/" + ImageSaveFinalFrameActivity.this.getString(R.string.app_name) + "/" + timeStamp + ".jpg";
            Log.d("cache uri=", ImageSaveFinalFrameActivity.this.savedPath);

            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                SelectedFrame.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                ImageSaveFinalFrameActivity.this.savedPath = "";
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            AppUtils.dismissProgress();
            // The return value is not needed here: a failure already shows its toast inside
            // reportFailedWrite, and success shows nothing.
            ImageSaveFinalFrameActivity.this.reportFailedWrite();
        }
    }
    /**
     * Same write and location as SaveImageTask; on success the file is shared instead of opened.
     */
    private class ShareImageTask extends AsyncTask<Void, Void, Void> {
        private ShareImageTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showProgress(ImageSaveFinalFrameActivity.this, "sharing..");
        }

        protected Void doInBackground(Void... params) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File directory = new File(externalStorageDirectory.getAbsolutePath() + "/" + ImageSaveFinalFrameActivity.this.getString(R.string.app_name));
            directory.mkdirs();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File imageFile = new File(directory, timeStamp + ".jpg");
            imageFile.renameTo(imageFile);
            ImageSaveFinalFrameActivity.this.savedPath = externalStorageDirectory.getAbsolutePath() + "/" + ImageSaveFinalFrameActivity.this.getString(R.string.app_name) + "/" + timeStamp + ".jpg";
            Log.d("cache uri=", ImageSaveFinalFrameActivity.this.savedPath);
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                SelectedFrame.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                ImageSaveFinalFrameActivity.this.savedPath = "";
                return null;
            }
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            AppUtils.dismissProgress();
            // Shares only if savedPath is still set after the write.
            if (ImageSaveFinalFrameActivity.this.reportFailedWrite()) {
                return;
            }
            ImageSaveFinalFrameActivity.this.shareFile(ImageSaveFinalFrameActivity.this.savedPath);
        }
    }

    /**
     * Calls destroy() on the last loaded native ad so it is not kept past this activity.
     */
    protected void onDestroy() {
        super.onDestroy();

        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * The home (up) item finishes this screen; any other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

}
