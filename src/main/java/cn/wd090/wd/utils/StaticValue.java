/*
 * Holds app-wide constants: the preferences file name, default screen dimensions, a base API
 * address, a version-check path and many request names for server actions. The request names are
 * dotted strings of the form group.action. They are laid out in blocks by group: account, shop and
 * category with statistics, order, item and goods, bill, notice, receivable, oauth, customer,
 * settle and tool. The screen sizes are the only fields that are not final.
 */
package cn.wd090.wd.utils;

public class StaticValue {

    /**
     * Name of the private preferences file that every SPFUtils method opens.
     */
    public static final String SPF = "GatherStore";


    /**
     * These two are not final, so any code can overwrite them; until then they read 400 and 800.
     */
    public static int SCREEN_WIDHT = 400;//屏幕宽度
    public static int SCREEN_HEIGHT = 800;//屏幕高度

    /**
     * Base address for the API.
     */
    public static final String base_set = "https://api.store.example/"; //正式


    /**
     * Path of the version-update check.
     */
    public static final String verison = "ver.php"; //判断版本更新的接口




    /**
     * Account actions: phone check, SMS code send and verify, password reset, register and login,
     * followed by shop creation and the home banner.
     */
    public static final String checkPhone = "account.check_mobile_isreg"; //检查手机号注册状态
    public static final String SMSCode = "account.send_verify_code"; //发送验证码
    public static final String checkSMSCode = "account.check_sms_code"; //验证短信验证码
    public static final String resetPwd = "account.password"; //重置密码
    public static final String register = "account.register_do"; //注册
    public static final String login = "account.login_do"; //登录
    public static final String createShop = "shop.create"; //创建门店
    public static final String mainBanner = "index.home_v1"; //首页banner数据

    /**
     * Shop, category and statistics names; statisticsIndex uses index.home, while mainBanner above
     * uses index.home_v1.
     */
    public static final String storeDetial = "shop.detail"; //门店详情
    public static final String storeSet = "shop.modify"; //门店修改
    public static final String storeGoodsTypes = "category.index"; //获取门店自定义类目
    public static final String saveGoodsType = "category.save"; //保存门店自定义类目
    public static final String updateTypes = "category.batch_save"; //更新门店自定义类目
    public static final String deleteGoodsType = "category.delete"; //删除门店自定义类目
    public static final String goodsTypeDetial = "category.detail"; //商品类目详情
    public static final String statisticsList = "statistics.home"; //店铺统计首页
    public static final String statisticsIndex = "index.home"; //统计首页
    public static final String statisticsDetial = "statistics.detail"; //统计内容详情



    /**
     * Order actions, including the refund (维权) list, detail and counts, shipping, and accepting or
     * refusing refunds.
     */
    public static final String orderList = "order.index"; //获取订单内容
    public static final String orderDetial = "order.detail"; //获取订单详情
    public static final String refundDetial = "order.get_refund_detail"; //维权订单详情
    public static final String receiptNo = "order.receipt_no"; //拒绝收货
    public static final String expressTrack = "order.get_express_info"; //物流追踪
    public static final String orderRemark = "order.note_save"; //订单备注
    public static final String orderCount = "order.get_order_status_count"; //订单数量
    public static final String orderDroitCount = "order.get_refund_count"; //维权订单数量
    public static final String receiptOk = "order.receipt_yes"; //确认收货
    public static final String orderDroitList = "order.get_refund_list"; //维权订单列表
    public static final String delivery = "order.delivery"; //发货
    public static final String getExpress = "order.get_express"; //获取物流
    public static final String refundYes = "order.refund_yes"; //同意退款申请
    public static final String refundNo = "order.refund_no"; //拒绝退款申请



    /**
     * Item actions cover the list, save, quick edit, detail and batch edit, while the goods group
     * serves editing data and categories.
     */
    public static final String goodsList = "item.index"; //商品列表
    public static final String saveGoods = "item.save"; //商品保存
    public static final String editGoodsFast = "item.modify"; //商品快捷编辑
    public static final String gooodsDetial = "item.detail"; //商品详情
    public static final String goodsCloud = "goods.menu"; //详情中获取编辑资料
    /**
     * Category list from the goods group, alongside goodsCloud.
     */
    public static final String cloudCategory = "goods.get_category_list";
    public static final String goodsBatch = "item.batch"; //批量编辑




    /**
     * Bill reconciliation names: summary, types, list and help text.
     */
    public static final String billStatistics = "bill.home"; //对账首页
    public static final String billType = "bill.get_bill_type"; //对账分类列表
    public static final String billList = "bill.get_bill_list"; //账单列表
    public static final String helpDom = "bill.get_help_dom"; //对账说明




    public static final String newsCenter = "notice.get_system_list"; //系统消息列表
    public static final String newsDetial = "notice.detail"; //系统消息详情





    /**
     * Receivable names: summary, save, history and detail.
     */
    public static final String receivableIndex = "receivable.index"; //获取应收款首页数据
    public static final String createReceivable = "receivable.save"; //保存应收款
    public static final String receivableHistory = "receivable.get_list"; //获取应收款历史记录
    public static final String receivableDetial = "receivable.detail"; //获取应收款详情





    /**
     * Three oauth names; bindStatus holds the string oauth.access_token.
     */
    public static final String bindAccount = "oauth.bind_account"; //绑定账户
    public static final String bindStatus = "oauth.access_token"; //获取微信绑定状态
    public static final String registerAccount = "oauth.bind_new_account"; //注册微信账户





    /**
     * Customer (fan) list, detail and that customer's orders.
     */
    public static final String customerList = "customer.index"; //粉丝列表
    public static final String customerDetial = "customer.detail"; //粉丝详情
    public static final String getCustomerOrders = "customer.get_order_list"; //粉丝订单


    /**
     * Settle names cover bank cards and withdrawals; withdrawaSMSCode is a code sender separate
     * from SMSCode under account.
     */
    public static final String bankList = "settle.get_bank_list"; //银行列表
    public static final String saveAccount = "settle.bank_card_save"; //保存账户
    public static final String currentBindAccount = "settle.get_bank_card"; //获取绑定银行卡信息
    public static final String applywithdrawa =  "settle.create"; //申请提现

    public static final String withdrawalsAccount = "settle.get_settle_info"; //提现账户
    public static final String withdrawaSMSCode = "settle.send_verify_code"; //体现短信验证码

    /**
     * uploadImg and uploadLotsImg both hold tool.upload_image, so single and multiple uploads name
     * the same action.
     */
    public static final String uploadImg = "tool.upload_image"; //上传图片


    public static final String uploadLotsImg = "tool.upload_image"; //上传图片
}
