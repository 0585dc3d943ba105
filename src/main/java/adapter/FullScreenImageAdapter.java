/*
 * Pager adapter that makes one ImageView per path, decoding the file each time a page is
 * instantiated, and removes that view when the pager drops the page. The ImageView is also the
 * page's key object, which is why isViewFromObject compares by identity.
 */
package adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** One page per image path, showing that image. */
public class FullScreenImageAdapter extends PagerAdapter {
    private final Activity activity;
    /**
     * Read by position on every instantiate. A caller that removes a path must call
     * notifyDataSetChanged so the pager asks getItemPosition again.
     */
    private final List<String> imagePaths;

    public FullScreenImageAdapter(Activity activity, List<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        // decodeFile gives null for a missing or unreadable file, which leaves the page blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Every page is rebuilt on a change, since a delete shifts the paths after it. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
