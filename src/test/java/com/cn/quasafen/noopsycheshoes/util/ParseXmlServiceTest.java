/*
 * Parses a small update document from a byte stream and checks that ParseXmlService returns the
 * text of its versionCode, fileName and loadUrl elements as strings, keyed by element name.
 */
package com.cn.quasafen.noopsycheshoes.util;

import static org.junit.Assert.assertEquals;

import com.cn.quasafen.noopsycheshoes.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ParseXmlServiceTest {
	@Before
	public void setUp() {
		Host.prepare();
	}

	@Test
	public void readsTheThreeUpdateFields() throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n <versionCode>7</versionCode>\n"
				+ " <fileName>shoes_v7</fileName>\n <loadUrl>http://127.0.0.1:1/apk/shoes_v7.apk</loadUrl>\n</update>";
		// The text is handed over as UTF-8 bytes to match the encoding named in the XML
		// declaration.
		HashMap<String, String> map = new ParseXmlService().parseXml(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		assertEquals("7", map.get("versionCode"));
		assertEquals("shoes_v7", map.get("fileName"));
		assertEquals("http://127.0.0.1:1/apk/shoes_v7.apk", map.get("loadUrl"));
	}
}
