/*
 * Shows a list of strings in a RecyclerView, inflating item_constellation for each row and writing
 * one name into it. A tap on a row goes to a single listener as that row's position. The caller
 * passes the list to the constructor and may set the listener later, because both are read when
 * they are used.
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
 * The sign grid: one cell per name; a tap reports the cell's position.
 */
public final class ConstellationAdapter extends RecyclerView.Adapter<ConstellationAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so the count and texts follow this list; a change to it needs
     * a notify call before it shows.
     */
    private final ArrayList<String> names;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ConstellationAdapter(ArrayList<String> names) {
        this.names = names;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_constellation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(names.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the position at tap time, so it stays right after rows move; a row
                    // already removed gives RecyclerView.NO_POSITION.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
