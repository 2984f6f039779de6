/*
 * Wraps ShareSDK login and sharing. Each call wraps the given callback in a Handler on the main
 * looper, so listener results arrive on the main thread as Messages. Login reports through what (0
 * or 1). A share always uses what 0 and puts the outcome in arg1. The four share methods differ
 * only in the platform name, and all of them forward to share.
 */
package cn.wd090.wd.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.wd090.wd.bean.ThirdLoginBean;

/**
 * 分享与第三方登录（ShareSDK），结果都在主线程交给回调
 */
public class SharedUtils {

    /**
     * 第三方登录：成功 what=0、obj=ThirdLoginBean；失败或取消 what=1
     */
    public static Platform loginByOther(Context context, String platformName, Handler.Callback callback) {
        // Bound to the main looper whatever thread calls this, so the callback always runs on the
        // main thread.
        final Handler handler = new Handler(Looper.getMainLooper(), callback);
        Platform plat = ShareSDK.getPlatform(platformName);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Token, user id, expiry and union id are read from the platform's local store,
                // where authorization left them.
                PlatformDb db = platform.getDb();
                ThirdLoginBean bean = new ThirdLoginBean();
                bean.setOauth_type(platform.getName());
                bean.setOpenid(db.getUserId());
                bean.setAccess_token(db.getToken());
                bean.setExpires_in(db.getExpiresIn());
                bean.setUnionid(db.get("unionid"));
                handler.obtainMessage(0, bean).sendToTarget();
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // An error carries the Throwable in obj, while a cancel leaves obj null; that is
                // the only way a callback can tell them apart.
                handler.obtainMessage(1, t).sendToTarget();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                handler.obtainMessage(1).sendToTarget();
            }
        });
        // showUser(null) asks the platform for the current user's info, which authorizes first
        // when needed. Results arrive through the listener above.
        plat.showUser(null);
        return plat;
    }

    /**
     * 分享到微信好友（"Wechat"）或朋友圈（"WechatMoments"）
     */
    public static void sharedToWechat(Handler.Callback callback, String title, String url, String imageUrl,
                                      String text, String platformName, String imagePath) {
        // The parameter order differs here: imageUrl comes before text. The two are swapped into
        // share's order (text, imageUrl).
        share(callback, platformName, title, url, text, imageUrl, imagePath);
    }

    /**
     * 分享到QQ好友
     */
    public static void sharedToQQ(Handler.Callback callback, String title, String titleUrl, String text,
                                  String imageUrl, String imagePath) {
        // Platform names are the fixed ShareSDK names, the same as in the methods below.
        share(callback, "QQ", title, titleUrl, text, imageUrl, imagePath);
    }

    /**
     * 分享到QQ空间
     */
    public static void shardToQzone(Handler.Callback callback, String title, String titleUrl, String text,
                                    String imageUrl, String imagePath) {
        share(callback, "QZone", title, titleUrl, text, imageUrl, imagePath);
    }

    /**
     * 分享到新浪微博
     */
    public static void sharedSine(Handler.Callback callback, String title, String url, String text,
                                  String imageUrl, String imagePath) {
        share(callback, "SinaWeibo", title, url, text, imageUrl, imagePath);
    }

    /**
     * 加入QQ群（key 为群的加群key），没有能处理的应用时返回 false
     */
    public static boolean joinQQGroup(String key, Context context) {
        // key is appended to an already-encoded URL without encoding, so it must be URL-safe as
        // given.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // 分享结果 arg1：1 成功（obj=Platform），2 失败（obj=Throwable），3 取消
    private static void share(Handler.Callback callback, String platformName, String title, String url,
                              String text, String imageUrl, String imagePath) {
        // A new Handler is made for each share, so results go to this call's callback only.
        final Handler handler = new Handler(Looper.getMainLooper(), callback);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setUrl(url);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setImagePath(imagePath);
        Platform plat = ShareSDK.getPlatform(platformName);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                send(handler, 1, platform);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                send(handler, 2, t);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                // A cancel passes the platform in obj, as a success does, so only arg1 tells them
                // apart.
                send(handler, 3, platform);
            }
        });
        plat.share(sp);
    }

    private static void send(Handler handler, int arg1, Object obj) {
        // what is always 0 for shares; the outcome code lives in arg1.
        Message msg = handler.obtainMessage(0, obj);
        msg.arg1 = arg1;
        msg.sendToTarget();
    }
}
