/*
 * Looks up the views of a RegisterActivity's layout by id, stores them in the activity's fields,
 * and clears those fields again on unbind. The one-argument constructor uses the window's decor
 * view as the search root and passes it to the two-argument constructor, which does every lookup
 * at once. unbind must come after binding and must run only once, because it drops the target
 * before nulling the fields.
 */
package com.daltevo.internet.doctor.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.TimeButton;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Searching from the decor view covers the whole window, so the content view must already
        // be set when this form is used.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class throws, so the layout
        // must hold all eleven ids with these types, and tv_code must be a TimeButton.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TimeButton.class);
        target.et_moblie = Utils.findRequiredViewAsType(source, R.id.et_moblie, "field 'et_moblie'", EditText.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.iv_eye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.cb_box = Utils.findRequiredViewAsType(source, R.id.cb_box, "field 'cb_box'", CheckBox.class);
        target.tv_yhxy = Utils.findRequiredViewAsType(source, R.id.tv_yhxy, "field 'tv_yhxy'", TextView.class);
        target.tv_yszc = Utils.findRequiredViewAsType(source, R.id.tv_yszc, "field 'tv_yszc'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind hit the null check and throw
        // instead of running again.
        this.target = null;

        target.tv_title = null;
        target.tv_code = null;
        target.et_moblie = null;
        target.et_name = null;
        target.et_code = null;
        target.iv_eye = null;
        target.et_pwd = null;
        target.tv_send = null;
        target.cb_box = null;
        target.tv_yhxy = null;
        target.tv_yszc = null;
    }
}
