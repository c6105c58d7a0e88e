/*
 * Assigns each view field of ZyEditorActivity from a layout tree looked up by id, and clears those
 * fields again later, following the ButterKnife Unbinder contract. The constructor does every
 * lookup at once, so all fields are set when it returns; otherwise it fails at the first view that
 * is missing. The stored target is the only state, and unbind uses it up, so each binding object
 * serves one bind-then-unbind cycle.
 */
package com.daltevo.internet.doctor.activity.home.zypresc;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.HorizontalListView;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.view.NumPicker4;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ZyEditorActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between binding and unbinding; null means the bindings have already been
     * cleared.
     */
    private ZyEditorActivity target;

    /**
     * Searches the whole window, so it must run after the activity has set its content view;
     * before that the ids are absent and the first required lookup throws.
     */
    public ZyEditorActivity_ViewBinding(ZyEditorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in field order and stop at the first failure, leaving earlier fields assigned
     * and later ones untouched.
     */
    public ZyEditorActivity_ViewBinding(ZyEditorActivity target, View source) {
        // Set before any lookup; if a lookup then throws, the constructor does not finish and the
        // caller gets no binding object.
        this.target = target;

        // Each call finds the view by id under source and casts it to the given class. It throws
        // IllegalStateException if the id is absent or the view has another type, and the quoted
        // text names the field in that message.
        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
        target.lin_yypl_choose = Utils.findRequiredViewAsType(source, R.id.lin_yypl_choose, "field 'lin_yypl_choose'", LinearLayout.class);
        target.lin_fysj_choose = Utils.findRequiredViewAsType(source, R.id.lin_fysj_choose, "field 'lin_fysj_choose'", LinearLayout.class);
        target.lin_fyjj_choose = Utils.findRequiredViewAsType(source, R.id.lin_fyjj_choose, "field 'lin_fyjj_choose'", LinearLayout.class);
        target.tv_yypl = Utils.findRequiredViewAsType(source, R.id.tv_yypl, "field 'tv_yypl'", TextView.class);
        target.tv_fysj = Utils.findRequiredViewAsType(source, R.id.tv_fysj, "field 'tv_fysj'", TextView.class);
        target.tv_fyjj = Utils.findRequiredViewAsType(source, R.id.tv_fyjj, "field 'tv_fyjj'", TextView.class);
        target.add_yp = Utils.findRequiredViewAsType(source, R.id.add_yp, "field 'add_yp'", LinearLayout.class);
        target.list_yp = Utils.findRequiredViewAsType(source, R.id.list_yp, "field 'list_yp'", ListView.class);
        target.tv_yp = Utils.findRequiredViewAsType(source, R.id.tv_yp, "field 'tv_yp'", TextView.class);
        target.tv_kl = Utils.findRequiredViewAsType(source, R.id.tv_kl, "field 'tv_kl'", TextView.class);
        // The id is all lower case while the field is camel case, so renaming either side must
        // keep the pair in step.
        target.horizontalListView = Utils.findRequiredViewAsType(source, R.id.horizontallistview, "field 'horizontalListView'", HorizontalListView.class);
        target.et_bz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'et_bz'", EditText.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.et_cfmc = Utils.findRequiredViewAsType(source, R.id.et_cfmc, "field 'et_cfmc'", EditText.class);
        target.zhenduan_tv = Utils.findRequiredViewAsType(source, R.id.zhenduan_tv, "field 'zhenduan_tv'", TextView.class);
        target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
        target.rel_zd = Utils.findRequiredViewAsType(source, R.id.rel_zd, "field 'rel_zd'", RelativeLayout.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.tv_nf = Utils.findRequiredViewAsType(source, R.id.tv_nf, "field 'tv_nf'", TextView.class);
        target.tv_wy = Utils.findRequiredViewAsType(source, R.id.tv_wy, "field 'tv_wy'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
        target.iv_yp = Utils.findRequiredViewAsType(source, R.id.iv_yp, "field 'iv_yp'", ImageView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.yp_kl = Utils.findRequiredViewAsType(source, R.id.yp_kl, "field 'yp_kl'", TextView.class);
        target.lin_ypkl = Utils.findRequiredViewAsType(source, R.id.lin_ypkl, "field 'lin_ypkl'", LinearLayout.class);
        target.nf_wy = Utils.findRequiredViewAsType(source, R.id.nf_wy, "field 'nf_wy'", TextView.class);
        target.lin_nfwy = Utils.findRequiredViewAsType(source, R.id.lin_nfwy, "field 'lin_nfwy'", LinearLayout.class);
        target.yypl2 = Utils.findRequiredViewAsType(source, R.id.yypl2, "field 'yypl2'", TextView.class);
        target.fysj2 = Utils.findRequiredViewAsType(source, R.id.fysj2, "field 'fysj2'", TextView.class);
        target.fyjj2 = Utils.findRequiredViewAsType(source, R.id.fyjj2, "field 'fyjj2'", TextView.class);
        target.bz = Utils.findRequiredViewAsType(source, R.id.bz, "field 'bz'", TextView.class);
        target.lin_list = Utils.findRequiredViewAsType(source, R.id.lin_list, "field 'lin_list'", LinearLayout.class);
        target.zy_rx = Utils.findRequiredViewAsType(source, R.id.zy_rx, "field 'zy_rx'", MyGridView.class);
        target.lin_cfmc = Utils.findRequiredViewAsType(source, R.id.lin_cfmc, "field 'lin_cfmc'", LinearLayout.class);
        target.rel2 = Utils.findRequiredViewAsType(source, R.id.rel2, "field 'rel2'", RelativeLayout.class);
        target.rel_info = Utils.findRequiredViewAsType(source, R.id.rel_info, "field 'rel_info'", RelativeLayout.class);
        target.lin_add = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'lin_add'", LinearLayout.class);
        target.num_count = Utils.findRequiredViewAsType(source, R.id.num_count, "field 'num_count'", NumPicker4.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the shared field can be cleared before the view fields are nulled.
        ZyEditorActivity target = this.target;
        // A repeated call finds null here and fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this object no longer keeps the activity reachable and any later call
        // hits the check above.
        this.target = null;

        // Nulling the fields drops the activity's references to its view tree; activity code that
        // touches them after unbind gets a NullPointerException.
        target.lin_back = null;
        target.title = null;
        target.title2 = null;
        target.lin_yypl_choose = null;
        target.lin_fysj_choose = null;
        target.lin_fyjj_choose = null;
        target.tv_yypl = null;
        target.tv_fysj = null;
        target.tv_fyjj = null;
        target.add_yp = null;
        target.list_yp = null;
        target.tv_yp = null;
        target.tv_kl = null;
        target.horizontalListView = null;
        target.et_bz = null;
        target.tv_total = null;
        target.et_cfmc = null;
        target.zhenduan_tv = null;
        target.id_flowlayout = null;
        target.rel_zd = null;
        target.tv_submit = null;
        target.tv_nf = null;
        target.tv_wy = null;
        target.tv_num = null;
        target.tv_info = null;
        target.iv_yp = null;
        target.tv2 = null;
        target.yp_kl = null;
        target.lin_ypkl = null;
        target.nf_wy = null;
        target.lin_nfwy = null;
        target.yypl2 = null;
        target.fysj2 = null;
        target.fyjj2 = null;
        target.bz = null;
        target.lin_list = null;
        target.zy_rx = null;
        target.lin_cfmc = null;
        target.rel2 = null;
        target.rel_info = null;
        target.lin_add = null;
        // This list matches the constructor's one for one; a field added to only one list either
        // stays bound after unbind or is never bound.
        target.num_count = null;
    }
}
