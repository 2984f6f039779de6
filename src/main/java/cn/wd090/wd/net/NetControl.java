/*
 * Sends signed POST requests to one fixed API host and delivers a BaseResult to the caller's
 * Handler. Each public request method computes a timestamp in Unix seconds and signs it with the
 * method name through createSign. It then appends timestamp, appkey and sign as query parameters,
 * creates the shared HttpUtils on first use and posts with a callback. On success, sendRequest
 * parses the payload from the body's "data" field, while sendRequestOutData and loadVersion parse
 * the whole body. The static fields http, httpHandler and isRequesting are shared by every call.
 */
package cn.wd090.wd.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.utils.StrUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.Date;

import org.json.JSONObject;

/**
 * 网络请求类
 *
 */
public class NetControl {
	/**
	 * Created by the first request with the 5000 ms timeOut and reused by all later requests.
	 */
	private static HttpUtils http;
	/**
	 * Each send overwrites this, so it only ever refers to the most recent request.
	 */
	public static HttpHandler httpHandler;
	public final static String appkey = "YOUR_APP_KEY";
	/**
	 * The secret only enters the MD5 input in createSign and is never put in the URL.
	 */
	private final static String secret = "YOUR_APP_SECRET";

	public final static int timeOut = 5000;
	public static int SUCCESS_REQ = 0;// 成功的请求
	public static int RETURN_FAIL_REQ = 1;// 请求返回结果但是失败的
	/**
	 * FAIL_REQ is used as Message.what on transport failure, not as a BaseResult status.
	 */
	public static int FAIL_REQ = -1;// 异常请求导致失败的
	/**
	 * sendRequest and sendRequestOutData set this to true and their callbacks clear it;
	 * loadVersion only clears it.
	 */
	public static boolean isRequesting = false;// 是否正在请求中

	/**
	 * Joins the pairs with no separators in the fixed order appkey, method, secret, timestamp. For
	 * example, method "a" and timestamp 12345 give
	 * "appkey=<key>method=asecret=<secret>timestamp=12345", which is then hashed by StrUtils.MD5.
	 */
	public static String createSign(String method, long timestamp) {
		String value = "appkey=" + appkey + "method=" + method + "secret="
				+ secret + "timestamp=" + timestamp;
		return StrUtils.MD5(value);
	}

	public static void commonRequest(RequestParams params, String method, Handler handler, Class clazz) {
		// A null params becomes an empty RequestParams, so sendRequest can still post.
		if (params == null) {
			params = new RequestParams();
		}
		Date date = new Date();
		// Both divisions read the same Date, so the query timestamp and the signed one match. For
		// example, 12345678 ms becomes 12345 in both places.
		String montageVlue = "?timestamp=" + date.getTime() / 1000 + "&appkey="
				+ appkey + "&sign=" + createSign(method, date.getTime() / 1000);
		if (http == null)
			http = new HttpUtils(timeOut);
		// The result carries the method name, so a shared handler can tell which request answered.
		BaseResult result = new BaseResult();
		result.setMethod(method);
		Log.i("JJY", method);
		String url = "https://api.service.example/" + method + montageVlue;
		Log.d("commonRequest ", "url=" + url);
		Log.d("commonRequest =", "params=" + new Gson().toJson(params));
		sendRequest(params, url, result, handler, clazz);
	}

	/**
	 * Works like commonRequest, but appendUrl is appended raw after the sign value. For example,
	 * "&id=5" yields "...&sign=<md5>&id=5"; the extra text is not covered by the signature.
	 */
	public static void appendUrlRequest(RequestParams params,
			String method, Handler handler, Class clazz, String appendUrl) {
		if (params == null)
			params = new RequestParams();
		Date date = new Date();
		String montageVlue = "?timestamp=" + date.getTime() / 1000 + "&appkey="
				+ appkey + "&sign=" + createSign(method, date.getTime() / 1000);

		if (http == null)
			http = new HttpUtils(timeOut);
		BaseResult result = new BaseResult();
		result.setMethod(method);
		String url = "https://api.service.example/" + method + montageVlue + appendUrl;
		Log.d("commonRequest ", "url=" + url);
		Log.d("commonRequest =", "params=" + new Gson().toJson(params));
		sendRequest(params, url, result, handler, clazz);
	}

	/**
	 * 请求数据从data的外层获取
	 *
	 * @param params
	 * @param method
	 * @param handler
	 * @param clazz
	 */
	public static void appendUrlRequestOutData(RequestParams params,
			String method, Handler handler, Class clazz, String appendUrl) {
		// Differs from appendUrlRequest in routing to sendRequestOutData, which deserialises the
		// whole body rather than its "data" field.
		if (params == null)
			params = new RequestParams();
		Date date = new Date();
		String montageVlue = "?timestamp=" + date.getTime() / 1000 + "&appkey="
				+ appkey + "&sign=" + createSign(method, date.getTime() / 1000);

		if (http == null)
			http = new HttpUtils(timeOut);
		BaseResult result = new BaseResult();
		result.setMethod(method);
		Log.i("JJY", method);
		String url = "https://api.service.example/" + method + montageVlue + appendUrl;
		sendRequestOutData(params, url, result, handler, clazz);
	}

