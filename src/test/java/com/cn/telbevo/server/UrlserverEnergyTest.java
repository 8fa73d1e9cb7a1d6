/*
 * Registers a fresh account before each test. Then it checks that a shoe binding is accepted and
 * that consumption and intake uploads read back with the values sent.
 */
package com.cn.telbevo.server;

import static org.junit.Assert.assertEquals;

import com.cn.quasafen.noopsycheshoes.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J38: Urlserver's binding and energy calls that no screen makes, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UrlserverEnergyTest {
	private String phone;

	@Before
	public void setUp() {
		Host.prepare();
		phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
		assertEquals("1", Urlserver.register(phone, "secret12"));
	}

	@Test
	public void bindingAndUploadedEnergyComeBack() {
		assertEquals("1", Urlserver.connectShoes(phone, "AA:BB:CC:DD:EE:01", "左鞋", "leftShoes",
				RuntimeEnvironment.getApplication()));

		assertEquals("1", Urlserver.upEnertyConsume(phone, "120.5", "300", "45", "465.5"));
		String[] consume = Urlserver.getEnertyConsume(phone);
		assertEquals(phone, consume[0]);
		assertEquals("120.5", consume[1]);
		assertEquals("300", consume[2]);
		assertEquals("45", consume[3]);
		assertEquals("465.5", consume[5]);

		assertEquals("1", Urlserver.upEnertyInstake(phone, "400", "700", "600", "90", "150", "80", "30", "2050"));
		String[] intake = Urlserver.getEnertyInstake(phone);
		assertEquals("2050", intake[15]);
		// Only the first ten characters are compared, so the two records agree on the day even
		// when their upload times differ by seconds.
		assertEquals(consume[6].substring(0, 10), intake[16].substring(0, 10));
	}
}
