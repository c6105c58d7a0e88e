/*
 * An ItemDecoration that adds a fixed gap in px above every item except the first.
 */
package com.daltevo.internet.doctor.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 辅助
 */
public class RecyclerUtils {

    /**
     * 列表项之间的间隙（px），第一项上方不留
     */
    public static class ChatDetailItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public ChatDetailItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adapter position 0 gets no gap, and neither does a view with no adapter position
            // (-1).
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = space;
            }
        }
    }
}
