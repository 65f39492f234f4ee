/*
 * Holds a child's list of case records as parsed from JSON, each with the case id, the doctor's
 * name and avatar, and a creation time. The getters return the parsed values directly, so a
 * missing data array gives null rather than an empty list.
 */
package com.sydenex.www.dingdinghospital.bean;

import java.util.List;

/**
 * 宝贝的档案（病例列表）
 **/
public class BabyDanganBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * create_time holds seconds since the epoch as text.
         */
        private String cases_id;
        private String doctor_name;
        private String doctor_avatar;
        private String create_time;

        public String getCases_id() {
            return cases_id;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getDoctor_avatar() {
            return doctor_avatar;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
