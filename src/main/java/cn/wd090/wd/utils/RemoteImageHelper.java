/*
 * Caches downloaded images as files in the app cache directory, keyed by the MD5 of the URL. A
 * cached file is decoded at once on the caller's thread. On a miss, a new thread downloads into a
 * .tmp file, renames it, then decodes it on the UI thread.
 */
package cn.wd090.wd.utils;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteImageHelper {

    /**
     * 图片只下载一次，存到缓存目录，之后都从文件显示
     */
    public static void loadImageToDisk(final ImageView imageView, final String url) {
        // MD5 gives a fixed-length, file-safe name, and the same URL always maps to the same file.
        final File file = new File(imageView.getContext().getCacheDir(), "remote_" + StrUtils.MD5(url));
        if (file.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // Writing to .tmp first means the final file appears only after a complete
                // download, so a partial file is never taken as cached.
                File tmp = new File(file.getPath() + ".tmp");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Removes the partial file so the next call starts again.
                    tmp.delete();
                    return;
                }
                tmp.renameTo(file);
                // post runs the decode and set on the view's UI thread, since views may only be
                // touched there.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    }
                });
            }
        }.start();
    }
}
