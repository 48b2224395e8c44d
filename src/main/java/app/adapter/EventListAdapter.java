/*
 * Displays a list of strings one per row, each in an item_event view whose root must be a TextView
 * because binding casts it. Every count and bind reads the list by reference, so setData is how
 * the list is swapped and the rows redrawn.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qb.ad.sdk.R;

import java.util.ArrayList;

/**
 * The history list: one row per "date title" line.
 */
public final class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ViewHolder> {
    private ArrayList<String> lines;

    public EventListAdapter(ArrayList<String> lines) {
        this.lines = lines;
    }

    /**
     * Replaces the lines and refreshes the list.
     */
    public void setData(ArrayList<String> lines) {
        this.lines = lines;
        // Without this the list would keep the old count and rows; all rows are rebound because
        // nothing says which ones changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(lines.get(position));
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
