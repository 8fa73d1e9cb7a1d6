/*
 * Reads an update description from a stream and returns its versionCode, fileName and loadUrl
 * texts, trimmed and keyed by tag name. The stream is always closed, whether parsing succeeds or
 * fails.
 */
package com.cn.quasafen.noopsycheshoes.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.util.Xml;

/**
 * 解析更新文件：
 * &lt;update&gt;&lt;versionCode&gt;2&lt;/versionCode&gt;&lt;fileName&gt;shoes&lt;/fileName&gt;&lt;loadUrl&gt;http://…/shoes.apk&lt;/loadUrl&gt;&lt;/update&gt;
 */
public class ParseXmlService {

	public HashMap<String, String> parseXml(InputStream inStream) throws IOException {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inStream, "UTF-8");
			int eventType = parser.getEventType();
			// Walks every event up to the end of the document. A repeated tag overwrites the
			// earlier value, and a tag that is missing is simply absent from the map.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("versionCode".equals(name) || "fileName".equals(name)
							|| "loadUrl".equals(name)) {
						hashMap.put(name, parser.nextText().trim());
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parser errors are rethrown as IOException, so callers handle only one exception
			// type.
			throw new IOException(e);
		} finally {
			inStream.close();
		}
		return hashMap;
	}
}