	private static void sendRequest(RequestParams params, String url,
			final BaseResult result, final Handler handler, final Class clazz) {
		isRequesting = true;
		// The callbacks complete the result asynchronously and post it to the handler.
		httpHandler = http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						isRequesting = false;
						Message message = handler.obtainMessage();
						Log.i("JJY", "==" + responseInfo.result);

						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							// A status of 0 means success; any other value copies the body's
							// "message". If "status" is missing, getInt throws, and the catch
							// below reports it.
							if (jsonObject.getInt("status") == 0) {
								result.setStatus(SUCCESS_REQ);
								Gson gson = new Gson();
								// An absent "data" field comes back as an empty string.
								String dataJson = getDataStr(jsonObject);
								Object obj;
								// A caller passing Type.class gets the payload as a generic Gson
								// structure instead of a bound class.
								if (StrUtils.judgeStringEquals(clazz.getSimpleName(), Type.class.getSimpleName())) {
									Type type = new TypeToken<Object>(){}.getType();
									obj = gson.fromJson(dataJson, type);
								} else {
									obj = gson.fromJson(dataJson, clazz);
								}

								result.setObj(obj);
							} else {
								result.setStatus(RETURN_FAIL_REQ);
								result.setMessage(jsonObject
										.getString("message"));
							}
						} catch (Exception e) {
							Log.e("JJY", "JSON转换异常");
							e.printStackTrace();
							result.setStatus(RETURN_FAIL_REQ);
							result.setMessage("数据转换错误");
						}
						// obtainMessage leaves what at 0, so success and RETURN_FAIL_REQ both
						// arrive as what 0. The two differ only in the status of the bundled
						// "RESULT".
						Bundle bundle = new Bundle();
						bundle.putSerializable("RESULT", result);
						message.setData(bundle);
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("JJY", msg);
						// On failure, what is FAIL_REQ and obj is a result with no status; no
						// bundle is attached.
						handler.sendMessage(handler.obtainMessage(FAIL_REQ, result));
						isRequesting = false;
					}
				});
	}

	private static void sendRequestOutData(RequestParams params,
			String url, final BaseResult result, final Handler handler,
			final Class clazz) {
		// params is non-null here because the only caller replaces null beforehand.
		Log.i("sendRequestOutData", "params=" + params.getCharset());
		isRequesting = true;
		httpHandler = http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						isRequesting = false;
						Message message = handler.obtainMessage();
						Log.i("JJY", "==" + responseInfo.result);

						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							if (jsonObject.getInt("status") == 0) {
								result.setStatus(SUCCESS_REQ);
								Gson gson = new Gson();
								// The whole body is parsed, so clazz must model the status/message
								// wrapper itself.
								Object obj = gson.fromJson(responseInfo.result,
										clazz);
								result.setObj(obj);
							} else {
								result.setStatus(RETURN_FAIL_REQ);
								result.setMessage(jsonObject
										.getString("message"));
							}
						} catch (Exception e) {
							Log.e("JJY", "JSON转换异常");
							e.printStackTrace();
							result.setStatus(RETURN_FAIL_REQ);
							result.setMessage("数据转换错误");
						}
						Bundle bundle = new Bundle();
						bundle.putSerializable("RESULT", result);
						message.setData(bundle);
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("JJY", msg);
						handler.sendMessage(handler.obtainMessage(FAIL_REQ, result));
						isRequesting = false;
					}
				});
	}

	/**
	 * 更新版本号
	 *
	 * @param params
	 * @param method
	 * @param handler
	 * @param clazz
	 * @param appendUrl
	 */
	public static void loadVersion(RequestParams params, String method,
			final Handler handler, final Class clazz, String appendUrl) {
		if (params == null)
			params = new RequestParams();
		Date date = new Date();
		String montageVlue = "?timestamp=" + date.getTime() / 1000 + "&appkey="
				+ appkey + "&sign=" + createSign(method, date.getTime() / 1000);

		if (http == null)
			http = new HttpUtils(timeOut);
		final BaseResult result = new BaseResult();
		result.setMethod(method);
		Log.i("JJY", method);
		String url = "https://api.service.example/" + method + montageVlue + appendUrl;
		// Unlike the other senders, this path never sets isRequesting to true before posting.
		httpHandler = http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						isRequesting = false;
						Message message = handler.obtainMessage();
						Log.i("JJY", "==" + responseInfo.result);

						try {
							// 仅校验返回内容是否为合法JSON
							new JSONObject(responseInfo.result);
							// The status field is not checked, so any well-formed JSON object
							// counts as success.
							result.setStatus(SUCCESS_REQ);
							Gson gson = new Gson();
							Object obj = gson.fromJson(responseInfo.result,
									clazz);
							result.setObj(obj);
						} catch (Exception e) {
							Log.e("JJY", "JSON转换异常");
							e.printStackTrace();
							result.setStatus(RETURN_FAIL_REQ);
							result.setMessage("数据转换错误");
						}
						Bundle bundle = new Bundle();
						bundle.putSerializable("RESULT", result);
						message.setData(bundle);
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("JJY", msg);
						handler.sendMessage(handler.obtainMessage(FAIL_REQ, result));
						isRequesting = false;
					}
				});
	}

	// 把data字段的数据提取出来
	static String getDataStr(JSONObject jsonObject) {
		// optString gives an empty string when "data" is absent and the JSON text when it is an
		// object or array.
		return jsonObject.optString("data");
	}
}
