/*
 * Binds a list of system messages to RecyclerView rows and reports row taps to one optional
 * listener. The adapter keeps a reference to the caller's list; refreshData swaps in another list
 * and redraws every row.
 */
package com.daltevo.internet.doctor.activity.daltevo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.SystemMessageBean;

import java.util.ArrayList;

/** Rows of SystemMessageActivity: title and time of each message, a red point while unread. */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.Holder> {
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final LayoutInflater inflater;
    private ArrayList<SystemMessageBean.DataBean> data;
    private ItemClickListener listener;

    public SystemMessageAdapter(Context context, ArrayList<SystemMessageBean.DataBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void refreshData(ArrayList<SystemMessageBean.DataBean> data, boolean hasMore) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_system_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        SystemMessageBean.DataBean m = data.get(position);
        h.title.setText(m.getMessageTitle());
        h.time.setText(m.getAddTime());
        // The point shows only when isRead is null; any non-null value, whatever it holds, hides
        // it.
        h.unread.setVisibility(m.getIsRead() == null ? View.VISIBLE : View.GONE);
        h.itemView.setOnClickListener(v -> {
            // Reads the listener and position at tap time, so a listener set after binding still
            // works; with no listener the tap is ignored, and getAdapterPosition may be
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            if (listener != null) listener.onItemClick(h.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // data must be non-null from construction on, or this throws NullPointerException.
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, time, unread;

        /**
         * Finds the three TextViews once per holder, so binding only sets text and visibility.
         */
        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.user_manger_new);
            time = v.findViewById(R.id.user_manger_time);
            unread = v.findViewById(R.id.system_message_count);
        }
    }
}
