/*
 * Serializable registration parameters held in public fields, with no logic, so the object can be
 * passed as one extra.
 */
package com.sydenex.www.dingdinghospital.bean;

import java.io.Serializable;

/**
 * 挂号信息
 **/
public class GuaHaoParamBean implements Serializable {
    public String did;
    public String class_id;
    public long datastamp;
    public String uid;
    public String phone;
    public String item;
}
