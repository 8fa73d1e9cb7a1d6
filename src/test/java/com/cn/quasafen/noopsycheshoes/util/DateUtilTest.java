/*
 * Checks DateUtil's day shifts on dates written with 年, 月 and 日, across a year change and the 2016
 * leap day, plus a Date-based one-day add into March and the conversion of that form to
 * yyyy-MM-dd.
 */
package com.cn.quasafen.noopsycheshoes.util;

import static org.junit.Assert.assertEquals;

import com.cn.quasafen.noopsycheshoes.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {
	@Before
	public void setUp() {
		Host.prepare();
	}

	@Test
	public void dayShiftsCrossMonthAndYear() throws Exception {
		// Adding 1 to 2015年12月31日 rolls over both the month and the year.
		assertEquals("2016年01月01日", DateUtil.getDateString("2015年12月31日", 1, RuntimeEnvironment.getApplication()));
		// Subtracting 1 from 2016年03月01日 lands on 29 February because 2016 is a leap year.
		assertEquals("2016年02月29日", DateUtil.getDateString("2016年03月01日", -1, RuntimeEnvironment.getApplication()));
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals("2016-03-01", DateUtil.toDateYYYYMMDD(DateUtil.dateAddDay(f.parse("2016-02-29"), 1)));
		assertEquals("2016-01-05", DateUtil.toDateStrbyMMDD("2016年01月05日"));
	}
}
