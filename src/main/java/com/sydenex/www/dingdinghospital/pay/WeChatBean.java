package com.sydenex.www.dingdinghospital.pay;

/**
 * The WeChat pay request's fields that ChongZhiActivity fills from the pay order.
 */
public class WeChatBean {

    private String nonce_str;
    private String prepay_id;

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }
}
