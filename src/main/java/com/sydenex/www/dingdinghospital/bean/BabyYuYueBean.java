package com.sydenex.www.dingdinghospital.bean;

import java.util.List;

/**
 * 宝贝的预约（我的订单列表）
 **/
public class BabyYuYueBean {

    private int state;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * One booking. time is the booked day in seconds since the epoch as text; days is "1" for
         * the morning, "2" for the afternoon, "0" when none was chosen; before is how many people
         * were booked ahead.
         */
        private String doctor_name;
        private String doctor_avatar;
        private String class_name;
        private String time;
        private String days;
        private String before;

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getDoctor_avatar() {
            return doctor_avatar;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getTime() {
            return time;
        }

        public String getDays() {
            return days;
        }

        public String getBefore() {
            return before;
        }
    }
}
