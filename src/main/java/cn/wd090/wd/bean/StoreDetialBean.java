/*
 * Holds a shop's profile and settings: name, intro, address, image ids with their matching URLs,
 * theme id, display and payment options, refund method, the guarantee flag, a collect count, a
 * link and a phone. It implements Serializable, and its fields are all Strings or ints, so a whole
 * instance can be written with Java serialization. Accessors store and return values unchanged.
 */
package cn.wd090.wd.bean;

import java.io.Serializable;

public class StoreDetialBean implements Serializable {

    private String shop_name;//店铺名称
    private String shop_intro;//店铺简介
    /**
     * Each image has both an id here and a URL field below; setting one does not update the other.
     */
    private String shop_image_id;//店铺头像id
    private String shop_signboard_image_id;//店招图片id
    private String shop_template_id;//店铺主题ID
    private String shop_address;//地址
    /**
     * When never set it reads 0, which by these codes means stock is not shown.
     */
    private int stock_setting;//是否显示库存        1显示库存  0不显示库存
    private String weixin_id;
    private int goods_show_type;//菜单设置    1菜单显示桌面   0菜单显示抽屉
    /**
     * payment_type and refund_type both use the code 2 with different meanings, so check which
     * field a value came from before mapping it; an unset value reads 0, which matches no listed
     * code.
     */
    private int payment_type;//付款方式：1微信支付，2货到付款
    private int refund_type;//退款方式：1原路退回，2微信转账，3货到付款
    /**
     * A String holding true or false, not a boolean; Boolean.parseBoolean returns true only for
     * "true" in any letter case, and false for null or any other text.
     */
    private String is_guarantee_transaction;//是否担保交易：false未担保   true 已担保
    private int collect_count;//收藏统计

    private String shop_image_url;//店铺头像
    private String shop_signboard_image_url;//店招图片
    private String url;
    private String mobile;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_intro() {
        return shop_intro;
    }

    public void setShop_intro(String shop_intro) {
        this.shop_intro = shop_intro;
    }

    public String getShop_image_id() {
        return shop_image_id;
    }

    public void setShop_image_id(String shop_image_id) {
        this.shop_image_id = shop_image_id;
    }

    public String getShop_signboard_image_id() {
        return shop_signboard_image_id;
    }

    public void setShop_signboard_image_id(String shop_signboard_image_id) {
        this.shop_signboard_image_id = shop_signboard_image_id;
    }

    public String getShop_template_id() {
        return shop_template_id;
    }

    public void setShop_template_id(String shop_template_id) {
        this.shop_template_id = shop_template_id;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public int getStock_setting() {
        return stock_setting;
    }

    public void setStock_setting(int stock_setting) {
        this.stock_setting = stock_setting;
    }

    public String getWeixin_id() {
        return weixin_id;
    }

    public void setWeixin_id(String weixin_id) {
        this.weixin_id = weixin_id;
    }

    public int getGoods_show_type() {
        return goods_show_type;
    }

    public void setGoods_show_type(int goods_show_type) {
        this.goods_show_type = goods_show_type;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public int getRefund_type() {
        return refund_type;
    }

    public void setRefund_type(int refund_type) {
        this.refund_type = refund_type;
    }

    public String getIs_guarantee_transaction() {
        return is_guarantee_transaction;
    }

    public void setIs_guarantee_transaction(String is_guarantee_transaction) {
        this.is_guarantee_transaction = is_guarantee_transaction;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public String getShop_image_url() {
        return shop_image_url;
    }

    public void setShop_image_url(String shop_image_url) {
        this.shop_image_url = shop_image_url;
    }

    public String getShop_signboard_image_url() {
        return shop_signboard_image_url;
    }

    public void setShop_signboard_image_url(String shop_signboard_image_url) {
        this.shop_signboard_image_url = shop_signboard_image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
