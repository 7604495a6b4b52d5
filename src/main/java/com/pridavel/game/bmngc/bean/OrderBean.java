/*
 * Immutable record of one purchase order: the order number, extra info, notify URL, amount,
 * product description and name, plus the buyer's role. All values are set once in the constructor
 * with no null or format checks. VivoTest builds one to recompute the vivo signature that the
 * activity sends with a payment.
 */
package com.pridavel.game.bmngc.bean;

public class OrderBean {

    private final String cpOrderNumber;
    private final String extInfo;
    private final String notifyUrl;
    private final String orderAmount;
    private final String productDesc;
    private final String productName;
    private final RoleInfoBean roleInfoBean;

    public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount,
                     String productDesc, String productName, RoleInfoBean roleInfoBean) {
        this.cpOrderNumber = cpOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        // Kept as a string; in VivoTest an item priced "6.99" carries "699", the amount in fen.
        this.orderAmount = orderAmount;
        this.productDesc = productDesc;
        this.productName = productName;
        // Stored by reference: the same RoleInfoBean instance is returned by getRoleInfoBean.
        this.roleInfoBean = roleInfoBean;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public RoleInfoBean getRoleInfoBean() {
        return roleInfoBean;
    }
}
