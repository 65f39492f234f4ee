package com.sydenex.www.dingdinghospital.app;

import java.util.List;

/**
 * A server answer whose data is a list: {"state":200|500,"msg":"...","data":[...]}.
 */
public class BaseListBean<T> {

    private int state;
    private String msg;
    private List<T> data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
