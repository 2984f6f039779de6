/*
 * Writes a bitmap to a JPEG file in the app cache directory and hands back its path.
 */
package cn.wd090.wd.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.wd090.wd.MyApplication;

public class BitmapHelper {

    /**
     * 把图片存为应用缓存目录中的JPEG文件（供上传），返回文件路径；失败返回null
     */
    public static String saveBitmap2file(Bitmap bitmap, int quality) {
        // Files are named by millisecond timestamp and are never deleted here, so they stay in the
        // cache directory until something else clears it.
        File file = new File(MyApplication.getInstance().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // quality is passed straight to Bitmap.compress, which takes 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
