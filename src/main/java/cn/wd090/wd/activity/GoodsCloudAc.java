/*
 * Shows the web page named by the URL extra in a pull-to-refresh WebView, titled by the TITLE
 * extra. Before loading, it appends timestamp, signature, uid and token query parameters. Page
 * scripts can call into the app through a JavaScript bridge that joins a QQ group from a key in
 * the text passed to it. The back key first steps back through web history, and a bottom bar opens
 * other screens or the add-goods and cloud dialogs.
 */
package cn.wd090.wd.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.goodsmanager.AddNewGoodsAc;
import cn.wd090.wd.activity.main.MainAc;
import cn.wd090.wd.activity.newscenter.NewsCenterAc;
import cn.wd090.wd.activity.user.UserCenterAc;
import cn.wd090.wd.dialog.DialogAddGoods;
import cn.wd090.wd.dialog.DialogGoodsCloud;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;
import cn.wd090.wd.utils.SharedUtils;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshBase;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshWebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Date;

@ContentView(R.layout.ac_goods_cloud)
public class GoodsCloudAc extends BaseActivity {

    String url;
    String title;

    @ViewInject(R.id.prb_webview)
    PullToRefreshWebView prb_webview;
    WebView webView;

    DialogAddGoods dialog;
    DialogGoodsCloud dialogCloud;

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are read in onResume rather than onCreate, so the page is rebuilt and reloaded
        // every time the screen comes back to the foreground.
        title = getIntent().getStringExtra("TITLE");
        setCommonTitle(title);

        // Reading url again from the intent on each resume stops the auth parameters from piling
        // up across resumes.
        url = getIntent().getStringExtra("URL");

        Date timestamp = new Date();
        // 追加授权参数
        if (url.indexOf("?") == -1) {
            url += "?";
        } else {
            url += "&";
        }
        // The timestamp is in seconds (ms / 1000), and the same value from the same Date goes to
        // createSign with "WebView.authorize", so the URL and the signature agree on it.
        url += "timestamp=" + timestamp.getTime() / 1000 + "&appkey=" + "4"
                + "&sign=" + NetControl.createSign("WebView.authorize", timestamp.getTime() / 1000)
                + "&uid=" + SPFUtils.getUID(this)
                + "&token=" + SPFUtils.getToken(this);

        webView = prb_webview.getRefreshableView();

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setBuiltInZoomControls(false);

        // The client and the JS bridge are both set before loadUrl so the first page already has
        // them; scripts reach JsToJava under the name "stub".
        webView.setWebViewClient(new webViewClient());
        //js调用java代码
        webView.addJavascriptInterface(new JsToJava(), "stub");
        webView.loadUrl(url);
        // A pull reloads the current page; onPageFinished or onReceivedError then ends the refresh
        // indicator.
        prb_webview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                webView.reload();
            }
        });

    }

    @Override
    protected boolean isDefaultBack() {
        // Called by BaseActivity for both the back icon and the back key. It goes back in web
        // history when possible and otherwise closes; returning false stops the base class from
        // finishing again.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        return false;

    }

    // 页面js通过 stub.jsMethod(...) 调用，取 "&key" 之后的内容加入QQ群
    private class JsToJava {
        @JavascriptInterface
        public void jsMethod(String paramFromJS) {
            // Adding 5 skips the text "&key=": for "x&key=abc", indexOf gives 1, startIndex is 6
            // and endStr is "abc", which is passed to joinQQGroup.
            int startIndex = paramFromJS.indexOf("&key") + 5;
            String endStr = paramFromJS.substring(startIndex, paramFromJS.length());
            Log.i("JJY", paramFromJS);
            Log.i("JJY", endStr);
            SharedUtils.joinQQGroup(endStr, GoodsCloudAc.this);
        }
    }

    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //  设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the refresh indicator when any page finishes loading, including the first load.
            prb_webview.onRefreshComplete();
        }

        /**
         * A failed load also ends the refresh, so the indicator does not stay up.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // 加载网页失败
            prb_webview.onRefreshComplete();

        }
    }

    /**
     * The cloud dialog is created once and reused.
     */
    private void showDialogCloud() {
        if (dialogCloud == null)
            dialogCloud = new DialogGoodsCloud(this);
        dialogCloud.show();
    }

    @OnClick({R.id.tv_index, R.id.tv_news, R.id.tv_addGoods, R.id.tv_proLibrary, R.id.tv_userCenter})
    private void onClickMain(View v) {
        // Home, news and user center open their screens directly. Add-goods opens a confirmation
        // dialog first, and the product-library tab shows the cloud dialog.
        switch (v.getId()) {
            case R.id.tv_index:
                startAc(MainAc.class);
                break;
            case R.id.tv_news:
                startAc(NewsCenterAc.class);
                break;
            case R.id.tv_addGoods:
                // The add-goods dialog and its listener are built on the first tap and reused;
                // only the right button opens AddNewGoodsAc.
                if (dialog == null)
                    dialog = new DialogAddGoods(this, new DialogBtnClickListener() {
                        @Override
                        public void leftOnClick(View v) {

                        }

                        @Override
                        public void rightOnClick(View v) {
                            startAc(AddNewGoodsAc.class);
                        }
                    });
                dialog.show();
                break;
            case R.id.tv_proLibrary:
                showDialogCloud();
                break;
            case R.id.tv_userCenter:
                startAc(UserCenterAc.class);
                break;
        }
    }
}
