/*
 * Shows the image files listed in MyStoredActivity.imagePaths in a swipeable pager, opening at the
 * page from the "position" extra (0 when absent), and lets the user share or delete the file on
 * the current page. The pager's adapter and both button handlers work on that same static list,
 * with page i standing for list index i. A confirmed delete removes the entry and then notifies
 * the adapter, so that mapping keeps holding. Shared files are exposed through a FileProvider
 * whose authority is the package name plus ".provider".
 */
package solneza.navratriphotoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

import adapter.FullScreenImageAdapter;

public class FullScreenViewActivity extends Activity {

    private ViewPager pager;

    private FullScreenImageAdapter adapter;



   ImageView iconView;

    private ImageView shareButton, deleteButton;



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen_view);

        pager = (ViewPager) findViewById(R.id.pager);

        deleteButton = (ImageView) findViewById(R.id.imgDelete);
        shareButton = (ImageView) findViewById(R.id.imgShare);


        // get intent data
        Intent i = getIntent();

        // Selected image id
        int position = i.getIntExtra("position", 0);


        // The adapter is given MyStoredActivity.imagePaths itself. The delete handler later
        // removes from that list and calls notifyDataSetChanged on this adapter.
        adapter = new FullScreenImageAdapter(FullScreenViewActivity.this, MyStoredActivity.imagePaths);

        pager.setAdapter(adapter);



        // displaying selected image first
        pager.setCurrentItem(position);




        iconView=(ImageView)findViewById(R.id.imgicon);

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top icon acts like the back key and closes this screen.
                onBackPressed();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once every image is deleted there is no page, and nothing to share.
                if (MyStoredActivity.imagePaths.isEmpty()) {
                    return;
                }
                // The current page index is used directly as the index into imagePaths.
                int page = pager.getCurrentItem();


                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(FullScreenViewActivity.this,
                                FullScreenViewActivity.this.getApplicationContext().getPackageName() + ".provider",
                                new File(MyStoredActivity.imagePaths.get(page))));

                // Without this flag the receiving app could not read the content Uri.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(share, getString(R.string.app_name)));
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                if (MyStoredActivity.imagePaths.isEmpty()) {
                    return;
                }
                // The index is captured when the dialog opens, and the Yes handler uses this
                // captured value rather than reading the pager again.
                final int pos = pager.getCurrentItem();

                AlertDialog.Builder adb=new AlertDialog.Builder(FullScreenViewActivity.this);
                adb.setTitle("Exit");
                adb.setMessage("Are you sure to delete?");
                adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(MyStoredActivity.imagePaths.get(pos));
                        boolean deleted = file.delete();
                        if (deleted) {
                            Toast.makeText(getApplicationContext(), "Image deleted", Toast.LENGTH_SHORT).show();
                        }
                        // The path is removed from the list even when file.delete() returned
                        // false, so the page disappears either way; only the toast depends on the
                        // result.
                        MyStoredActivity.imagePaths.remove(pos);

                        // Tells the pager that the list shrank, so it drops the page and later
                        // indices shift down by one.
                        adapter.notifyDataSetChanged();
                    }});
                // No leaves both the file and the list untouched; the dialog just closes.
                adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }});
                adb.setIcon(R.drawable.icon);
                adb.show();
            }
        });
    }
}
