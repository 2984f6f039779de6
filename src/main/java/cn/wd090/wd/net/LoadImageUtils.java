/*
 * Helpers that load images into views. Network and SD-card images go through one lazily created
 * xUtils BitmapUtils. Local files and resources are set directly on the view. Views can be drawn
 * into PNG files on external storage, and a bitmap can be cut into a centred circle for avatars.
 */
package cn.wd090.wd.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载与保存
 */
public class LoadImageUtils {

    /**
     * Shared by every call and kept for the life of the process once it exists.
     */
    private static BitmapUtils bitmapUtils;

    private static BitmapUtils getBitmapUtils(View view) {
        if (bitmapUtils == null) {
            // Built from the application context, so the static instance does not hold on to the
            // first view's activity.
            bitmapUtils = new BitmapUtils(view.getContext().getApplicationContext());
        }
        return bitmapUtils;
    }

    public static void loadNetImage(ImageView imageView, String url) {
        getBitmapUtils(imageView).display(imageView, url);
    }

    /**
     * 加载网络图片并显示为圆形（头像）；失败时保留原来显示的图片
     */
    public static void loadNetImageCircle(ImageView imageView, String url) {
        getBitmapUtils(imageView).display(imageView, url, new BitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                    BitmapDisplayConfig config, BitmapLoadFrom from) {
                // The callback replaces the default display, so only the round version is set on
                // the view.
                container.setImageBitmap(toRoundBitmap(bitmap));
            }

            @Override
            public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
            }
        });
    }

    public static void loadLocalImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    public static void loadLocalImage(ImageView imageView, String path) {
        // Decodes the whole file at full size on the calling thread. If the file can't be decoded,
        // decodeFile gives null and the view is cleared.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * 加载SD卡上的图片（可能很大，交给BitmapUtils按控件大小加载）
     */
    public static void loadSDImg(ImageView imageView, String path) {
        getBitmapUtils(imageView).display(imageView, path);
    }

    /**
     * 把View画成图片存为 <外部存储>/聚店二维码.png
     */
    public static boolean saveQRCode(View view) {
        return saveQRCode(view, "聚店二维码.png");
    }

    /**
     * 把View画成PNG图片存为 <外部存储>/fileName，返回是否成功
     */
    public static boolean saveQRCode(View view, String fileName) {
        // The bitmap takes the view's laid-out size, so the view must already be measured: a width
        // or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Any existing file with the same name is overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect. The result is whatever
            // compress reports.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 取图片中间的正方形，裁成圆形
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Worked example: a 200x100 bitmap gives size 100 and a translation of (-50, 0). The
        // circle centred at (100, 50) with radius 50 then lands at (50, 50) of the 100x100 output,
        // covering the middle square.
        int size = Math.min(width, height);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats edge pixels. The drawn circle stays inside the source anyway, so the
        // clamping never shows.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.translate(-(width - size) / 2f, -(height - size) / 2f);
        canvas.drawCircle(width / 2f, height / 2f, size / 2f, paint);
        return output;
    }
}
