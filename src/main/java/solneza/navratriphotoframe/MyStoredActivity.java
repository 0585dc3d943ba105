/*
 * Rebuilds its list in onResume, not onCreate. It empties the static imagePaths, adds the .jpg
 * files from the app-named folder under Downloads and then from the one under the storage root,
 * and shows only their file names. Row index and imagePaths index stay the same, so the tapped
 * row's position is passed as the "position" extra.
 */
package solneza.navratriphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the JPEGs that ImageSaveFinalFrameActivity wrote, in both of its folders. A tap opens
 * FullScreenViewActivity, which pages through imagePaths.
 */
public class MyStoredActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Static and shared with the pager screen. It is refilled from disk on every resume.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    private ListView listView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    /** Reads the folders again on each return, so a delete in the pager shows here. */
    protected void onResume() {
        super.onResume();
        // Clearing first keeps repeated resumes from listing files twice.
        imagePaths.clear();
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        addImages(Environment.getExternalStorageDirectory());
        ArrayList<String> names = new ArrayList<>();
        for (String path : imagePaths) {
            names.add(new File(path).getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void addImages(File root) {
        // listFiles gives null when the folder is missing or is not a directory, so that root then
        // adds nothing.
        File[] files = new File(root, getString(R.string.app_name)).listFiles();
        if (files == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            // The suffix test is case-sensitive, so ".JPG" and ".jpeg" files are skipped.
            if (file.getName().endsWith(".jpg")) {
                paths.add(file.getAbsolutePath());
            }
        }
        // Sorting happens per folder, so all Downloads entries come first. For example, a.jpg and
        // b.jpg in Downloads and c.jpg under the root list as a, b, c.
        Collections.sort(paths);
        imagePaths.addAll(paths);
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the names list, whose order matches imagePaths.
        startActivity(new Intent(this, FullScreenViewActivity.class).putExtra("position", position));
    }
}
