package com.cn.quasafen.noopsycheshoes.activity;
import com.cn.quasafen.noopsycheshoes.Host;
import com.cn.quasafen.noopsycheshoes.db.UserDB;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class TmpDbgTest {
	@Test public void t() throws Exception {
		Host.prepare();
		UserDB.edituser(RuntimeEnvironment.getApplication(), "13912345678", "n", "s", "b", "h", "w", "st", "13912345678");
		System.out.println("EDIT OK");
		org.apache.http.client.methods.HttpPost request = new org.apache.http.client.methods.HttpPost(com.cn.telbevo.server.Urlserver.updateInfoUrl);
		request.getParams().setParameter(org.apache.http.params.HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
		System.out.println("PARAMS OK");
		System.out.println("REG " + com.cn.telbevo.server.Urlserver.register("13912345678", "secret1"));
		System.out.println("UPD " + com.cn.telbevo.server.Urlserver.UpdateUserInfo(RuntimeEnvironment.getApplication(), "13912345678", "n", "b", "w", "h", "st", "s"));
		java.util.List<org.apache.http.NameValuePair> params = new java.util.ArrayList<>();
		params.add(new org.apache.http.message.BasicNameValuePair("mobile_num", "13912345678"));
		params.add(new org.apache.http.message.BasicNameValuePair("name", "小明"));
		request.setEntity(new org.apache.http.client.entity.UrlEncodedFormEntity(params, "utf-8"));
		org.apache.http.HttpResponse response = new org.apache.http.impl.client.DefaultHttpClient().execute(request);
		System.out.println("RAW " + org.apache.http.util.EntityUtils.toString(response.getEntity()));
	}
}
