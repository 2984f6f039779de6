/*
 * Groups one refund's detail record with its list of service records. Both references start null
 * and are returned exactly as stored, so callers share the same objects.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class RefundDataBean {

    private RefundDetialBean order_refund_info;
    private List<RefundRecodBean> order_service_list;

    public List<RefundRecodBean> getOrder_service_list() {
        return order_service_list;
    }

    public void setOrder_service_list(List<RefundRecodBean> order_service_list) {
        this.order_service_list = order_service_list;
    }

    public RefundDetialBean getOrder_refund_info() {
        return order_refund_info;
    }

    public void setOrder_refund_info(RefundDetialBean order_refund_info) {
        this.order_refund_info = order_refund_info;
    }

}
