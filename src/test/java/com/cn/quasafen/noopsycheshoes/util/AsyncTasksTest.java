/*
 * Runs HttpAsyncTask, MyAsyncTask2 and MyAsyncTask against the server named by the shoes.server
 * system property and against local sockets. Each task's callback adds to results, and a Handler
 * on the main looper records the what of each message in whats. await idles the main looper until
 * the two lists together reach a target, since the tasks deliver their outcome there. Successful
 * replies must reach the callbacks with no handler message; failures send what 1 for a missing
 * page and what 0 for a connect timeout.
 */
package com.cn.quasafen.noopsycheshoes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cn.quasafen.noopsycheshoes.Host;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** J39: HttpAsyncTask, MyAsyncTask and MyAsyncTask2 over HttpService. */
@RunWith(RobolectricTestRunner.class)
public class AsyncTasksTest {
	private String base;
	private final List<Object> results = new ArrayList<Object>();
	private final List<Integer> whats = new ArrayList<Integer>();
	private Handler handler;

	@Before
	public void setUp() {
		Host.prepare();
		// The base URL comes from a system property set outside the test; its /standin/ping path
		// answers shoes-standin.
		base = System.getProperty("shoes.server");
		handler = new Handler(Looper.getMainLooper()) {
			// Only what is kept; a task that fails reports through this handler.
			public void handleMessage(Message msg) {
				whats.add(msg.what);
			}
		};
	}

	/** Runs the main looper until n callbacks or handler messages came (at most ~15 s). */
	private void await(int n) throws InterruptedException {
		// 750 rounds of 20 ms, about 15 s, counting callbacks and messages together; it returns
		// without failing so the test's own assertions report any shortfall.
		for (int i = 0; i < 750 && results.size() + whats.size() < n; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void record(Object result) {
		// callbacks must come on the main thread
		assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
		results.add(result);
	}

	@Test
	public void eachTaskHandsTheReplyToItsCallback() throws Exception {
		String url = base + "/standin/ping";
		// The first argument is null, and 2 selects the request method, as in
		// HttpService.getEntity, where 2 sends a GET.
		new HttpAsyncTask(null, handler, 2, new HttpAsyncTask.AsyncTaskCallBack() {
			public void CallBackResult(String result) {
				record(result);
			}
		}).execute(url);
		// Each task is awaited before the next starts, so results keeps their order.
		await(1);
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("Accept", "text/plain"));
		new MyAsyncTask2(null, headers, handler, 2, new MyAsyncTask2.AsyncTaskCallBack() {
			public void CallBackResult(String result) {
				record(result);
			}
		}).execute(url);
		await(2);
		new MyAsyncTask(null, null, handler, 2, new MyAsyncTask.AsyncTaskCallBack() {
			public void CallBackResult(HttpEntity result) {
				try {
					// MyAsyncTask hands over the raw HttpEntity, so it is turned into text here;
					// an IOException is recorded instead and would fail the final comparison.
					record(HttpService.toString(result));
				} catch (IOException e) {
					record(e);
				}
			}
		}).execute(url);
		await(3);
		assertEquals("[shoes-standin, shoes-standin, shoes-standin]", results.toString());
		assertEquals(0, whats.size());
	}

	@Test
	public void nullListIsPostedAsEmptyFormAndNullCallbackIsSkipped() throws Exception {
		// Backlog of 1 on a free loopback port; the thread below answers exactly one request.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		StringBuilder request = new StringBuilder();
		Thread reply = new Thread(() -> {
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				// Header lines are kept up to the blank line that ends them; the body is not read.
				for (String line; (line = in.readLine()) != null && !line.isEmpty();) {
					request.append(line).append('\n');
				}
				// A minimal HTTP/1.0 reply with a two-byte body, so the client can complete its
				// read.
				s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes());
			} catch (IOException e) {
			}
		});
		reply.start();
		// Method 1 posts, the first argument (the parameter list) is null, and the null callback
		// must be skipped without error.
		HttpAsyncTask task = new HttpAsyncTask(null, handler, 1, null);
		task.execute("http://127.0.0.1:" + server.getLocalPort() + "/");
		// Task status is polled directly, since there is no callback to count.
		for (int i = 0; i < 250 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Joined before the request text is read, so all header lines have been appended.
		reply.join(5000);
		server.close();
		assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
		// A null list is still sent as a form: the content type header is form-urlencoded.
		assertTrue(request.toString(), request.toString().contains("application/x-www-form-urlencoded"));
		assertEquals(0, whats.size());
	}

	@Test
	public void otherIoErrorSendsWhat1() throws Exception {
		new HttpAsyncTask(null, handler, 2, new HttpAsyncTask.AsyncTaskCallBack() {
			public void CallBackResult(String result) {
				record(result);
			}
		}).execute(base + "/no/such/page");
		// Two events are expected: the what message and the callback with a null result.
		await(2);
		assertEquals("[1]", whats.toString());
		assertNull(results.get(0));
	}

	@Test
	public void connectTimeoutSendsWhat0() throws Exception {
		// A listener whose accept queue is full drops new connections, so the connect times out.
		ServerSocket full = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		List<Socket> queued = new ArrayList<Socket>();
		try {
			// Three connects with a 300 ms limit fill the queue; sockets that fail are closed and
			// the others kept open so the queue stays full.
			for (int i = 0; i < 3; i++) {
				Socket s = new Socket();
				try {
					s.connect(new InetSocketAddress("127.0.0.1", full.getLocalPort()), 300);
					queued.add(s);
				} catch (IOException e) {
					s.close();
				}
			}
			new HttpAsyncTask(null, handler, 2, new HttpAsyncTask.AsyncTaskCallBack() {
				public void CallBackResult(String result) {
					record(result);
				}
			}).execute("http://127.0.0.1:" + full.getLocalPort() + "/");
			await(2);
			// A connect timeout is reported as what 0, unlike the what 1 of other I/O errors.
			assertEquals("[0]", whats.toString());
		} finally {
			// Queued sockets and the listener are closed even when an assertion fails, freeing the
			// port.
			for (Socket s : queued) {
				s.close();
			}
			full.close();
		}
	}
}
