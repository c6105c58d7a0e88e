/*
 * Callback that receives the tapped view, its dialog and optional data.
 */
package com.daltevo.internet.doctor.view

import android.app.Dialog
import android.view.View

interface OnConfirmClickedListener {
    fun onConfirmClick(view: View, dialog: Dialog, data:Any?)
}
