/*
 * Binds the views of AcceptsActivity's layout to its fields, in the ButterKnife style. The
 * constructor looks up each required view by id in a source view and assigns it to the matching
 * field. unbind later sets every one of those fields back to null. The one-argument constructor
 * searches the window's decor view, so it only works after the activity's content view is set.
 */
package com.daltevo.internet.doctor.activity.home.accepts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;

/**
 * Keeps the target only so unbind can clear its fields and tell whether unbind already ran.
 */
public class AcceptsActivity_ViewBinding implements Unbinder {
    private AcceptsActivity target;

    public AcceptsActivity_ViewBinding(AcceptsActivity target) {
        // Searches the whole window by using the decor view as the source.
        this(target, target.getWindow().getDecorView());
    }

    public AcceptsActivity_ViewBinding(AcceptsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with this id is missing or has a different type.
        // The quoted field name appears in that error message.
        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", ImageView.class);
        target.lin_djz = Utils.findRequiredViewAsType(source, R.id.lin_djz, "field 'lin_djz'", LinearLayout.class);
        target.tv_djz = Utils.findRequiredViewAsType(source, R.id.tv_djz, "field 'tv_djz'", TextView.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
        target.lin_jzz = Utils.findRequiredViewAsType(source, R.id.lin_jzz, "field 'lin_jzz'", LinearLayout.class);
        target.tv_jzz = Utils.findRequiredViewAsType(source, R.id.tv_jzz, "field 'tv_jzz'", TextView.class);
        target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
        target.lin_yjs = Utils.findRequiredViewAsType(source, R.id.lin_yjs, "field 'lin_yjs'", LinearLayout.class);
        target.tv_yjs = Utils.findRequiredViewAsType(source, R.id.tv_yjs, "field 'tv_yjs'", TextView.class);
        target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", TextView.class);
        target.lin_qb = Utils.findRequiredViewAsType(source, R.id.lin_qb, "field 'lin_qb'", LinearLayout.class);
        target.tv_qb = Utils.findRequiredViewAsType(source, R.id.tv_qb, "field 'tv_qb'", TextView.class);
        target.line4 = Utils.findRequiredViewAsType(source, R.id.line4, "field 'line4'", TextView.class);
        // The refresh layout, the list and the empty-state view match the same ids that the search
        // screen binds.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
        target.lin_nodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'lin_nodata'", LinearLayout.class);
        target.lin_search = Utils.findRequiredViewAsType(source, R.id.lin_search, "field 'lin_search'", LinearLayout.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    public void unbind() {
        AcceptsActivity target = this.target;
        // A second call to unbind throws, because the target was cleared the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later call to unbind fails fast.
        this.target = null;

        // Nulling each field drops the activity's references to its views once the bindings are
        // released.
        target.lin_back = null;
        target.title = null;
        target.help = null;
        target.lin_djz = null;
        target.tv_djz = null;
        target.line = null;
        target.lin_jzz = null;
        target.tv_jzz = null;
        target.line2 = null;
        target.lin_yjs = null;
        target.tv_yjs = null;
        target.line3 = null;
        target.lin_qb = null;
        target.tv_qb = null;
        target.line4 = null;
        target.refresh_layout = null;
        target.rv_video_live = null;
        target.lin_nodata = null;
        target.lin_search = null;
        target.tv_count = null;
    }
}
