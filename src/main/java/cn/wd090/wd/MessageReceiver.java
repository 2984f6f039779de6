/*
 * Receives callbacks from the XG push SDK and mostly turns them into log lines: register,
 * unregister and tag results are logged with their error codes. A tapped notification is routed by
 * the push_type field of its JSON custom content, opening the order list, the refund order screen
 * or the news center. Text messages and cleared notifications are logged, and shown-notification
 * callbacks are ignored. Every activity start uses the receiver's Context, so each one needs its
 * own new task.
 */
package cn.wd090.wd;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.wd090.wd.activity.newscenter.NewsCenterAc;
import cn.wd090.wd.activity.order.OrderDroitMainAc;
import cn.wd090.wd.activity.order.OrderMainAc;
import cn.wd090.wd.utils.StrUtils;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送回调接收器
 */
public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Tag for this receiver's debug logs; registration results are logged under a different tag.
     */
    public static final String LogTag = "TPushReceiver";
    private Intent intent = new Intent("cn.wd090.wd.activity.UPDATE_LISTVIEW");

    /*
     * 反注册结果回调
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = null;
        // An errorCode of 0 means success; any other value is appended to the failure text so the
        // log keeps it.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(LogTag, text);

    }

    /**
     * Logs the outcome of setting tagName, quoting the tag and adding the error code when it is
     * non-zero.
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = null;
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);

    }

    /*
     * 删除标签结果回调
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = null;
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);

    }

    /*
     * 当打开或者删除APP中的通知时会回调这个函数
     */
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
	    if (context == null || message == null) {
	        return;
	    }
        String text = "";
        // Action type 0 is a click on the notification and 2 is its removal; any other type leaves
        // text empty, so only an empty line is logged.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击，根据 push_type 打开对应页面
            text = "通知被打开 :" + message;

            Intent intent;
        	String customContent = message.getCustomContent();
			// Without custom content there is nothing to route on, so the click is only logged.
			if(customContent != null && customContent.length() != 0){
				try {
					JSONObject jObj = new JSONObject(customContent);
					// get throws JSONException when push_type is absent, which ends in the catch
					// and opens nothing; an unmatched value also opens nothing.
					String push_type = jObj.get("push_type").toString();
					//交易信息
					if(StrUtils.judgeStringEquals("order", push_type)){
						intent = new Intent(context, OrderMainAc.class);
						// The receiver's context is not an Activity, so starting a screen from it
						// needs FLAG_ACTIVITY_NEW_TASK; the other branches set the same flag.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            	context.startActivity(intent);
					}else if(StrUtils.judgeStringEquals("order_refund", push_type)){
					    intent = new Intent(context, OrderDroitMainAc.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    context.startActivity(intent);
					}else if(StrUtils.judgeStringEquals("notice", push_type)) {
                        intent = new Intent(context, NewsCenterAc.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        Log.d(LogTag, text);
    }

    /*
     * 当注册或者重新注册时，回调这里
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // Logs under the "JJY" tag instead of LogTag, with the result object's string form and, on
        // failure, the error code.
        if (context == null || message == null) {
            return;
        }
        String text;
        if (errorCode == 0) {
            text = message + "注册成功";
            message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.e("JJY", text);
    }

    /*
     * 收到信鸽推送的消息，回调这里
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Builds the log text first, then parses custom content as JSON; a parse error is printed
        // and the message is still logged.
        String text = "收到消息:" + message.toString();
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    obj.getString("key");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Log.d(LogTag, text);
    }

    /*
     * 通知被展示之后的回调
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {

    }



}
