/*
 * Connects all twenty @BindView fields of IdCardUploadActivity to their views by id under a root
 * view and clears them again on unbind. With the one-argument constructor the root is the window's
 * decor view. findRequiredViewAsType throws when an id is missing or the view has another type,
 * and the quoted field name appears in that error. Binding stops at the first failing lookup, so
 * the fields after it stay unset. unbind drops the target before clearing the fields, so calling
 * it twice throws IllegalStateException.
 */
package com.daltevo.internet.doctor.activity.login.cert;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;

public class IdCardUploadActivity_ViewBinding implements Unbinder {
    private IdCardUploadActivity target;

    public IdCardUploadActivity_ViewBinding(IdCardUploadActivity target) {
        // Uses the whole window as the search root, so the layout must already be set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public IdCardUploadActivity_ViewBinding(IdCardUploadActivity target, View source) {
        // Stored so that unbind can find the activity later and detect a repeat call.
        this.target = target;

        target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.idcard_submit = Utils.findRequiredViewAsType(source, R.id.idcard_submit, "field 'idcard_submit'", TextView.class);
        // The two frames and their image views are separate lookups; each id must map to the exact
        // class given, or binding fails here.
        target.fra_zheng = Utils.findRequiredViewAsType(source, R.id.fra_zheng, "field 'fra_zheng'", FrameLayout.class);
        target.fra_fan = Utils.findRequiredViewAsType(source, R.id.fra_fan, "field 'fra_fan'", FrameLayout.class);
        target.iv_zheng = Utils.findRequiredViewAsType(source, R.id.iv_zheng, "field 'iv_zheng'", ImageView.class);
        target.lin_hint_zheng = Utils.findRequiredViewAsType(source, R.id.lin_hint_zheng, "field 'lin_hint_zheng'", LinearLayout.class);
        target.iv_fan = Utils.findRequiredViewAsType(source, R.id.iv_fan, "field 'iv_fan'", ImageView.class);
        target.lin_hint_fan = Utils.findRequiredViewAsType(source, R.id.lin_hint_fan, "field 'lin_hint_fan'", LinearLayout.class);
        target.lin_hint = Utils.findRequiredViewAsType(source, R.id.lin_hint, "field 'lin_hint'", LinearLayout.class);
        target.lin_hint2 = Utils.findRequiredViewAsType(source, R.id.lin_hint2, "field 'lin_hint2'", LinearLayout.class);
        target.lin_hint3 = Utils.findRequiredViewAsType(source, R.id.lin_hint3, "field 'lin_hint3'", LinearLayout.class);
        target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
        target.tv_flag2 = Utils.findRequiredViewAsType(source, R.id.tv_flag2, "field 'tv_flag2'", TextView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.iv_close2 = Utils.findRequiredViewAsType(source, R.id.iv_close2, "field 'iv_close2'", ImageView.class);
        // The lin_edit2 group and its two buttons are bound like the rest; the buttons are
        // expected to be TextViews.
        target.lin_edit2 = Utils.findRequiredViewAsType(source, R.id.lin_edit2, "field 'lin_edit2'", LinearLayout.class);
        target.btn_exit2 = Utils.findRequiredViewAsType(source, R.id.btn_exit2, "field 'btn_exit2'", TextView.class);
        target.btn_submit2 = Utils.findRequiredViewAsType(source, R.id.btn_submit2, "field 'btn_submit2'", TextView.class);
    }

    @Override
    public void unbind() {
        IdCardUploadActivity target = this.target;
        // A second unbind finds the target already null and fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard above sees the bindings as gone even if nulling a field were
        // interrupted.
        this.target = null;

        // Each bound field is set back to null, so the activity keeps no references to its views
        // after unbinding.
        target.lin_back = null;
        target.title = null;
        target.iv_more = null;
        target.idcard_submit = null;
        target.fra_zheng = null;
        target.fra_fan = null;
        target.iv_zheng = null;
        target.lin_hint_zheng = null;
        target.iv_fan = null;
        target.lin_hint_fan = null;
        target.lin_hint = null;
        target.lin_hint2 = null;
        target.lin_hint3 = null;
        target.tv_flag = null;
        target.tv_flag2 = null;
        target.iv_close = null;
        target.iv_close2 = null;
        target.lin_edit2 = null;
        target.btn_exit2 = null;
        target.btn_submit2 = null;
    }
}
