/*
 * Describes one doctor offered for online consultation: id, name, avatar, department and price.
 * Every field is text, the price included, so callers format or parse it themselves, and only
 * getters exist.
 */
package com.sydenex.www.dingdinghospital.bean;

import java.io.Serializable;

/**
 * 在线问诊医生
 **/
public class DoctorBean implements Serializable {
    /**
     * Serializable so the chosen doctor travels to ChongZhiActivity as the "DoctorBean" extra.
     */
    private String did;
    private String doctor_name;
    private String avatar;
    private String class_name;
    private String doctor_price;

    public String getDid() {
        return did;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getDoctor_price() {
        return doctor_price;
    }
}
