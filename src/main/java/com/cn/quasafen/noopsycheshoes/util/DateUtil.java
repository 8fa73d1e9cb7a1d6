/*
 * Formats and shifts dates, moving between the "yyyy年MM月dd日" display text and "yyyy-MM-dd". Each
 * call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.cn.quasafen.noopsycheshoes.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	/**
	 * 今天，格式 yyyy年MM月dd日
	 */
	public static String getCurrentDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(new Date());
	}

	/**
	 * 日期转 yyyy-MM-dd
	 */
	public static String toDateYYYYMMDD(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/**
	 * yyyy年MM月dd日 转 yyyy-MM-dd（选择日期对话框的参数）
	 */
	public static String toDateStrbyMMDD(String date) {
		try {
			Date d = new SimpleDateFormat("yyyy年MM月dd日").parse(date);
			return new SimpleDateFormat("yyyy-MM-dd").format(d);
		} catch (ParseException e) {
			e.printStackTrace();
			// Text that does not parse comes back unchanged, after the stack trace is printed.
			return date;
		}
	}

	/**
	 * yyyy年MM月dd日 加减天数，格式不变
	 */
	public static String getDateString(String date, int days, Context context) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		try {
			// The text is parsed, shifted by Calendar and formatted again. Negative days go
			// backward, and month or year ends roll over, e.g. 1 day after the last day of a month
			// gives the first day of the next.
			return sdf.format(dateAddDay(sdf.parse(date), days));
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
	}

	public static Date dateAddDay(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}
}
