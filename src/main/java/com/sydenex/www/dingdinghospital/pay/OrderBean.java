package com.sydenex.www.dingdinghospital.pay;

import java.io.Serializable;

/**
 * One pay order of an online consultation. state is "0" while unpaid and "1" once paid; cost is
 * the price in yuan. Serializable so it travels in an Intent ("OrderBean").
 */
public class OrderBean implements Serializable {

    private String pay_order_id;
    private String doctor_name;
    private String cost;
    private String state;

    public String getPay_order_id() {
        return pay_order_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getCost() {
        return cost;
    }

    public String getState() {
        return state;
    }
}
