/*
 * Serializable holder of one appointment's queue details, all kept as strings, with no logic.
 */
package com.sydenex.www.dingdinghospital.bean;

import java.io.Serializable;

/**
 * 预约具体信息
 **/
public class YYQueueBean implements Serializable {

    public String time;
    public String state;
    public String before;
    public String docName;
}
