/*
 * Checks FlyUtil's fixed conversions at exact values on their step points, its CRC computed over a
 * whole buffer and byte by byte with the same result, and Tools.hasSdcard under the two storage
 * states Robolectric can set.
 */
package com.cn.quasafen.noopsycheshoes.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.cn.quasafen.noopsycheshoes.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** J41: FlyUtil's conversions and Tools.hasSdcard. */
@RunWith(RobolectricTestRunner.class)
public class FlyUtilTest {
	@Before
	public void setUp() {
		Host.prepare();
	}

	@Test
	public void batteryStepsCaloriesTimeAndTargets() {
		// powerMv is stepwise: the pairs 2741/2740 and 2101/2100 sit on either side of a step, and
		// 2901 already reads 100.
		assertEquals(100, FlyUtil.powerMv(2901));
		assertEquals(57, FlyUtil.powerMv(2741));
		assertEquals(28, FlyUtil.powerMv(2740));
		assertEquals(15, FlyUtil.powerMv(2101));
		assertEquals(0, FlyUtil.powerMv(2100));
		// A delta of 0: 65 and 1000 must give exactly 40.5.
		assertEquals(40.5f, FlyUtil.calorieCounter(65, 1000), 0f);
		assertEquals("01:05", FlyUtil.toTimebyMinute(65));
		// Minutes become hours:minutes with no wrap at 24, so 1500 minutes is 25:00 and 65 is
		// 01:05.
		assertEquals("25:00", FlyUtil.toTimebyMinute(1500));
		// A comma-separated string becomes an int array in the same order.
		assertArrayEquals(new int[] { 30, 5, 120 }, FlyUtil.toTargets("30,5,120"));
	}

	@Test
	public void crc16CcittOfTheCheckStringByBothForms() {
		byte[] check = "123456789".getBytes();
		// 0x29B1 is the CRC-16/CCITT check value for "123456789" when started at 0xFFFF.
		assertEquals(0x29B1, FlyUtil.crchex(check, 0xFFFF, check.length));
		int crc = 0xFFFF;
		for (byte b : check) {
			// The byte form takes an unsigned value, hence b & 0xff, and the running CRC is fed
			// back each round; the final mask keeps the low 16 bits.
			crc = FlyUtil.crchex(b & 0xff, crc);
		}
		assertEquals(0x29B1, crc & 0xffff);
	}

	@Test
	public void sdcardOnlyWhenMountedReadWrite() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(Tools.hasSdcard());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		// A read-only mount does not count as an SD card.
		assertFalse(Tools.hasSdcard());
	}
}
