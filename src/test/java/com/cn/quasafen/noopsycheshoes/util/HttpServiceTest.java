/*
 * Starts a JDK HttpServer on a free loopback port before each test and stops it after. The tests
 * check that HttpService.getEntity sends parameters as a GET query for method 2 and as a POST form
 * body for method 1. The handler answers with the method, the raw query and the body joined by
 * spaces, so a single string shows where the parameters went.
 */
package com.cn.quasafen.noopsycheshoes.util;

import static org.junit.Assert.assertEquals;

import com.cn.quasafen.noopsycheshoes.Host;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {
	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws IOException {
		Host.prepare();
		// Port 0 lets the system pick a free port, and base is built from the one assigned; a
		// backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// /echo answers "METHOD query body"; anything else is 404
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = ex.getRequestBody();
				// The body is read in full before replying, even for a GET, where it is empty.
				for (int b; (b = in.read()) != -1;) {
					body.write(b);
				}
				boolean echo = ex.getRequestURI().getPath().equals("/echo");
				// getRawQuery is null when there is no query, and string concatenation prints it
				// as "null".
				byte[] reply = (ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
						+ body.toString("UTF-8")).getBytes("UTF-8");
				// Only /echo gets 200; any other path gets the same text with a 404.
				ex.sendResponseHeaders(echo ? 200 : 404, reply.length);
				OutputStream out = ex.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		// Stops at once with no grace delay, so the next test starts its own server fresh.
		server.stop(0);
	}

	@Test
	public void method2GetsWithQueryAndMethod1PostsAForm() throws IOException {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("id", "5"));
		// GET puts id=5 in the query and sends no body, so the reply ends with a space; the third
		// argument is null.
		assertEquals("GET id=5 ", HttpService.toString(HttpService.getEntity(base + "/echo", params, null, 2)));
		// POST has no query, printed as null, and carries id=5 as the body.
		assertEquals("POST null id=5", HttpService.toString(HttpService.getEntity(base + "/echo", params, null, 1)));
	}
}
