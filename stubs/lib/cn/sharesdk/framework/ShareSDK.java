// Stand-in for ShareSDK (share and third-party sign-in, not served by any registry): only the members this app calls.
// It shares and signs in nowhere; it keeps the last share and lets a test choose the identity the next sign-in reports.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    static Platform.ShareParams lastShare;
    static String lastSharePlatform;
    static PlatformDb nextUser;
    static boolean cancelNext;

    public static void initSDK(Context context) {
    }

    public static void setConnTimeout(int timeout) {
    }

    public static void setReadTimeout(int timeout) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** Test hook: what the last share handed over (title, text, url, image url/path). */
    public static Platform.ShareParams getLastShare() {
        return lastShare;
    }

    /** Test hook: the platform name of the last share ("Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"). */
    public static String getLastSharePlatform() {
        return lastSharePlatform;
    }

    /** Test hook: the identity the next sign-in reports (once); otherwise it is derived from the platform name. */
    public static void setNextUser(String openid, String accessToken, long expiresIn, String unionid) {
        nextUser = new PlatformDb(openid, accessToken, expiresIn, unionid);
    }

    /** Test hook: the user cancels the next sign-in (once). */
    public static void cancelNextSignIn() {
        cancelNext = true;
    }
}
