/*
 * Hands out one lazily created xUtils BitmapUtils; synchronized creation keeps it single, and it
 * is built with the first caller's context.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapUtilsHelp {

	private static BitmapUtils bitmapUtils = null;
	private BitmapUtilsHelp(){}
	public static synchronized BitmapUtils getBitmapUtils(Context context){
		if(bitmapUtils == null){
			bitmapUtils = new BitmapUtils(context);
		}
		return bitmapUtils;
	}
}
