/*
 * Small device helpers: store the screen size in StaticValue, copy text to the clipboard, and
 * convert pixels to dp.
 */
package cn.wd090.wd.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtil {

    /**
     * 记录屏幕宽高（像素）
     */
    public static void initScreenData(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Pixel values as reported by the activity's resources at the time of the call.
        StaticValue.SCREEN_WIDHT = dm.widthPixels;
        StaticValue.SCREEN_HEIGHT = dm.heightPixels;
    }

    /**
     * 复制文字到剪切板
     */
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the copied content is text.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest dp: 44px at density 3 is 14.67, which becomes 15.17 and
        // then 15.
        return (int) (pxValue / scale + 0.5f);
    }
}
