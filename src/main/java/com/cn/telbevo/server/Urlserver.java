/*
 * Wraps each server endpoint in one method that builds a form-encoded POST from its arguments,
 * sends it with a new DefaultHttpClient, and turns the reply into a string or string array. All
 * URLs are fixed at class load from one host value, so changing the system property afterwards has
 * no effect. Most methods parse the reply as a JSON object and return its "succeed" or "Success"
 * value, falling back to "Error". Every network and parse failure is swallowed, and the method's
 * initial value is returned. A few calls also write to the local UserDB or TotalNumDB tables, and
 * every call blocks the calling thread until the server answers or times out.
 */
package com.cn.telbevo.server;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cn.quasafen.noopsycheshoes.db.TotalNumDB;
import com.cn.quasafen.noopsycheshoes.db.UserDB;
import com.cn.quasafen.noopsycheshoes.util.MyMD5Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Urlserver {

	/**
	 * Resolved once from the "shoes.server" system property, with the literal as fallback; every
	 * URL field below concatenates it during static initialisation.
	 */
	static String host = System.getProperty("shoes.server", "http://203.0.113.10:88");

	public static String LoginUrl = host + "/App/Login.aspx";

	public static String registerUrl = host + "/App/Reg.aspx";

	public static String updatepasswordUrl = host + "/App/updatepassword.aspx";

	public static String updateInfoUrl = host + "/App/UpdateUser.aspx";

	public static String getUserInfoUrl = host + "/App/getUserInfo.aspx";

	public static String bindDeviceUrl = host + "/App/ConnectShoe.aspx";

	public static String URL_COMPANY_INFO = host + "/App/getAboutUs.aspx";

	public static String FeedbackUrl = host + "/App/suggest.aspx";

	public static String getMessageUrl = host + "/App/getSystemMessage.aspx";

	public static String getEnertyConsumeUrl = host + "/App/getConsumeByMobileNum.aspx";

	public static String getEnertyInstakeUrl = host + "/App/getIntakeByMobileNum.aspx";

	public static String upEnertyInstakeUrl = host + "/App/addIntakeByMobileNum.aspx";

	public static String upEnertyConsumeUrl = host + "/App/addConsumeByMobileNum.aspx";
	/**
	 * These three fields share names with methods below; Java keeps field and method names apart,
	 * so inside those methods the bare name refers to the URL string.
	 */
	public static String getTotalEnergy = host + "/App/getTotalEnergy.aspx";
	public static String addTotalEnergy = host + "/App/addTotalEnergy.aspx";
	public static String getStore = host + "/App/getStore.aspx";
	/**
	 * Shared by getStore and addTotalEnergy, which overwrite it on each call; two calls running at
	 * once on one instance would replace each other's request.
	 */
	public HttpPost  request;

	/**
	 * Posts an empty form and returns the raw response body without parsing it; any failure
	 * returns the empty string.
	 */
	public String getStore(){
		String  storeUrl ="";
		// 创建连接
		try {
			request = new HttpPost(
					getStore);
			// Both timeouts are 30000 ms; methods that skip these two calls use the client's
			// default timeouts.
			request.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
					30000);
			request.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
					30000);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// An empty list still produces a form entity, just with an empty body.
			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));

			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			storeUrl = EntityUtils.toString(response.getEntity());

		} catch (Exception e) {
		}
		return storeUrl;

	}
	// 登陆方法
	public static String login(Context context, String phone, String pw,
			String mac) {
		// Default returned when the request or the parsing fails, since the catch blocks below
		// leave result untouched.
		String result = "网络无法连接，请检查网络设置";
	
		// phone must be non-null: these checks run outside the try, so a null argument throws
		// instead of returning a message. Only the length of 11 is checked here, not the digits,
		// unlike register.
		if (phone.length()!= 11){
			result="手机必须为11位";
			return result;
		}
		if (pw.length() < 6) {
			result = "密码错误";
			return result;
		}
		// 创建连接
		try {
			
			
			HttpPost request = new HttpPost(
					LoginUrl);
			request.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
					30000);
			request.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
					30000);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile_num", phone));
			// The password is sent as MyMD5Util.MD5(pw), while register and updatepassword send it
			// as given.
			params.add(new BasicNameValuePair("user_password", MyMD5Util
					.MD5(pw)));
			params.add(new BasicNameValuePair("mac", mac));
			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));
			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());
			JSONTokener jsonParser = new JSONTokener(
					json);
			// A reply that is not a JSON object makes this cast throw; the outer catch swallows it
			// and the default message is returned.
			JSONObject person = (JSONObject) jsonParser.nextValue();
			try {
				// getString throws on a missing key, so the user is stored locally only when
				// "succeed" is present, whatever its value. If addUser itself throws, the "Error"
				// lookup below still runs and can replace the already-set result.
				result = person.getString("succeed");
		
				UserDB.addUser(context, phone, pw, "", "","", "", "", "", "");

			} catch (Exception e) {
				try {
					// With neither key present, result keeps its earlier value.
					result = person.getString("Error");
				} catch (Exception e2) {
				
				}
			}
		} catch (Exception e) {
			
		}
		return result;
	}

	// 注册方法
	public static String register(String phone, String pw) {
		// Accepts 11 digits starting with 13 plus any digit, 15 plus any digit except 4, or 18
		// plus 0, 1 or 3-9. Example: a number starting 154 fails and one starting 158 passes. The
		// length check runs first, so the pattern only ever sees 11-character input.
		String  regest_phone= "^((13[0-9])|(15[^4,\\D])|(18[0,1,3-9]))\\d{8}$";
		// Empty string is what the caller gets when the server cannot be reached or the reply
		// carries neither key.
		String result = "";
		
		if (phone.length()!= 11){
			result="手机必须为11位";
			return result;
	      
		}else{
			
			if(phone.matches(regest_phone)){
				
			}else{
				result="请输入正确的手机号码";
				return result;
			}
		}
		// Lengths 6 through 23 inclusive pass.
		if (pw.length() < 6||pw.length()>23) {
			result = "密码必须大于6位或小于23位";
			return result;
		}
		// 创建连接
		try {
			HttpPost request = new HttpPost(
					registerUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile_num", phone));
			params.add(new BasicNameValuePair("user_password", pw));
			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));

			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());
			// Logs the raw reply body under the tag "abc" before parsing.
			Log.e("abc", json);
			JSONTokener jsonParser = new JSONTokener(
					json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			try {
				result = person.getString("succeed");
			} catch (Exception e) {
				try {
					result = person.getString("Error");
				} catch (Exception e2) {
					
				}
			}

		} catch (Exception e) {
	
		}
		return result;
	}
	

	

	// 修改密码方法
	public static String updatepassword(String phone, String pw) {
		// Same flow as register, but with only the length checks. Neither the digit pattern nor an
		// upper password limit is applied, and no timeouts are set.
		String result = "";
		// 联网修改
		
		
		if (phone.length()!= 11){
			result="手机必须为11位";
			return result;
		}
		if (pw.length() < 6) {
			result = "密码必须大于6位";
			return result;
		}
		try {

			HttpPost request = new HttpPost(
					updatepasswordUrl);

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("mobile_num", phone));
			params.add(new BasicNameValuePair("user_password", pw));

			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));
			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());
			JSONTokener jsonParser = new JSONTokener(
					json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			try {
				result = person.getString("succeed");
			} catch (Exception e) {
				try {
					result = person.getString("Error");
				} catch (Exception e2) {
				
				}
			}
		} catch (Exception e) {
		
		}
		return result;
	}

	// 获取个人信息
	public static String[] getUserInfo(Context context, String phone) {

		// Stays null on network or parse failure, so callers must null-check.
		String[] result = null;

		try {
			HttpPost request = new HttpPost(
					getUserInfoUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile_num", phone));
			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));
			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());
			
			JSONTokener jsonParser = new JSONTokener(
					json);

			JSONObject person = (JSONObject) jsonParser.nextValue();
			try {
				// Keys are read in a fixed order into indices 0-7, and callers depend on this
				// positional layout.
				result = new String[8];
				result[0] = person.getString("mobile_num");
				result[1] = person.getString("user_password");
				result[2] = person.getString("name");
				result[3] = person.getString("sex");
				result[4] = person.getString("birthday");
				result[5] = person.getString("height");
				result[6] = person.getString("weight");
				result[7] = person.getString("step");

				// The local row is updated only after all eight keys were read. result[0] is
				// passed both as the new mobile number and as the last argument.
				UserDB.edituser(context,result[0],
						result[1], result[2], result[3], result[4], result[5],
						result[6],result[7], result[0]);

			} catch (Exception e) {
				// Any missing key discards the partly filled array, so callers never receive a mix
				// of values and nulls.
				result = null;
			}
		} catch (Exception e) {
		}
		return result;
	}

	// 修改个人信息
	public static String UpdateUserInfo(Context context, String phone,
			String username, String birth, String weight, String height,
			String step, String sex) {

		// Default when the request fails; any non-empty reply replaces it below.
		String result = "网络无法连接，请检查网络设置";

		try {

			HttpPost request = new HttpPost(
					updateInfoUrl);
			request.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
					30000);
			request.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
					30000);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile_num", phone));
			params.add(new BasicNameValuePair("name", username));
			params.add(new BasicNameValuePair("birthday", birth));
			params.add(new BasicNameValuePair("weight", weight));
			params.add(new BasicNameValuePair("height", height));
			params.add(new BasicNameValuePair("step", step));
			params.add(new BasicNameValuePair("sex", sex));
			// 修改数据库
			UserDB.edituser(context,phone, username, sex, birth, height, weight,
					 step, phone);

			// The local edituser call above has already run before the request is sent, so the
			// local row keeps the new values even if the server is unreachable or rejects them.
			// This line logs the form pairs.
			Log.e("TAG", params + "");
			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));
			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());

			JSONTokener jsonParser = new JSONTokener(
					json);

			JSONObject person = (JSONObject) jsonParser.nextValue();
			try {
				result = person.getString("succeed") ;
				// Only "2" and "1" are turned into messages; any other "succeed" value is returned
				// as received.
				if (result.equals("2")) {
					result = "修改信息失败";
				} else if (result.equals("1")) {
					result = "修改信息成功";
				}
			} catch (Exception e) {
				try {
					result = person.getString("Error");
				} catch (Exception e2) {
				
				}
			}
		} catch (Exception e) {
		
		}
		return result;
	}

	// 绑定设备
	public static String connectShoes(String phone, String strmacno,
			String eq_name, String strdeviceno, Context context) {
		String result = "";
		
		// Only the phone length is checked; strmacno is posted as "eq_code" and strdeviceno as
		// "Factory_code".
		if (phone.length()!= 11){
			result="手机号码错误";
			return result;
		}
		// 创建连接
		try {
			HttpPost request = new HttpPost(
					bindDeviceUrl);

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("mobile_num", phone));
			params.add(new BasicNameValuePair("eq_code", strmacno));
			params.add(new BasicNameValuePair("eq_name", eq_name));
			params.add(new BasicNameValuePair("Factory_code", strdeviceno));

			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));
			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());
			JSONTokener jsonParser = new JSONTokener(
					json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			try {

				result = person.getString("succeed");
			} catch (Exception e) {
				try {
					result = person.getString("Error");
				} catch (Exception e2) {
					
				}
			}
		} catch (Exception e) {
		
		}

		return result;
	}

	// 获取公司介绍

	public static String[] getAboutUs() {
		// Allocated before the request, so callers always get a non-null array of five. Entries
		// not reached when an exception hits stay null; for example, if "phone_num" is missing,
		// indices 0 and 1 are set and 2-4 remain null.
		String[] result = new String[5];
		try {
			HttpPost request = new HttpPost(
					URL_COMPANY_INFO);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));
			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());
			JSONTokener jsonParser = new JSONTokener(
					json);

			JSONObject person = (JSONObject) jsonParser.nextValue();
			result[0] = person.getString("ApplicationName");
			result[1] = person.getString("web_url");
			result[2] = person.getString("phone_num");
			result[3] = person.getString("comany_email");
			result[4] = person.getString("Introduction");
		} catch (Exception e) {
		}
		return result;
	}

	// 意见反馈
	public static String Feedback(String phone, String info) {
		String result = "";
		
		if (phone.length()!= 11){
			result="手机必须为11位";
			return result;
		}
		// Null or empty content returns a message without any network call.
		if(info == null || info.length() == 0){
			result="内容不能为空";
			return result;
		}
		// 创建连接
		try {

			HttpPost request = new HttpPost(
					FeedbackUrl);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile_num", phone));
			params.add(new BasicNameValuePair("suggestContent", info));
			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));
			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());
			JSONTokener jsonParser = new JSONTokener(
					json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			try {
				result = person.getString("succeed");
			} catch (Exception e) {
				try {
					result = person.getString("Error");
				} catch (Exception e2) {
				
				}
			}
		} catch (Exception e) {
		
		}
		return result;
	}

	// 获取推送消息
	public static String[][] getMessage() {
		// Null when the request, the parsing or the "Error" lookup fails.
		String[][] result = null;
		try {
			HttpPost request = new HttpPost(
					getMessageUrl);
			// No form entity is set, so the POST goes out with an empty body and the client's
			// default timeouts.
			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());
			JSONTokener jsonParser = new JSONTokener(
					json);
			JSONObject person_s = (JSONObject) jsonParser.nextValue();
			String person;
			// The list is read as text from "Success". If that key is absent, the "Error" value is
			// parsed as the array instead; if that text is not a JSON array, the constructor
			// throws and result stays null.
			try {
				person = person_s.getString("Success");
			} catch (Exception e) {
				person = person_s.getString("Error");
			}
			JSONArray jsonarray = new JSONArray(person);
			// Five columns per row; column 4 is always set to null here.
			result = new String[jsonarray.length()][5];
			for (int i = 0; i < jsonarray.length(); i++) {
				// optJSONObject returns null for a non-object element, which makes the next line
				// throw. result is already allocated, so the caller gets the rows filled so far
				// plus rows of nulls.
				JSONObject subObj = jsonarray.optJSONObject(i);
				result[i][0] = subObj.getString("msg_id");
				result[i][1] = subObj.getString("title");
				result[i][2] = subObj.getString("content");
				result[i][3] = subObj.getString("create_time");
				result[i][4] = null;

			}
		} catch (Exception e) {
		}
		return result;
	}

	// 获取消耗能量
	public static String[] getEnertyConsume(String phone) {
		// Nine slots filled in key order; a missing key stops filling, and the caller receives the
		// earlier values with nulls after them.
		String[] result = new String[9];
		try {

			HttpPost request = new HttpPost(
					getEnertyConsumeUrl);
			request.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
					30000);
			request.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
					30000);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile_num", phone));

			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));
			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());
			JSONTokener jsonParser = new JSONTokener(
					json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			result[0] = person.getString("mobile_num");
			result[1] = person.getString("passometer_energy");
			result[2] = person.getString("time_energy");
			result[3] = person.getString("relation_energy");
			result[4] = person.getString("passometer_sport");
			result[5] = person.getString("consume_gross");
			result[6] = person.getString("upLoading_date");
			result[7] = person.getString("time_sport");
			result[8] = person.getString("relation_sport");

		} catch (Exception e) {
		
		}
		return result;
	}

	// 上传每日运动
	public static String upEnertyConsume(String phone, String passometer_energy,
			String time_energy, String relation_energy, String consume_gross) {

		// Null when nothing could be read. The arguments are posted under different keys:
		// passometer_energy as "passometer_consume", time_energy as "time_consume" and
		// relation_energy as "relation_consume".
		String result = null;
		try {
			HttpPost request = new HttpPost(
			
					upEnertyConsumeUrl);
			
			request.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
					30000);
			request.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
					30000);
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("mobile_num", phone));
			params.add(new BasicNameValuePair("passometer_consume",
					passometer_energy));
			params.add(new BasicNameValuePair("time_consume", time_energy));
			params.add(new BasicNameValuePair("relation_consume",
					relation_energy));
			params.add(new BasicNameValuePair("consume_gross", consume_gross));

			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));
			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());
			JSONTokener jsonParser = new JSONTokener(
					json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			try {
				result = person.getString("Success");
			} catch (Exception e) {
				try {
					result = person.getString("Error");
				} catch (Exception e2) {
				
				}
			}
		} catch (Exception e) {
		
		}
		return result;
	}

	// 获取摄入能量
	public static String[] getEnertyInstake(String phone) {
		// Seventeen slots, but only 15 and 16 are ever written, so indices 0-14 are always null.
		String[] result = new String[17];
		try {

			HttpPost request = new HttpPost(
					getEnertyInstakeUrl);
			request.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
					30000);
			request.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
					30000);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile_num", phone));

			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));
			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());
			JSONTokener jsonParser = new JSONTokener(
					json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			result[15] = person.getString("intake_gross");
			result[16] = person.getString("upLoading_date");
		} catch (Exception e) {
		
		}
		return result;
	}

	// 上传总热量
	public String addTotalEnergy(Context context, String mobile_num,
			String intake_gross, String consume_gross) {

		// Starts as the four-letter text "null", not a null reference, so a failed request returns
		// that text.
		String totalenergy = "null";
		if (mobile_num.length()!= 11){
			totalenergy="手机必须为11位";
			return totalenergy;
		}
		// 创建连接
		try {
			request = new HttpPost(
					addTotalEnergy);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile_num", mobile_num));
			params.add(new BasicNameValuePair("intake_gross", intake_gross));
			params.add(new BasicNameValuePair("consume_gross", consume_gross));

			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));

			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			// The raw body is stored in totalenergy before parsing, so if parsing then fails the
			// caller receives the unparsed body rather than "null".
			totalenergy = EntityUtils.toString(response.getEntity());
			JSONTokener jsonParser = new JSONTokener(
					totalenergy);
			JSONObject person = (JSONObject) jsonParser.nextValue();

			try {

				totalenergy = person.getString("Success");

			} catch (Exception e) {
				try {
					totalenergy = person.getString("Error");
				} catch (Exception e2) {
					
				}
			}
		} catch (Exception e) {
		}
		return totalenergy;
	}

	// 获取总热量并同步到本地数据库
	public static String[][] getTotalEnergy(Context context, String mobile_num) {

		// Null on failure before the array is built. After that point, a later failure returns the
		// rows filled so far.
		String[][] result = null;

		// 创建连接
		try {
			String date = "";
			Cursor cu = null;
			HttpPost request = new HttpPost(getTotalEnergy);

			request.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
					30000);
			request.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
					30000);

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("mobile_num", mobile_num));
			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));

			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());
			Log.e("abc", json);
			// Unlike the other calls, this reply must be a top-level JSON array, with one object
			// per upload holding intake, consume and upload time.
			JSONArray jsonarray = new JSONArray(json);
			result = new String[jsonarray.length()][3];

			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject subObj = jsonarray.optJSONObject(i);

				result[i][0] = subObj.getString("Intake_gross");
				result[i][1] = subObj.getString("Consume_gross");
				// Keeps only the text before the first space, dropping any time of day.
				result[i][2] = subObj.getString("Uploading_date").split(" ")[0];
				// 月、日补零为两位
				date = result[i][2].split("-")[0] + "-";
				// Month and day are zero-padded to two digits to form the TotalNumDB key, so
				// yyyy-3-7 becomes yyyy-03-07, while result[i][2] itself keeps the unpadded form.
				if (result[i][2].split("-")[1].length() > 1)
					date = date + result[i][2].split("-")[1] + "-";
				else
					date = date + "0" + result[i][2].split("-")[1] + "-";
				if (result[i][2].split("-")[2].length() > 1)
					date = date + result[i][2].split("-")[2];
				else
					date = date + "0" + result[i][2].split("-")[2];
				// Inserts when no row exists for that date and updates otherwise, so repeated
				// syncs do not add duplicate rows. parseDouble throws on non-numeric totals, which
				// ends the loop and leaves later entries unsynced.
				cu = TotalNumDB.queryinTotalNum(context, date);
				if (cu.getCount() == 0) {

					TotalNumDB.addTotalNum(context, Double.parseDouble(result[i][0]),
							Double.parseDouble(result[i][1]), date);
				} else
					TotalNumDB.update(context, Double.parseDouble(result[i][0]),
							Double.parseDouble(result[i][1]), date);
				// Each query's cursor is closed before the next element is processed.
				cu.close();
			}
		} catch (Exception e) {
			
		}

		return result;

	}

	// 更新摄入能量
	public static String upEnertyInstake(String phone, String breakFast_intake,
			String lunch_intake, String dinner_intake, String fruit_intake,
			String drink_intake, String relation_intake, String other_intake,
			String intake_gross) {
		// Null when nothing could be read. breakFast_intake is posted under the lowercase key
		// "breakfast_intake". None of the eight values are checked, and no timeouts are set.
		String result = null;
		// 创建连接
		try {
			HttpPost request = new HttpPost(
					upEnertyInstakeUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile_num", phone));
			params.add(new BasicNameValuePair("breakfast_intake",
					breakFast_intake));
			params.add(new BasicNameValuePair("lunch_intake", lunch_intake));
			params.add(new BasicNameValuePair("dinner_intake", dinner_intake));
			params.add(new BasicNameValuePair("fruit_intake", fruit_intake));
			params.add(new BasicNameValuePair("drink_intake", drink_intake));
			params.add(new BasicNameValuePair("relation_intake",
					relation_intake));
			params.add(new BasicNameValuePair("other_intake", other_intake));
			params.add(new BasicNameValuePair("intake_gross", intake_gross));
			request.setEntity(new UrlEncodedFormEntity(
					params, "utf-8"));
			HttpResponse response = new DefaultHttpClient()
					.execute(request);
			String json = EntityUtils.toString(response.getEntity());
			JSONTokener jsonParser = new JSONTokener(
					json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			try {
				result = person.getString("Success");
			} catch (Exception e) {
				try {
					result = person.getString("Error");
				} catch (Exception e2) {
					
				}
			}
		} catch (Exception e) {
		
		}
		return result;
	}

}
