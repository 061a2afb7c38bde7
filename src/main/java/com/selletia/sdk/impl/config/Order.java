/*
 * Mutable bean holding one purchase's order number, notify URL, product id and purchase token. All
 * four fields start out null and are filled one at a time through the setters. Nothing in this
 * bean checks the values it is given.
 */
package com.selletia.sdk.impl.config;

/**
 * A paid purchase waiting for the server's confirmation.
 */
public class Order {

    private String orderNo;
    private String notifyUrl;
    private String productId;
    private String purchaseToken;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
