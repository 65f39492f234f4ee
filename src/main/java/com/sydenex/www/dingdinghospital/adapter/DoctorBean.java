package com.sydenex.www.dingdinghospital.adapter;

/**
 * 门诊医生列表
 **/
public class DoctorBean {

    public static class DataEntity {
        /**
         * reservation_num is the day's booking count, shown in the row's booking-count line.
         */
        private String doctor_name;
        private String avatar;
        private String reservation_num;

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getReservation_num() {
            return reservation_num;
        }
    }
}
