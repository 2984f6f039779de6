/*
 * Downloads a file from a URL to a local path inside a dialog that shows progress and lets the
 * user install or retry. The download starts at construction, from initDialog(), before show() is
 * called. The left button stays disabled while loading, then turns into install on success or
 * retry on failure. The right button cancels the transfer and closes the dialog. One HttpHandler
 * field holds the current transfer, and each retry replaces it.
 */
package cn.wd090.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.StaticValue;
import cn.wd090.wd.utils.StrUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DialogDownload implements View.OnClickListener {

    TextView btn_left;
    TextView btn_right;
    private TextView tv_downloadFail;
    private TextView tv_currentProgress;
    private ProgressBar progressBar;
    private Dialog dialog;
    private Context context;
    /**
     * Handle of the latest download, set by downloadFile() and cancelled by the right button.
     */
    HttpHandler httpHandler;
    String url;
    String path;
    DialogBtnClickListener listener;

    public DialogDownload(Context context, String url, String path,
                          DialogBtnClickListener listener) {
        dialog = new Dialog(context, R.style.MyDialog);
        this.context = context;
        this.url = url;
        this.path = path;
        this.listener = listener;
        initDialog();
    }

    public void initDialog() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_download, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                StaticValue.SCREEN_WIDHT / 5 * 4, LayoutParams.WRAP_CONTENT);
        progressBar = (ProgressBar) view.findViewById(R.id.my_progress);
        tv_currentProgress = (TextView) view
                .findViewById(R.id.tv_currentProgress);
        tv_downloadFail = (TextView) view.findViewById(R.id.tv_downloadFail);
        btn_left = (TextView) view.findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        // Disabled until the download finishes or fails, so neither install nor retry can start
        // during a transfer.
        btn_left.setClickable(false);
        btn_right = (TextView) view.findViewById(R.id.btn_right);
        btn_right.setOnClickListener(this);
        dialog.setContentView(view, params);
        dialog.getWindow().setWindowAnimations(R.style.AlertDialogAnimation);
        downloadFile(url, path, btn_left, tv_currentProgress, progressBar);
    }

    public void setLeftBtnText(String txt) {
        btn_left.setText(txt);
    }

    public void setRightText(String txt) {
        btn_right.setText(txt);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                dialog.dismiss();
                // Stops the running transfer; the handler is set during construction, so it exists
                // by the time this button can be pressed.
                httpHandler.cancel();
                if (listener != null) {
                    listener.rightOnClick(v);
                }
                break;
            case R.id.btn_left:
                // The button label decides the action. After onSuccess it holds the install text
                // and launches the installer. After onFailure it holds the retry text and starts a
                // new download with the same URL and path.
                if (StrUtils.judgeStringEquals(btn_left
                        .getText().toString(), "安装")) {
                    File file = new File(path);
                    // ACTION_VIEW on the file URI with the package-archive MIME type hands the
                    // file to the system installer. NEW_TASK is set because the stored Context
                    // need not be an activity.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                    context.startActivity(intent);
                    dialog.dismiss();
                } else {
                    downloadFile(url, path, btn_left, tv_currentProgress,
                            progressBar);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Starts an asynchronous download through HttpUtils and stores its handler. The callback
     * updates the given button, the percentage text and the progress bar, and it hides or shows
     * the failure text.
     */
    public void downloadFile(String url, String path, final TextView btn_left,
                             final TextView tv_currentProgress, final ProgressBar progressBar) {
        HttpUtils http = new HttpUtils();
        httpHandler = http.download(url, path, false,
                true, new RequestCallBack<File>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Hides any failure message left from an earlier attempt.
                        tv_downloadFail.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoading(long total,
                                          long current,
                                          boolean isUploading) {
                        // Keeps the button disabled and dimmed while bytes arrive.
                        btn_left.setClickable(false);
                        btn_left.setTextColor(Color.parseColor("#808080"));
                        // With an unknown total length no percentage can be worked out, and the
                        // long division below would throw on zero, so the display is left
                        // unchanged.
                        if (total <= 0) {// 长度未知，不显示进度
                            return;
                        }
                        // The arithmetic is done in long before the cast, so large files do not
                        // overflow: 2,500,000 of 5,000,000 bytes gives 50.
                        int progress = (int) (current * 100 / total);
                        String str_progress;
                        // Left-pads the percentage to four characters: 7 becomes two spaces plus
                        // "7%", 50 becomes one space plus "50%", and 100 stays "100%".
                        if (progress < 10) {
                            str_progress = "  " + progress + "%";
                        } else if (progress < 100) {
                            str_progress = " " + progress + "%";
                        } else {
                            str_progress = progress + "%";
                        }
                        tv_currentProgress.setText(str_progress);
                        // Both values are divided by 100 to keep them inside int for large files,
                        // so 5,000,000 and 2,500,000 bytes become a max of 50000 and a progress of
                        // 25000.
                        progressBar.setMax((int) (total / 100));
                        progressBar.setProgress((int) (current / 100));

                    }

                    @Override
                    public void onSuccess(
                            ResponseInfo<File> responseInfo) {
                        // Enables the button and relabels it so that the next click installs the
                        // file.
                        btn_left.setClickable(true);
                        btn_left.setText("安装");
                        btn_left.setTextColor(Color.parseColor("#F02B21"));
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Shows the failure text and re-enables the button with a retry label.
                        tv_downloadFail.setVisibility(View.VISIBLE);
                        btn_left.setClickable(true);
                        btn_left.setText("重新下载");
                        btn_left.setTextColor(Color
                                .parseColor("#F02B21"));
                    }

                });
    }

}
