package com.sydenex.www.dingdinghospital.bean;

import java.io.Serializable;

/**
 * 预约医生信息
 **/
public class YYDoctorBean implements Serializable {
    /**
     * Serializable so the doctor travels to the booking screen as the "doctorBean" extra.
     * reservation_num is the day's booking count as text; am and pm are 1 when that half-day is
     * full.
     */
    private String did;
    private String doctor_name;
    private String avatar;
    private String introduction;
    private String reservation_num;
    private int am;
    private int pm;

    public String getDid() {
        return did;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getReservation_num() {
        return reservation_num;
    }

    public int getAm() {
        return am;
    }

    public int getPm() {
        return pm;
    }
}
