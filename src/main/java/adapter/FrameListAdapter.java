/*
 * Binds a list of drawable resource ids to plain image rows in a RecyclerView and reports a tapped
 * row to the listener given at construction. Each holder sets its click handler once, when it is
 * created. That handler reads the adapter position at tap time, so a recycled holder always
 * reports the row it currently shows.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Shows each frame drawable of the list and reports a tap by its position. */
public class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.FrameHolder> {

    public interface OnFrameClickListener {
        void onFrameClick(int position);
    }

    /**
     * Held by reference, not copied. Counts and binds read it live, so a caller that changes it
     * must notify the adapter.
     */
    private final ArrayList<Integer> frameIds;
    private final Context context;
    private final OnFrameClickListener listener;

    public FrameListAdapter(ArrayList<Integer> frameIds, Context context, OnFrameClickListener listener) {
        this.frameIds = frameIds;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a full width and a WRAP_CONTENT height, adjusting view bounds makes each row's
        // height follow the drawable's aspect ratio.
        imageView.setAdjustViewBounds(true);
        return new FrameHolder(imageView);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(frameIds.get(position));
    }

    @Override
    public int getItemCount() {
        return frameIds.size();
    }

    class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(View itemView) {
            super(itemView);
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // and that value is passed on unchanged.
            itemView.setOnClickListener(view -> listener.onFrameClick(getAdapterPosition()));
        }
    }
}
