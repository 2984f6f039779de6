/*
 * Asks for a goods-type name in a dialog and hands a non-empty entry to the listener's
 * rightOnClick. setTitle and setTypeName fill the title and the edit box, which exist only after
 * the constructor has run initDialog(). onClick checks the entry before it dismisses the dialog.
 */
package cn.wd090.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.wd090.wd.R;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.StaticValue;
import cn.wd090.wd.utils.StrUtils;

public class DialogAddGoodsType implements View.OnClickListener {

    TextView tv_title;
    EditText ed_goodsTypeName;
    TextView btn_right;
    ImageView iv_close;
    private Dialog dialog;
    private Context context;
    DialogBtnClickListener listener;

    public DialogAddGoodsType(Context context, DialogBtnClickListener listener) {
        // The dialog is created before initDialog() runs, because that method sets its content
        // view.
        dialog = new Dialog(context, R.style.MyDialog);
        this.context = context;
        this.listener = listener;
        initDialog();
    }

    public void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_goods_type, null);
        // The width is 85% of StaticValue.SCREEN_WIDHT, for example 918 px for 1080, and the
        // height follows the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (StaticValue.SCREEN_WIDHT * 0.85), LayoutParams.WRAP_CONTENT);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        ed_goodsTypeName = (EditText) view.findViewById(R.id.ed_goodsTypeName);

        btn_right = (TextView) view.findViewById(R.id.btn_right);
        btn_right.setOnClickListener(this);

        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        dialog.setContentView(view, params);
        dialog.getWindow().setWindowAnimations(R.style.VerticalDialogAnimation);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTypeName(String goodsTypeName) {
        ed_goodsTypeName.setText(goodsTypeName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;
            case R.id.btn_right:
                // An empty entry, as judged by StrUtils.isNull, shows a toast and leaves the
                // dialog open so the user can correct it.
                if (StrUtils.isNull(ed_goodsTypeName.getText()
                        .toString())) {
                    Toast.makeText(context, "分类名称不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                dialog.dismiss();
                // The entered name travels as the clicked view's tag, so the listener reads it
                // with v.getTag() rather than from this dialog.
                v.setTag(ed_goodsTypeName.getText().toString());
                if (listener != null) {
                    listener.rightOnClick(v);
                }
                break;

        }

    }
}
