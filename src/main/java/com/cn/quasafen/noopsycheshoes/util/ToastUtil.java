/*
 * Shows short toasts through one reused Toast: the first call creates it, and each later call only
 * changes its text and shows it again.
 */
package com.cn.quasafen.noopsycheshoes.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private Context context;
	private Toast toast;

	public ToastUtil(Context context) {
		this.context = context;
	}

	/**
	 * 显示短提示
	 */
	public void getToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
}
