// Stand-in for the Tencent XG push SDK (not served by any registry): only the members this app calls.
// Nothing leaves the device: results come back to the app's own receiver as broadcasts.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {
    private static String account;

    public static void registerPush(Context context, String account) {
        XGPushManager.account = account;
        String token = UUID.nameUUIDFromBytes(String.valueOf(account).getBytes()).toString().replace("-", "");
        context.sendBroadcast(intent(context, XGPushBaseReceiver.TYPE_REGISTER)
                .putExtra("errorCode", 0).putExtra("token", token).putExtra("account", account));
    }

    public static void unregisterPush(Context context) {
        account = null;
        context.sendBroadcast(intent(context, XGPushBaseReceiver.TYPE_UNREGISTER).putExtra("errorCode", 0));
    }

    /** Test hook: the account now registered (null after unregisterPush). */
    public static String getAccount() {
        return account;
    }

    /** Test hook: the user clicks a notification carrying this custom content JSON. */
    public static void simulateClick(Context context, String customContent) {
        context.sendBroadcast(intent(context, XGPushBaseReceiver.TYPE_CLICKED)
                .putExtra("actionType", 0L).putExtra("customContent", customContent));
    }

    private static Intent intent(Context context, int type) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra("type", type);
    }
}
