/*
 * Callbacks for cancel and confirm taps, each receiving the view and the dialog.
 */
package com.daltevo.internet.doctor.view

import android.app.Dialog
import android.view.View

interface OnDialogItemClickedListener {
    fun onCancelClick(view: View, dialog: Dialog)
    fun onConfirmClick(view: View, dialog: Dialog, data:Any?)
}
