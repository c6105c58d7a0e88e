/*
 * Binds the views of MyHomePageActivity2 to its annotated fields by resource id and clears them
 * again on unbind.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.CircleImageView;

public class MyHomePageActivity2_ViewBinding implements Unbinder {
    private MyHomePageActivity2 target;

    public MyHomePageActivity2_ViewBinding(MyHomePageActivity2 target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public MyHomePageActivity2_ViewBinding(MyHomePageActivity2 target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has a
        // different type. Because of this, every field is non-null after construction.
        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
        target.rel_scly = Utils.findRequiredViewAsType(source, R.id.rel_scly, "field 'rel_scly'", RelativeLayout.class);
        target.rel_grjj = Utils.findRequiredViewAsType(source, R.id.rel_grjj, "field 'rel_grjj'", RelativeLayout.class);
        target.lin_scly = Utils.findRequiredViewAsType(source, R.id.lin_scly, "field 'lin_scly'", LinearLayout.class);
        target.lin_grjj = Utils.findRequiredViewAsType(source, R.id.lin_grjj, "field 'lin_grjj'", LinearLayout.class);
        target.tv_scly = Utils.findRequiredViewAsType(source, R.id.tv_scly, "field 'tv_scly'", TextView.class);
        target.tv_grjj = Utils.findRequiredViewAsType(source, R.id.tv_grjj, "field 'tv_grjj'", TextView.class);
        target.tv_bj = Utils.findRequiredViewAsType(source, R.id.tv_bj, "field 'tv_bj'", TextView.class);
        target.tv_bj2 = Utils.findRequiredViewAsType(source, R.id.tv_bj2, "field 'tv_bj2'", TextView.class);
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_zc = Utils.findRequiredViewAsType(source, R.id.tv_zc, "field 'tv_zc'", TextView.class);
        target.tv_ks = Utils.findRequiredViewAsType(source, R.id.tv_ks, "field 'tv_ks'", TextView.class);
        target.scly2 = Utils.findRequiredViewAsType(source, R.id.scly2, "field 'scly2'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        MyHomePageActivity2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the view references lets the released views be garbage collected even while the
        // activity object is still referenced.
        target.lin_back = null;
        target.rel_scly = null;
        target.rel_grjj = null;
        target.lin_scly = null;
        target.lin_grjj = null;
        target.tv_scly = null;
        target.tv_grjj = null;
        target.tv_bj = null;
        target.tv_bj2 = null;
        target.iv_photo = null;
        target.tv_name = null;
        target.tv_zc = null;
        target.tv_ks = null;
        target.scly2 = null;
    }
}
