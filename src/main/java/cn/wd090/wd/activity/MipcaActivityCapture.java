/*
 * Opens the first back-facing camera while the screen is in front, shows its preview on a
 * SurfaceView built in code, and tries zxing on each preview frame. The camera comes from onResume
 * and goes in onPause; the surface holder is set and cleared by the surface callbacks. The two can
 * arrive in either order, so whichever comes second starts the preview. A frame is tried as it is
 * and then turned a quarter turn. The first text found goes back to the caller with RESULT_OK and
 * the screen closes.
 */
package cn.wd090.wd.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫描条码/二维码：相机预览帧（NV21）交给zxing识别，识别成功后以"result"返回扫描内容
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Null while paused or when opening failed; onPause releases it and sets it back to null.
     */
    private Camera camera;
    private SurfaceHolder holder;//预览界面已创建时不为空
    /**
     * One reader serves every frame; decode resets it after each attempt, found or not.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // 12dp in pixels, e.g. 24 px of padding at density 2.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText("扫描条形码");
        title.setTextColor(0xFFFFFFFF);
        title.setBackgroundColor(0xFFE4393C);
        root.addView(title);
        TextView back = new TextView(this);
        back.setPadding(pad, pad, pad, pad);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        // Height 0 with weight 1 gives the preview all the height left under the title and the
        // back row.
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open throws a RuntimeException when the camera is busy or not allowed; the screen
        // then closes with no result set.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Only the on-screen preview is turned for portrait; frames still come in sensor
        // orientation, which is why onPreviewFrame also tries a rotated copy.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // With no surface yet, surfaceCreated starts the preview later instead.
        if (holder != null)
            startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback goes first so that no frame reaches onPreviewFrame for a released
            // camera; the null lets surfaceCreated skip starting the preview.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        try {
            // An IOException here is only printed; the screen stays open with no preview and no
            // decoding.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so that a camera opened later in onResume can start the preview at once.
        this.holder = holder;
        if (camera != null)
            startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a later onResume waits for a new surface before starting the preview.
        this.holder = null;
    }

    /**
     * 识别一帧：先按原方向识别，未识别到再转90度（竖屏时横放的条形码）识别一次
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        String text = decode(data, w, h);
        if (text == null) {
            // Only the first w*h bytes of NV21, the luminance plane, are copied; the colour bytes
            // after it are dropped, since zxing reads luminance only.
            byte[] rotated = new byte[w * h];
            // Clockwise quarter turn: pixel (x, y) goes to row x, column h-1-y of an image h wide.
            // E.g. w=4, h=2: pixel (0,0) lands at 0*2+2-1-0 = 1, the top-right of the new 2-wide,
            // 4-tall image.
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++)
                    rotated[x * h + h - 1 - y] = data[y * w + x];
            // Width and height swap for the turned image.
            text = decode(rotated, h, w);
        }
        if (text != null) {
            // Stops further frames so the result is set only once while the screen is closing.
            camera.setPreviewCallback(null);
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        }
    }

    private String decode(byte[] data, int width, int height) {
        try {
            // Uses the whole frame as the crop area, not mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            // When zxing finds or reads no code it throws a ReaderException, which becomes null
            // below.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs on success and on failure alike, so no reader state carries over to the next
            // frame.
            reader.reset();
        }
    }
}
