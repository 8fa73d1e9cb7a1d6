/*
 * Adds one method to the platform picker. Its only constructor is the one the layout inflater
 * calls, so the picker is created from XML.
 */
package com.cn.quasafen.noopsycheshoes.numberpi;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 系统 NumberPicker，加上显示在数值后的单位（setLable）
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLable(final String lable) {
		setFormatter(new Formatter() {
			@Override
			public String format(int value) {
				// E.g. 72 with " kg" shows "72 kg"; getValue still returns the integer.
				return value + lable;
			}
		});
	}
}
