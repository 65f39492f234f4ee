/*
 * One weight reading made of uid, time, weight and BMI, all boxed so a NULL column reads back as
 * null.
 */
package com.sydenex.www.dingdinghospital.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "tb_weight_ata".
 */
public class WeightData implements Serializable {

    private String uid;
    /**
     * Milliseconds since the epoch. WeightDataProvider unboxes it into new Date and
     * Calendar.setTimeInMillis, so the rows it groups need a non-null time.
     */
    private Long data_time;
    private Float weight;
    private Float bmi;

    public WeightData() {
    }

    /**
     * Argument order matches cursor columns 0 to 3 as read in WeightDataDao.readEntity.
     */
    public WeightData(String uid, Long data_time, Float weight, Float bmi) {
        this.uid = uid;
        this.data_time = data_time;
        this.weight = weight;
        this.bmi = bmi;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Long getData_time() {
        return data_time;
    }

    public void setData_time(Long data_time) {
        this.data_time = data_time;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Float getBmi() {
        return bmi;
    }

    public void setBmi(Float bmi) {
        this.bmi = bmi;
    }

}
