/*
 * Holds the chat's messages and shows each one through a holder class chosen by its attachment's
 * class. Holder classes are numbered in the order they are first seen, and that number is the view
 * type. onCreateViewHolder turns the number back into a class and builds it by reflection.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's message list: each message shows through the view holder registered for its
 * attachment's class (NimUIKit.registerMsgItemViewHolder), text and the rest through
 * MsgViewHolderText.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Holder> {
    private final List<IMMessage> data = new ArrayList<>();
    /**
     * This list only grows, and each class's index is its view type for the rest of the adapter's
     * life.
     */
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    /** Adds the messages not in the list yet. */
    public void append(List<IMMessage> messages) {
        // Messages are compared by uuid against everything held, including those just added from
        // the same batch. Appending A and B to a list already holding A adds only B.
        for (IMMessage m : messages) {
            boolean known = false;
            for (IMMessage d : data) known |= d.getUuid().equals(m.getUuid());
            if (!known) data.add(m);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() { return data.size(); }

    @Override
    public int getItemViewType(int position) {
        MsgAttachment a = data.get(position).getAttachment();
        Class<? extends MsgViewHolderBase> c = a == null ? null : NimUIKit.getMsgItemViewHolder(a.getClass());
        // A message with no attachment, or with an attachment that has no registered holder, gets
        // MsgViewHolderText. For example, a text message first makes type 0, and the first message
        // with another registered class makes type 1.
        if (c == null) c = MsgViewHolderText.class;
        if (!types.contains(c)) types.add(c);
        return types.indexOf(c);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // The holder class needs a public constructor that takes the adapter. Without one,
            // this throws IllegalStateException.
            MsgViewHolderBase h = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            return new Holder(h, h.create(parent));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Binding reuses the holder built for this view type, so its class always matches the
        // message's type.
        holder.base.bind(data.get(position));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase base;

        Holder(MsgViewHolderBase base, android.view.View view) {
            super(view);
            this.base = base;
        }
    }
}
