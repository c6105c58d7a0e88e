// Stands in for iielse's SwitchView (com.github.iielse.switchbutton): an on/off switch; a tap asks the listener, which sets the state (with no listener the tap toggles it). Reads app:isOpened and app:primaryColor.
package com.github.iielse.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int onColor;
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        opened = attrs != null && attrs.getAttributeBooleanValue(NS, "isOpened", false);
        onColor = attrs == null ? 0xFF53D769 : attrs.getAttributeIntValue(NS, "primaryColor", 0xFF53D769);
        setClickable(true);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /**
     * In this stub this does the same as setOpened; in the library, toggleSwitch animates the knob
     * to the new state, while setOpened jumps straight there.
     */
    public void toggleSwitch(boolean open) {
        setOpened(open);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener == null) setOpened(!opened);
        else if (opened) listener.toggleToOff(this);
        else listener.toggleToOn(this);
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2, inset = h / 15;
        rect.set(0, 0, w, h);
        paint.setColor(opened ? onColor : 0xFFE3E3E3);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(opened ? w - r : r, r, r - inset, paint);
    }
}
