/*
 * A PopupWindow that wraps the given content view at its own size and shows it centered over the
 * parent view's window; cancel just dismisses it.
 */
package com.daltevo.internet.doctor.util;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class AutioMyDialog extends PopupWindow{
	View parent;
	public AutioMyDialog(View v,View view2) {
		super(view2.getContext());
		this.parent = view2;
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable is set here so that outside touches can dismiss the popup.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		
		this.setContentView(v);
	}
	
	public void show(){
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	public void cancel(){
		dismiss();
	}
}
