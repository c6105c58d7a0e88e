/*
 * Full-screen overlay attached to the activity's decor view. It dims the page and cuts a
 * transparent hole over a target view, and it can place a custom guide view beside that hole.
 * Builder fills in the fields, show attaches the overlay, and hide removes it. onLayout computes
 * the hole in overlay coordinates from both views' window positions and places the guide view, and
 * onDraw paints the dim color and clears the hole with a CLEAR xfermode.
 */
package com.daltevo.internet.doctor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 新手引导蒙层：盖住整个页面，在目标控件处挖出圆形/椭圆/矩形的亮区，并把说明图放在目标的指定方向；
 * 点蒙层回调 OnClickCallback
 */
public class GuideView extends FrameLayout {
    /**
     * The side of the hole where the custom guide view is placed.
     */
    public enum Direction {LEFT, TOP, RIGHT, BOTTOM}

    /**
     * CIRCULAR widens the target bounds to a square and draws an oval. ELLIPSE draws an oval in
     * the target bounds, and RECTANGULAR clears them as a rectangle.
     */
    public enum MyShape {CIRCULAR, ELLIPSE, RECTANGULAR}

    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.CIRCULAR;
    /**
     * Default dim color: black with partial alpha, so the page stays faintly visible.
     */
    private int bgColor = 0xCC000000;
    private OnClickCallback onClickCallback;
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();

    public GuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this call, no dimming or hole would be
        // drawn.
        setWillNotDraw(false);
        // Software rendering lets the CLEAR xfermode leave truly transparent pixels that show the
        // page underneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                }
            }
        });
    }

    private ViewGroup decor() {
        // The context must be an Activity; any other context fails the cast.
        return (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
    }

    public void show() {
        // Showing again while attached is ignored. A missing target also blocks showing, since
        // onLayout reads targetView without a null check.
        if (getParent() != null || targetView == null) {
            return;
        }
        decor().addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        // Both positions are in window coordinates, so the difference places the target inside the
        // overlay. For example, a target at (100,400) sized 80x40 with the overlay at (0,0) gives
        // the hole (100,400,180,440).
        float l = target[0] - self[0];
        float t = target[1] - self[1];
        hole.set(l, t, l + targetView.getWidth(), t + targetView.getHeight());
        if (shape == MyShape.CIRCULAR) {
            // With the example hole, r=40 turns it into the square (100,380,180,460) centered at
            // (140,420).
            float r = Math.max(hole.width(), hole.height()) / 2;
            hole.set(hole.centerX() - r, hole.centerY() - r, hole.centerX() + r, hole.centerY() + r);
        }
        if (customGuideView != null) {
            // Uses the size from FrameLayout's measure pass with WRAP_CONTENT, then replaces the
            // position super.onLayout gave the guide view.
            int w = customGuideView.getMeasuredWidth();
            int h = customGuideView.getMeasuredHeight();
            // Starts centered on the hole. Each direction then moves one axis: TOP and BOTTOM keep
            // the x centered, while LEFT and RIGHT keep the y centered.
            float x = hole.centerX() - w / 2f;
            float y = hole.centerY() - h / 2f;
            switch (direction) {
                case TOP:
                    y = hole.top - h;
                    break;
                case BOTTOM:
                    y = hole.bottom;
                    break;
                case LEFT:
                    x = hole.left - w;
                    break;
                // Covers RIGHT, the only value not matched above.
                default:
                    x = hole.right;
                    break;
            }
            // Clamps the guide into the overlay; a guide larger than the overlay ends up pinned at
            // 0.
            x = Math.max(0, Math.min(getWidth() - w, x));
            y = Math.max(0, Math.min(getHeight() - h, y));
            customGuideView.layout((int) x, (int) y, (int) x + w, (int) y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ELLIPSE and CIRCULAR both reach drawOval; they differ only in the hole bounds set in
        // onLayout.
        canvas.drawColor(bgColor);
        switch (shape) {
            case RECTANGULAR:
                canvas.drawRect(hole, clear);
                break;
            default:
                canvas.drawOval(hole, clear);
                break;
        }
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            // A view can have only one parent, so it is detached first; addView would throw
            // otherwise.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            guideView.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        /**
         * Each call returns the same configured overlay instance.
         */
        public GuideView build() {
            return guideView;
        }
    }
}
