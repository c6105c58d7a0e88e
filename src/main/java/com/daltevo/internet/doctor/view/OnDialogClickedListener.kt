/*
 * Callbacks for cancel, confirm and link taps, each receiving the tapped view and the dialog.
 */
package com.daltevo.internet.doctor.view

import android.app.Dialog
import android.view.View

interface OnDialogClickedListener {
    fun onCancelClick(view: View, dialog: Dialog)
    fun onConfirmClick(view: View, dialog: Dialog, data:Any?)
    fun onUrlClick(view: View, dialog: Dialog, data:Any?)
}
