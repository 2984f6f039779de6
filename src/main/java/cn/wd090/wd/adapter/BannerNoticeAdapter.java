/*
 * Pages banner images loaded from the network and sized from the screen width. Tapping a banner
 * opens GoodsCloudAc on that banner's URL. Like BannerAdapter, it repeats the list over 10000
 * pages when there are two or more banners.
 */
package cn.wd090.wd.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.wd090.wd.activity.GoodsCloudAc;
import cn.wd090.wd.bean.BannerArrayBean;
import cn.wd090.wd.net.LoadImageUtils;
import cn.wd090.wd.utils.StaticValue;

import java.util.List;

public class BannerNoticeAdapter extends BaseVPAdapter<BannerArrayBean> {

    private List<BannerArrayBean> imgsrc;

    public BannerNoticeAdapter(List<BannerArrayBean> mList, Context mContext) {
        super(mList, mContext);
        this.imgsrc = mList;
    }

    @Override
    public int getCount() {
        if (mList == null || mList.size() == 0) return 0; // 无数据
        if (mList.size() == 1) return mList.size();
        else return 10000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(mContext);
        // The width is the screen width minus 20 and the height is half of that, giving a 2:1
        // shape. For example, a 720-wide screen gives 700 by 350.
        iv.setLayoutParams(new LinearLayout.LayoutParams(StaticValue.SCREEN_WIDHT - 20,
                (StaticValue.SCREEN_WIDHT - 20) / 2));

        // The click handler reads this page index back from the tag and applies the modulo again,
        // so a tap opens the banner drawn on this page.
        iv.setTag(position);
        LoadImageUtils.loadNetImage(iv, imgsrc.get(position % mList.size()).getBanner_image_url());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                BannerArrayBean bean = imgsrc.get(position % mList.size());
                // Each banner opens with the fixed title "店铺" and its own URL.
                Intent intent = new Intent(mContext, GoodsCloudAc.class);
                intent.putExtra("TITLE", "店铺");
                intent.putExtra("URL", bean.getUrl());
                mContext.startActivity(intent);
            }
        });

        container.addView(iv);
        return iv;
    }

}
