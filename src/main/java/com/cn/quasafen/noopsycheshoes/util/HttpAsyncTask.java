/*
 * Runs one HTTP request off the UI thread: doInBackground sends params[0] with the stored
 * parameters and METHOD through HttpService and reads the body as a string. onPostExecute then
 * hands that string to the callback on the UI thread. A connect timeout sends message 0 and any
 * other IOException message 1 to the handler, and the callback then receives null.
 */
package com.cn.quasafen.noopsycheshoes.util;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;

public class HttpAsyncTask extends AsyncTask<String, Integer, String> {
	/**
	 * Defaults to 2, but the constructor stores any other value, so the field always ends up equal
	 * to the argument.
	 */
	private int METHOD = 2;
	private ArrayList<BasicNameValuePair> list;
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
	public HttpAsyncTask(ArrayList<BasicNameValuePair> list, Handler handler,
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
			// A Handler built here binds to the constructing thread's Looper, so without a handler
			// argument the task must be created on a thread that has one.
			this.handler = new Handler();
		}
		if (null != callBack) {
			this.callBack = callBack;
		}
	}

	@Override
	protected String doInBackground(String... params) {
		HttpEntity entity = null;
		String result = null;
		try {
			// No headers are sent, and params must hold at least one element.
			entity = HttpService.getEntity(params[0], list, null, METHOD);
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
		// callBack stays null when none was passed, and the result is then dropped.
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
