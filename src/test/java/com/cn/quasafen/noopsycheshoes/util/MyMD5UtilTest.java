/*
 * Checks MyMD5Util.MD5 against the known digests of an ASCII string and a non-ASCII string, so
 * both the byte encoding used and the lower-case hex output are pinned.
 */
package com.cn.quasafen.noopsycheshoes.util;

import static org.junit.Assert.assertEquals;

import com.cn.quasafen.noopsycheshoes.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMD5UtilTest {
	@Before
	public void setUp() {
		Host.prepare();
	}

	@Test
	public void md5IsLowerCaseHexOfUtf8() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", MyMD5Util.MD5("123456"));
		assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MyMD5Util.MD5("中文"));
	}
}
