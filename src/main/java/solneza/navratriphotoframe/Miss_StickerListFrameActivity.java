/*
 * Shows three sticker drawables in a grid and returns the tapped sticker's resource id to the
 * calling activity under the "stickerID" extra. The title uses the typeface from AppUtils, and the
 * back icon closes the screen without a result.
 */
package solneza.navratriphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import adapter.StickerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import utils.AppUtils;

public class Miss_StickerListFrameActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private StickerAdapter adapter;
    private GridView gridView;
    ArrayList<Integer> stickerIds;
    private TextView titleView;
    private ImageView backButton;

    /**
     * initStickerList must run before the StickerAdapter is built, because the adapter is given
     * stickerIds.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setTypeface(AppUtils.getTypeface(this));
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        initStickerList();

        gridView = (GridView) findViewById(R.id.grid_sticker);
        adapter = new StickerAdapter(this, stickerIds);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    private void initStickerList() {
        // The list is fixed, and grid positions map to these indices in order, so position 0 is
        // sticker1.
        stickerIds = new ArrayList<>(Arrays.asList(R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3));
    }


    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("stickerID", stickerIds.get(position));
        // The caller gets RESULT_OK with the extra. The back button finishes without
        // setResult, so no sticker id is returned.
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onClick(View view) {
        // Only the back icon is wired to this listener; grid taps go to onItemClick.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stickerlist);
        bindViews();
    }
}
