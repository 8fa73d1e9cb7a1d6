/*
 * Checks that Read_ble.read turns an int array into two uppercase hex digits per value, joined by
 * dashes, after Host.prepare readies the environment.
 */
package com.cn.telbevo.ble;

import static org.junit.Assert.assertEquals;

import com.cn.quasafen.noopsycheshoes.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Read_bleTest {
	@Before
	public void setUp() {
		Host.prepare();
	}

	@Test
	public void twoUpperCaseHexDigitsPerByteJoinedByDash() {
		// Both padding and case show here: 15 becomes 0F and 255 becomes FF.
		int[] data = { 0, 0x81, 0, 9, 1, 15, 50, 1, 20, 0, 7, 30, 255 };
		assertEquals("00-81-00-09-01-0F-32-01-14-00-07-1E-FF", Read_ble.read(data));
	}
}
