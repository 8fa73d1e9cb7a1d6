/*
 * Decimal rounding for float values.
 */
package com.cn.quasafen.noopsycheshoes.util;

import java.math.BigDecimal;

public class Arithmetic {

	/**
	 * 四舍五入，保留scale位小数
	 */
	public static float round(float value, int scale) {
		// Going through Float.toString keeps the printed digits: 1.005f rounds to 1.01 at scale 2,
		// where new BigDecimal(1.005f) would give 1.00.
		BigDecimal b = new BigDecimal(Float.toString(value));
		return b.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}
}
