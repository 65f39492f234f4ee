package com.sydenex.www.dingdinghospital.bean;

import java.util.List;

/**
 * 宝贝的问诊（在线记录列表）
 **/
public class BabyWenZhenBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * One consultation. create_time holds seconds since the epoch as text; cost is the price
         * paid, in yuan, as text.
         */
        private String doctor_name;
        private String doctor_avatar;
        private String class_name;
        private String cost;
        private String create_time;

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getDoctor_avatar() {
            return doctor_avatar;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getCost() {
            return cost;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
