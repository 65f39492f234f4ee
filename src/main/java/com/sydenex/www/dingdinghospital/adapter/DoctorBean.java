package com.sydenex.www.dingdinghospital.adapter;

/**
 * 门诊医生列表
 **/
public class DoctorBean {

    public static class DataEntity {
        /**
         * MZChooseDoctorAdapter shows doctor_price in the row's booking-count line.
         */
        private String doctor_name;
        private String avatar;
        private String doctor_price;

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDoctor_price() {
            return doctor_price;
        }
    }
}
