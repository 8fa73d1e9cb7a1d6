/*
 * Sends one HTTP request through a new DefaultHttpClient, with a 5 s connect timeout and a 10 s
 * read timeout, and returns the response entity. Callers then read that entity with getStream or
 * toString. getEntity chooses POST or GET from the method code and encodes params as UTF-8 form
 * data, in the body for POST or in the query string for GET. It adds any headers and turns every
 * status other than 200 into an IOException.
 */
package com.cn.quasafen.noopsycheshoes.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpService {
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int TIMEOUT = 10000;

	/**
	 * 发送请求，返回响应实体；连接超时抛出 ConnectTimeoutException。
	 * method：1 POST（参数放在请求体），其他 GET（参数放在地址后）
	 */
	public static HttpEntity getEntity(String url,
			ArrayList<BasicNameValuePair> params, List<Header> headers,
			int method) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
		HttpUriRequest request;
		if (method == 1) {
			HttpPost post = new HttpPost(url);
			if (params != null) {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			request = post;
		} else {
			if (params != null && !params.isEmpty()) {
				url += (url.contains("?") ? "&" : "?")
						+ URLEncodedUtils.format(params, "UTF-8");
			}
			request = new HttpGet(url);
		}
		if (headers != null) {
			for (Header header : headers) {
				request.addHeader(header);
			}
		}
		HttpResponse response = client.execute(request);
		// The throw comes before the entity is returned, so callers get an entity only for a 200
		// reply.
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
		}
		return response.getEntity();
	}

	public static InputStream getStream(HttpEntity entity) throws IOException {
		// A null entity gives null here instead of an exception.
		if (entity != null) {
			return entity.getContent();
		}
		return null;
	}

	public static String toString(HttpEntity entity) throws IOException {
		if (entity != null) {
			return EntityUtils.toString(entity, "UTF-8");
		}
		return null;
	}
}
