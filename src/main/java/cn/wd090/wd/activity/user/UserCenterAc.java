/*
 * Shows a summary of the store settings and opens a screen for each one. onResume asks for the
 * store detail every time the screen comes back. successCallBack stores that detail in bean and
 * fills the rows. onClickMain passes parts of bean to the chosen settings screen. Because the data
 * reloads in onResume, changes made on a child screen show up when the user returns.
 */
package cn.wd090.wd.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.StoreDetialBean;
import cn.wd090.wd.business.StoreBusiness;
import cn.wd090.wd.net.LoadImageUtils;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.ac_usercenter)
public class UserCenterAc extends BaseActivity {

    @ViewInject(R.id.iv_uesrIcon)
    private ImageView iv_uesrIcon;

    @ViewInject(R.id.tv_storeName)
    private TextView tv_storeName;

    @ViewInject(R.id.tv_proListType)
    private TextView tv_proListType;

    @ViewInject(R.id.tv_returnPro)
    private TextView tv_returnPro;

    @ViewInject(R.id.tv_depotSet)
    private TextView tv_depotSet;

    /**
     * Null until the first successful load. The click handlers read from it, and do nothing until then.
     */
    private StoreDetialBean bean;

    @Override
    protected void initAction() {
        setCommonTitle("店铺设置");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The local default icon is set before each request; the network image is loaded onto the
        // same view in successCallBack.
        LoadImageUtils.loadLocalImage(iv_uesrIcon, R.drawable.default_icon);
        // Every resume starts a new request and shows progress; either callback closes it with
        // canclePd.
        showPd();
        StoreBusiness.getStoreDetial(request_handler, this);
    }

    @Override
    protected void successCallBack(BaseResult base) {
        // base.getObj() is cast to StoreDetialBean, so this request must carry that type. The list
        // type, return and stock rows get their text from StoreBusiness helpers that read the same
        // bean.
        bean = (StoreDetialBean) base.getObj();
        LoadImageUtils.loadNetImageCircle(iv_uesrIcon, bean.getShop_image_url());
        setViewText(tv_storeName, bean.getShop_name());
        setViewText(tv_proListType, StoreBusiness.getProListType(bean));
        setViewText(tv_returnPro, StoreBusiness.getReturnGoods(bean));
        setViewText(tv_depotSet, StoreBusiness.getStockSet(bean));
        canclePd();
    }

    @Override
    protected void failCallBack(BaseResult base) {
        // On failure, bean keeps its last value, or null if no load has worked yet. Clicks then
        // use the old data or do nothing.
        canclePd();
    }

    @OnClick({ R.id.rl_userIcon, R.id.rl_proListType, R.id.rl_returnPro,
            R.id.rl_depotSet, R.id.rl_QRCode})
    private void onClickMain(View v) {
        if (bean == null)
            return;
        switch (v.getId()) {
            case R.id.rl_userIcon:
                // The icon and QR code rows pass the whole bean under "STORE_INFO". The other
                // three rows pass only the one value their screen needs, under that value's own
                // key.
                Intent userSet = new Intent(this, StoreSetAc.class);
                userSet.putExtra("STORE_INFO", bean);
                startAc(userSet);
                break;

            case R.id.rl_proListType:
                Intent proListType = new Intent(this, SetProListTypeAc.class);
                proListType.putExtra("goods_show_type", bean.getGoods_show_type());
                startAc(proListType);
                break;

            case R.id.rl_returnPro:
                Intent returnPro = new Intent(this, GoodsReturnAc.class);
                returnPro.putExtra("refund_type", bean.getRefund_type());
                startAc(returnPro);
                break;

            case R.id.rl_depotSet:
                Intent dRepotSet = new Intent(this, StockSettingAc.class);
                dRepotSet.putExtra("stock_setting", bean.getStock_setting());
                startAc(dRepotSet);
                break;

            case R.id.rl_QRCode:
                Intent QRCode = new Intent(this, StoreQRCodeAc.class);
                QRCode.putExtra("STORE_INFO", bean);
                startAc(QRCode);
                break;
        }
    }

}
