/*
 * Lets the user reorder rows by long-pressing one and dragging it. The long-press records the
 * row's position in dragFrom, keeps a bitmap snapshot of the row, and stores where the finger sits
 * inside it. While dragFrom is valid, the list intercepts touches and moves redraw the list, and
 * dispatchDraw paints the snapshot under the finger. On release, move rotates the Map contents of
 * every row between the start and drop positions, then refreshes the adapter.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 长按条目后可上下拖动排序的列表：拖动时条目快照跟随手指，松手后把该条移到落点。
 * 条目数据为 Map 时（如常用语）按位置挪动各条内容，再刷新适配器。
 */
public class DragListView extends ListView {
    private final Paint paint = new Paint();
    private Bitmap dragBitmap;
    /**
     * INVALID_POSITION means no drag is in progress; any other value sends touches to the drag
     * branch of onTouchEvent and makes onInterceptTouchEvent claim the gesture.
     */
    private int dragFrom = INVALID_POSITION;
    /**
     * Last touch y in list coordinates. Both touch callbacks update it, so the long-press handler
     * can measure the grab offset from it.
     */
    private float dragY;
    private int grabOffset;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 180 out of 255 draws the dragged snapshot partly transparent over the rows below.
        paint.setAlpha(180);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragFrom = position;
                view.setDrawingCacheEnabled(true);
                Bitmap cache = view.getDrawingCache();
                // Copies the cache into a bitmap of its own, so the snapshot stays usable after
                // caching is turned off on the next line.
                dragBitmap = cache == null ? null : Bitmap.createBitmap(cache);
                view.setDrawingCacheEnabled(false);
                // For example, a finger at y=230 on a row whose top is 200 gives 30. The snapshot
                // is then drawn at dragY-30, keeping the same point of the row under the finger.
                grabOffset = (int) (dragY - view.getTop());
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        dragY = ev.getY();
        // Once a drag has started, this returns true so the gesture goes to this list's
        // onTouchEvent and no longer to the row.
        return dragFrom != INVALID_POSITION || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragY = ev.getY();
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Hit-tests at the horizontal center, so the drop row depends only on the finger's
                // height. When that point is in no row, y above the list maps to the first visible
                // position and anything else maps to the last visible.
                int to = pointToPosition(getWidth() / 2, (int) dragY);
                if (to == INVALID_POSITION) {
                    to = dragY < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
                }
                // No break follows, so a release also runs the reset below.
                move(dragFrom, to);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragFrom = INVALID_POSITION;
                dragBitmap = null;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void move(int from, int to) {
        // Needs a BaseAdapter for notifyDataSetChanged. A drop on the start row or on no position
        // changes nothing.
        if (from == to || to == INVALID_POSITION || !(getAdapter() instanceof BaseAdapter)) {
            return;
        }
        BaseAdapter adapter = (BaseAdapter) getAdapter();
        int lo = Math.min(from, to);
        int hi = Math.max(from, to);
        List<Map<Object, Object>> items = new ArrayList<>();
        for (int i = lo; i <= hi; i++) {
            // If any item in the range is not a Map, the whole move is abandoned and nothing is
            // changed.
            if (!(adapter.getItem(i) instanceof Map)) {
                return;
            }
            items.add((Map<Object, Object>) adapter.getItem(i));
        }
        // Makes copies first because the original maps are cleared and refilled below. Without the
        // copies, clearing would destroy contents that are still to be moved.
        List<Map<Object, Object>> contents = new ArrayList<>();
        for (Map<Object, Object> m : items) {
            contents.add(new java.util.HashMap<>(m));
        }
        // For example, from=1 and to=3 give lo=1 and [A,B,C] becomes [B,C,A]. From=3 and to=1 give
        // [C,A,B].
        contents.add(to - lo, contents.remove(from - lo));
        for (int i = 0; i < items.size(); i++) {
            // Writes back into the same Map objects the adapter holds, so only their contents
            // change places.
            items.get(i).clear();
            items.get(i).putAll(contents.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // Drawn after the children at x=0, so the snapshot appears on top of the rows.
            canvas.drawBitmap(dragBitmap, 0, dragY - grabOffset, paint);
        }
    }
}
