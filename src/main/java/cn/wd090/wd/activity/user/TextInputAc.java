/*
 * Edits one store text setting, chosen by the "status" extra, and sends it to the server with
 * StoreBusiness.updateSet. initAction reads status and the starting "value". The save click maps
 * status to a server field name. successCallBack passes status and the saved text back as the
 * activity result, then closes the screen. The same status value sets the title, the field name
 * and the five-line box, so its 1 to 4 meaning must match in all three places.
 */
package cn.wd090.wd.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.business.StoreBusiness;
import cn.wd090.wd.dialog.DialogRemind;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.StrUtils;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.ac_text_input)
public class TextInputAc extends BaseActivity {

    /**
     * Built on the first back press and reused on later ones, so the listener and texts are set
     * only once.
     */
    DialogRemind dialog;

    @ViewInject(R.id.et_input)
    private EditText et_input;

    /** 1 聚店名称, 2 微信号, 3 聚店公告, 4 聚店地址 */
    private int status;

    @Override
    protected void initAction() {
        // A missing extra gives -1. Then the title is just "设置", and save sends nothing, because
        // no case below matches.
        status = getIntent().getIntExtra("status", -1);
        setCommonTitle(getTitleString() + "设置");
        et_input.setText(getIntent().getStringExtra("value"));

        // Only the notice (status 3) gets a five-line box; the other values keep the layout's own
        // line setting.
        if (status == 3) {
            et_input.setLines(5);
        }
    }

    /**
     * Any status outside 1 to 4 falls through the switch and gives an empty label.
     */
    private String getTitleString() {
        String title = "";
        switch (status) {
            case 1:
                title = "聚店名称";
                break;
            case 2:
                title = "微信号";
                break;
            case 3:
                title = "聚店公告";
                break;
            case 4:
                title = "聚店地址";
                break;
        }

        return title;
    }

    @OnClick(R.id.tv_save)
    private void onClickMain(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                String value = getViewStr(et_input);
                // Text that StrUtils.isNull rejects stops here with a toast, before any request or
                // progress dialog.
                if (StrUtils.isNull(value)) {
                    showToast("文本不能为空");
                    return;
                }

                // showPd runs only inside a matching case, so the progress shown here is always
                // closed by canclePd in one of the callbacks. For example, status 2 sends the text
                // under the key "weixin_id".
                switch (status) {
                    case 1:
                        showPd();
                        StoreBusiness.updateSet("shop_name", value, request_handler, this);
                        break;
                    case 2:
                        showPd();
                        StoreBusiness.updateSet("weixin_id", value, request_handler, this);
                        break;
                    case 3:
                        showPd();
                        StoreBusiness.updateSet("shop_intro", value, request_handler, this);
                        break;
                    case 4:
                        showPd();
                        StoreBusiness.updateSet("shop_address", value, request_handler, this);
                        break;
                }
                break;
        }
    }

    @Override
    protected void successCallBack(BaseResult base) {
        canclePd();
        showToast("修改成功");
        // The text is read again from the box, so the caller gets exactly what was sent, with
        // status telling which field it was. For example, status 1 returns the new shop name with
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.putExtra("value", getViewStr(et_input));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void failCallBack(BaseResult base) {
        // The screen stays open after a failure, so the user can edit and save again.
        showToast(base.getMessage());
        canclePd();
    }

    @Override
    protected boolean isDefaultBack() {
        // Each back press shows the discard dialog and returns false. The right button ("放弃")
        // closes the screen through finish(), and the left button's handler is empty.
        if (dialog == null) {
            dialog = new DialogRemind(this, new DialogBtnClickListener() {

                @Override
                public void rightOnClick(View v) {
                    finish();
                }

                @Override
                public void leftOnClick(View v) {

                }
            });
            dialog.setContent("是否放弃本次信息编辑？");
            dialog.setRightText("放弃");
            dialog.setLeftBtnText("继续");
        }

        dialog.show();
        return false;
    }
}
