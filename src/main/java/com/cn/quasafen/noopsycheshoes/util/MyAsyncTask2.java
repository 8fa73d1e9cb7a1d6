/*
 * Like MyAsyncTask it sends caller-supplied headers, and like HttpAsyncTask it reads the response
 * into a String in the background before the callback receives it on the UI thread. A connect
 * timeout sends message 0 and other IOExceptions message 1 to the handler, after which the
 * callback is called with null.
 */
package com.cn.quasafen.noopsycheshoes.util;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;

public class MyAsyncTask2 extends AsyncTask<String, Integer, String> {
	private int METHOD = 2;
	private ArrayList<BasicNameValuePair> list;
	private List<Header> headers;
	private Handler handler;
	private AsyncTaskCallBack callBack;
	/**
	 * @param list
	 *            请求参数
	 * @param handler
	 *            失败页面提示
	 * @param METHOD
	 *            请求类型 默认参数 2
	 * @param callBack
	 *            结果返回
	 */
	public MyAsyncTask2(ArrayList<BasicNameValuePair> list,List<Header> headers, Handler handler,
			int METHOD, AsyncTaskCallBack callBack) {
		if (list == null) {
			this.list = new ArrayList<BasicNameValuePair>();
		} else {
			this.list = list;
		}
		if (METHOD != 2) {
			this.METHOD = METHOD;
		}
		if (null != handler) {
			this.handler = handler;
		} else {
			// new Handler() binds to the constructing thread's Looper, so that thread must have
			// one.
			this.handler = new Handler();
		}
		if (null != callBack) {
			this.callBack = callBack;
		}
		this.headers= headers;
	}

	@Override
	protected String doInBackground(String... params) {
		HttpEntity entity = null;
		String result = null;
		try {
			entity = HttpService.getEntity(params[0], list, headers, METHOD);
			// toString runs only when getEntity returned without throwing, so result stays null
			// after either failure.
			result = HttpService.toString(entity);
		} catch (ConnectTimeoutException e) {
			handler.sendEmptyMessage(0);
		} catch (IOException e) {
			handler.sendEmptyMessage(1);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Without a callback the result is dropped.
		if (null != callBack)
			callBack.CallBackResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	/**
	 * @param result
	 *            返回数据
	 */
	public interface AsyncTaskCallBack {
		void CallBackResult(String result);
	}
}
