// Stand-in for the Tencent XG push SDK's registration result.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String account, token;

    XGPushRegisterResult(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult[account=" + account + ", token=" + token + "]";
    }
}
