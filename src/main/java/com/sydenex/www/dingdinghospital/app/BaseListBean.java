package com.sydenex.www.dingdinghospital.app;

import java.util.List;

/**
 * A server answer whose data is a list: {"state":200|500,"msg":"...","data":[...]}.
 */
public class BaseListBean<T> {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
