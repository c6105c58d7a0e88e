/*
 * Butter Knife binding for the purchase-record screen: it looks up each annotated view by id in a
 * root view and writes it into the activity's public fields. unbind clears those fields and drops
 * the activity reference, so a second call throws.
 */
package com.daltevo.internet.doctor.activity.services;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltevo.internet.doctor.R;

public class BugRecordActivity_ViewBinding implements Unbinder {
    private BugRecordActivity target;

    public BugRecordActivity_ViewBinding(BugRecordActivity target) {
        // With no root given, the activity window's decor view is searched, so the content layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BugRecordActivity_ViewBinding(BugRecordActivity target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, the lookup throws, and the quoted
        // field name appears in that error message.
        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
        target.no_data_bg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'no_data_bg'", LinearLayout.class);
        target.no_data_img = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'no_data_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        BugRecordActivity target = this.target;
        // Clearing target first makes unbind one-shot: any later call finds null and fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lin_back = null;
        target.title = null;
        target.refresh_layout = null;
        target.rv_video_live = null;
        target.no_data_bg = null;
        target.no_data_img = null;
    }
}
