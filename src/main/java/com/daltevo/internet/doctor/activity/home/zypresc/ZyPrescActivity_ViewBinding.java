/*
 * Binds each view field of a ZyPrescActivity to the view with the matching resource ID, then
 * clears those fields again on unbind. The one-argument constructor searches the activity's window
 * decor view, and the two-argument form searches any given root. Each lookup is a required Butter
 * Knife lookup, so a missing ID or a view of the wrong class throws at construction. The target
 * stays set until the first unbind, and a second unbind throws IllegalStateException.
 */
package com.daltevo.internet.doctor.activity.home.zypresc;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ZyPrescActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, then null; unbind relies on this to
     * detect repeated calls.
     */
    private ZyPrescActivity target;

    public ZyPrescActivity_ViewBinding(ZyPrescActivity target) {
        // The activity's layout must already be inflated into its window, or the first required
        // lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source can be any view whose subtree holds every ID bound below.
     */
    public ZyPrescActivity_ViewBinding(ZyPrescActivity target, View source) {
        this.target = target;

        // Each quoted description appears in the exception message, so a failed lookup names the
        // activity field that could not be bound.
        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
        target.rel_xzcf = Utils.findRequiredViewAsType(source, R.id.rel_xzcf, "field 'rel_xzcf'", LinearLayout.class);
        target.tv_xzcf = Utils.findRequiredViewAsType(source, R.id.tv_xzcf, "field 'tv_xzcf'", TextView.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
        target.rel_cyf = Utils.findRequiredViewAsType(source, R.id.rel_cyf, "field 'rel_cyf'", LinearLayout.class);
        target.tv_cyf = Utils.findRequiredViewAsType(source, R.id.tv_cyf, "field 'tv_cyf'", TextView.class);
        target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
        target.rel_xdf = Utils.findRequiredViewAsType(source, R.id.rel_xdf, "field 'rel_xdf'", LinearLayout.class);
        target.tv_xdf = Utils.findRequiredViewAsType(source, R.id.tv_xdf, "field 'tv_xdf'", TextView.class);
        target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", TextView.class);
        target.add_submit = Utils.findRequiredViewAsType(source, R.id.add_submit, "field 'add_submit'", TextView.class);
        target.lin_cycf = Utils.findRequiredViewAsType(source, R.id.lin_cycf, "field 'lin_cycf'", LinearLayout.class);
        target.rv_video_live = Utils.findRequiredViewAsType(source, R.id.rv_video_live, "field 'rv_video_live'", RecyclerView.class);
        // The search box is the only field typed as EditText, so the activity can use editing
        // methods on it directly.
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.lin_choose = Utils.findRequiredViewAsType(source, R.id.lin_choose, "field 'lin_choose'", LinearLayout.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        // The name, age, phone and ID-card fields are bound as TextView; an EditText in the layout
        // still matches because it subclasses TextView, but the activity sees only TextView
        // methods.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
        target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", TextView.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", TextView.class);
        target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", TextView.class);
        // The view type comes from the com.zhy flow layout library, so the layout must declare
        // that exact class or a subclass.
        target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
        target.rel_lszd = Utils.findRequiredViewAsType(source, R.id.rel_lszd, "field 'rel_lszd'", RelativeLayout.class);
        target.rel_zd = Utils.findRequiredViewAsType(source, R.id.rel_zd, "field 'rel_zd'", RelativeLayout.class);
        target.zhenduan_tv = Utils.findRequiredViewAsType(source, R.id.zhenduan_tv, "field 'zhenduan_tv'", TextView.class);
        target.lin_top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_top'", LinearLayout.class);
        target.lin_nodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'lin_nodata'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local so the field can be cleared first while the views below
        // are still reachable.
        ZyPrescActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the views makes any later unbind fail at the check above.
        this.target = null;

        // Nulling each reference lets the views be garbage collected, and any later use of these
        // fields from the activity sees null.
        target.lin_back = null;
        target.title = null;
        target.title2 = null;
        target.rel_xzcf = null;
        target.tv_xzcf = null;
        target.line = null;
        target.rel_cyf = null;
        target.tv_cyf = null;
        target.line2 = null;
        target.rel_xdf = null;
        target.tv_xdf = null;
        target.line3 = null;
        target.add_submit = null;
        target.lin_cycf = null;
        target.rv_video_live = null;
        target.et_search = null;
        target.lin_choose = null;
        target.tv_sex = null;
        target.et_name = null;
        target.et_age = null;
        target.et_phone = null;
        target.et_idcard = null;
        target.id_flowlayout = null;
        target.rel_lszd = null;
        target.rel_zd = null;
        target.zhenduan_tv = null;
        target.lin_top = null;
        target.lin_nodata = null;
    }
}
