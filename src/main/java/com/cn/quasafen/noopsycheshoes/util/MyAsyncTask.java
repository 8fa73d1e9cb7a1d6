/*
 * Performs an HTTP request in the background through HttpService with the given parameters,
 * headers and METHOD. The resulting HttpEntity itself, not its text, goes to the callback on the
 * UI thread, and the receiver reads the body. A connect timeout sends message 0 to the handler,
 * any other IOException sends message 1, and in both cases the callback gets null.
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

public class MyAsyncTask extends AsyncTask<String, Integer, HttpEntity> {
	/**
	 * Stays 2 only when 2 is passed, since the constructor copies any other value.
	 */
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
	public MyAsyncTask(ArrayList<BasicNameValuePair> list,List<Header> headers, Handler handler,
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
			// new Handler() needs a Looper on the constructing thread.
			this.handler = new Handler();
		}
		if (null != callBack) {
			this.callBack = callBack;
		}
		// Stored as given, null included, and passed straight to HttpService.
		this.headers= headers;
	}

	@Override
	protected HttpEntity doInBackground(String... params) {
		HttpEntity entity = null;
		try {
			entity = HttpService.getEntity(params[0], list, headers, METHOD);
		} catch (ConnectTimeoutException e) {
			handler.sendEmptyMessage(0);
		} catch (IOException e) {
			handler.sendEmptyMessage(1);
		}
		return entity;
	}

	@Override
	protected void onPostExecute(HttpEntity result) {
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
		void CallBackResult(HttpEntity result);
	}
}
