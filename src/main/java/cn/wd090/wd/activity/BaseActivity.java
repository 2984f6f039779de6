/*
 * Base for the app's screens. onCreate injects views through xUtils, registers the activity with
 * ActivityManager, then calls the initAction hook. Title-bar helpers show or hide shared views and
 * register this class as their click listener, and onClick routes those clicks to overridable
 * hooks. request_handler turns network messages into successCallBack or failCallBack calls. The
 * back key cancels any running request and, on the main and splash screens, needs a second press
 * within two seconds to exit.
 */
package cn.wd090.wd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.login.SplashAc;
import cn.wd090.wd.activity.main.MainAc;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.dialog.DialogProgress;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.ActivityManager;
import cn.wd090.wd.utils.StrUtils;

import com.lidroid.xutils.ViewUtils;

/**
 * Base类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * Created lazily by showPd and reused; canclePd reads it, so showPd must have run first.
     */
    protected DialogProgress pd;
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 makes the first
     * press always show it.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before initAction, so the @ContentView layout
        // and @ViewInject fields are already set when subclasses run initAction.
        ViewUtils.inject(this);
        // Registers the activity so that popAllActivityExceptOne in onKeyDown can act on it later.
        ActivityManager.getActivityManager().pushActivity(this);
        initAction();

    }

    /**
     * Hook for subclasses, called once at the end of onCreate; it does nothing by default.
     */
    protected void initAction() {
    }

    protected void showPd() {
        if (pd == null) {
            pd = new DialogProgress(this, "正在加载...");
        }
        // The isShowing check keeps repeated calls from showing the same dialog twice.
        if (!pd.isShowing())
            pd.show();
    }

    protected void canclePd() {
        if (pd.isShowing()) {
            pd.cancel();
        }
    }

    protected void startAc(Class clazz) {
        Intent intent = new Intent(BaseActivity.this, clazz);
        startActivity(intent);
        // Each start helper plays the same slide-in and fade-out pair right after starting,
        // because overridePendingTransition applies to the transition just requested.
        overridePendingTransition(R.anim.push_right_in, R.anim.alpha_out);

    }

    protected void startAc(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.alpha_out);
    }

    protected void startAcForRes(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.alpha_out);
    }

    /**
     * 设置标题栏的标题
     *
     * @param title
     */
    protected void setCommonTitle(String title) {
        // Needs the layout to contain tv_common_title and iv_back; back-icon clicks go to onClick,
        // which finishes only when isDefaultBack returns true.
        TextView tv_title = (TextView) findViewById(R.id.tv_common_title);
        tv_title.setText(title);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    /**
     * 默认会显示返回键 主要用于特殊页面不需返回键的显示
     *
     * @param isShow
     */
    protected void enableBack(boolean isShow) {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        // Only hides the icon; passing true leaves its visibility unchanged, so it cannot show a
        // hidden back button again.
        if (!isShow) {
            iv_back.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏标题图片，显示时标题栏可点击
     *
     * @param isShow
     */
    protected void enableTitleImg(boolean isShow) {
        // When shown, the whole ll_title area becomes clickable and its clicks reach titleClick
        // through onClick.
        ImageView iv_titleImg = (ImageView) findViewById(R.id.iv_titleImg);
        if (isShow) {
            LinearLayout ll_title = (LinearLayout) findViewById(R.id.ll_title);
            iv_titleImg.setVisibility(View.VISIBLE);
            ll_title.setOnClickListener(this);
        } else {
            iv_titleImg.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the second right icon with imgId and routes its clicks to rightBtnClickSecond; hiding
     * it ignores imgId and keeps the previous image.
     */
    protected void enableRightImgSecond(int imgId, boolean isShow) {
        ImageView iv_right_btnSecond = (ImageView) findViewById(R.id.iv_right_btnSecond);
        if (!isShow) {
            iv_right_btnSecond.setVisibility(View.GONE);
        } else {
            iv_right_btnSecond.setVisibility(View.VISIBLE);
            iv_right_btnSecond.setOnClickListener(this);
            iv_right_btnSecond.setImageResource(imgId);
        }
    }

    /**
     * Works like the second-icon variant, but for iv_right_btn, whose clicks go to rightBtnClick.
     */
    protected void enableRightImg(int imgId, boolean isShow) {
        ImageView iv_right_btn = (ImageView) findViewById(R.id.iv_right_btn);
        if (!isShow) {
            iv_right_btn.setVisibility(View.GONE);
        } else {
            iv_right_btn.setVisibility(View.VISIBLE);
            iv_right_btn.setOnClickListener(this);
            iv_right_btn.setImageResource(imgId);
        }
    }

    /**
     * Variant that keeps whatever image the layout gives iv_right_btn.
     */
    protected void enableRightImg(boolean isShow) {
        ImageView iv_right_btn = (ImageView) findViewById(R.id.iv_right_btn);
        if (!isShow) {
            iv_right_btn.setVisibility(View.GONE);
        } else {
            iv_right_btn.setVisibility(View.VISIBLE);
            iv_right_btn.setOnClickListener(this);
        }
    }

    /**
     * 设置标题栏右边按钮的文字
     *
     * @param str
     */
    protected void setRightBtnText(String str) {
        // Its clicks share rightBtnClick with iv_right_btn, so subclasses tell the two apart with
        // v.getId().
        TextView tv_rightbtn = (TextView) findViewById(R.id.tv_right_btn);
        tv_rightbtn.setVisibility(View.VISIBLE);
        tv_rightbtn.setText(str);
        tv_rightbtn.setOnClickListener(this);
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        // Subclasses that override onClick must call super, or the title-bar buttons stop working.
        switch (v.getId()) {
            case R.id.iv_back:
                if (isDefaultBack())
                    finish();
                break;
            case R.id.ll_title:
                titleClick(v);
                break;
            case R.id.tv_right_btn:
            case R.id.iv_right_btn:
                rightBtnClick(v);
                break;
            case R.id.iv_right_btnSecond:
                rightBtnClickSecond(v);
                break;
            default:
                break;
        }
    }

    /**
     * 设置是否默认给返回按钮点击事件
     *
     * @return 默认true
     */
    protected boolean isDefaultBack() {
        // Returning false hands back handling to the subclass. Both the back icon and the hardware
        // back key check this, so an override may do its own navigation here.
        return true;
    }

    protected void titleClick(View v) {
    }

    protected void rightBtnClick(View v) {
    }

    protected void rightBtnClickSecond(View v) {
    }

    /**
     * 隐藏标题栏右边按钮
     */
    protected void enableRightTextBtn(boolean enable) {
        // Only hides; passing true does not show the button again.
        TextView textView = (TextView) findViewById(R.id.tv_right_btn);
        if (!enable) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示toast
     *
     * @param msg
     */
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * 网络请求成功后回调
     *
     * @param result
     */
    protected void successCallBack(BaseResult result) {
    }

    /**
     * 网络请求失败后回调
     *
     * @param result
     */
    protected void failCallBack(BaseResult result) {
    }

    /**
     * 网络请求结果处理
     */
    @SuppressLint("HandlerLeak")
    protected Handler request_handler = new Handler() {
        // A FAIL_REQ message carries its BaseResult in obj, while any other what value carries it
        // as a Serializable under "RESULT" in the data bundle. The Handler is created with the
        // activity, on the thread that builds it, so callbacks run on that thread's looper.
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == NetControl.FAIL_REQ) {
                BaseResult result = (BaseResult) msg.obj; // carries the method that failed
                // A failed request's message is replaced with a fixed network-failure text before
                // failCallBack receives it.
                result.setMessage("网络连接失败");
                failCallBack(result);
            } else {
                Bundle bundle = msg.getData();
                BaseResult result = (BaseResult) bundle.getSerializable("RESULT");
                // A result delivered normally still counts as a failure unless its status equals
                // SUCCESS_REQ; otherwise it goes to failCallBack with its message unchanged.
                if (result.getStatus() == NetControl.SUCCESS_REQ) {
                    successCallBack(result);
                } else {
                    failCallBack(result);
                }
            }
        }

    };


    /**
     * 分享回调
     */
    public class ShareCallbackImpl implements Handler.Callback {
        /**
         * arg1 is 1 for success, 2 for failure and 3 for cancel, as the case comments say; every
         * path returns false.
         */
        @Override
        public boolean handleMessage(Message msg) {
            String text = "";
            switch (msg.arg1) {
                case 1: { // 成功
                    Platform plat = (Platform) msg.obj;

                    text += plat.getName() + " completed at " + text;
                    showToast("分享成功");
                }
                break;
                case 2: { // 失败
                    // The failure type is found from the simple class name of msg.obj; both WeChat
                    // client cases show the same unavailable-client string.
                    if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {

                        showToast(getString(R.string.wechat_client_inavailable));

                        return false;
                    } else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {

                        showToast(getString(R.string.wechat_client_inavailable));

                        return false;

                    }
                    showToast("分享失败");
                    return false;

                }
                case 3: { // 取消
                    showToast("取消分享");

                }
                break;
            }
            return false;
        }

    }


    /**
     * 转换输入框的值为字符串
     *
     * @param ed
     * @return
     */
    public static String getViewStr(EditText ed) {
        // A null view gives an empty string instead of throwing.
        if (ed == null)
            return "";
        else
            return ed.getText().toString();
    }

    public static String getViewStr(TextView tv) {
        if (tv == null)
            return "";
        else
            return tv.getText().toString();
    }

    protected void setViewText(TextView view, String value) {
        view.setText(value);
    }

    protected void setViewText(EditText view, String value) {
        view.setText(value);

    }

    /**
     * 拦截物理键的监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //如果有网络请求时点击返回键，停止网络请求
            if (NetControl.isRequesting && NetControl.httpHandler != null) {
                NetControl.httpHandler.cancel();
                NetControl.isRequesting = false;
            }

            if (isDefaultBack()) {
                String className = getClass().getSimpleName();
                String mainClassName = MainAc.class.getSimpleName();
                String splashClassName = SplashAc.class.getSimpleName();
                // Only MainAc and SplashAc, matched by simple class name, use the double-press
                // exit; other screens just finish.
                if (StrUtils.judgeStringEquals(className, mainClassName) || StrUtils.judgeStringEquals(className, splashClassName)) {
                    // Example: a first press at t=10000 ms with exitTime 0 gives 10000 > 2000, so
                    // the hint shows and exitTime becomes 10000. A press at 11500 gives 1500, so
                    // the app exits.
                    if ((System.currentTimeMillis() - exitTime) > 2000) {

                        Toast.makeText(getApplicationContext(), "再按一次退出程序",
                                Toast.LENGTH_SHORT).show();

                        exitTime = System.currentTimeMillis();
                    } else {
                        exitTime = System.currentTimeMillis();
                        // Pops the activities tracked by ActivityManager, then finishes this one.
                        ActivityManager.getActivityManager().popAllActivityExceptOne();
                        finish();
                    }
                } else {
                    finish();
                }
            }
        } else {
            // Other keys keep their default handling; the back key falls through to return false
            // whatever was done above.
            return super.onKeyDown(keyCode, event);
        }

        return false;

    }


}
