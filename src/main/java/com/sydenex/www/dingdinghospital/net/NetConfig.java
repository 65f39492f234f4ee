/*
 * Holds the app's server settings: a source tag, a key computed at class load, the response status
 * codes, and a nested RequestUrl whose static methods each return HOST_URL joined to a fixed API
 * path. HOST_URL is read once, when the class loads, from the dingding.host system property with a
 * built-in fallback, so every endpoint shares the same base and changing that property moves all
 * of them together.
 */
package com.sydenex.www.dingdinghospital.net;

import com.sydenex.www.dingdinghospital.utils.MD5;

public class NetConfig {

    /***AppKey请使用加密后的字符串***/
    public static final String APP_SOURCE = "ANDROID";              //来源
    public static final String APP_HOST = "／／ http://clinic.example"; //域名
    /**
     * Computed once when NetConfig loads, from APP_HOST as written rather than from HOST_URL, so
     * overriding dingding.host leaves the key unchanged.
     */
    public static final String APP_KEY = MD5.md5s(APP_HOST);
    /**
     * System.getProperty returns the fallback when the property is unset. The base has no trailing
     * slash, and each path below begins with one, so joining them yields a single separator.
     */
    public static final String HOST_URL = System.getProperty("dingding.host", "http://clinic.example"); // 服务器地址

    /**
     * Only these two codes have names here; other status values have no constant.
     */
    public static class State {  //返回状态码
        public static final int SUCCESS = 200;
        public static final int FAILURE = 500;
    }

    private static final String SEPARATE_MARK = "/";
    private static final String QUESTION_MARK = "?";
    private static final String AND_MARK = "&";

    /**
     * These are methods rather than constants, but HOST_URL is final and fixed at class load, so
     * repeated calls return equal strings.
     */
    public static class RequestUrl {
        /***一、用户模块***/

        /**
         * * 用户登录
         */
        public static String login() {
            return HOST_URL + "/api/public/login";
        }

        /**
         * * 短信验证码
         */
        public static String sms() {
            return HOST_URL + "/api/public/sms";
        }

        /**
         * * 修改密码
         */
        public static String changePass() {
            return HOST_URL + "/api/service/changePass";
        }

        /**
         * * 验证短信验证码
         */
        public static String verifySms() {
            return HOST_URL + "/api/public/verifySms";
        }

        /**
         * * 用户注册
         */
        public static String reg() {
            return HOST_URL + "/api/public/reg";
        }

        /**
         * *获取在线医生
         */
        public static String getOnlineDoctors() {
            // The method name is plural, but the path is getOnlineDoctor.
            return HOST_URL + "/api/doctor/getOnlineDoctor";
        }
        /**
         * * > 获取订单医生信息

         */
        public static String getOrderDoctor() {
            return HOST_URL + "/api/service/getOrderDoctor";
        }

        /**
         * * 去完成订单
         */
        public static String gotoOrder() {
            return HOST_URL + "/api/service/gotoOrder";
        }

        /**
         * * 创建支付订单
         */
        public static String createOrder() {
            // The method and path names differ here: createOrder targets createPayOrder, and
            // getOrder below targets getPayOrderList.
            return HOST_URL + "/api/service/createPayOrder";
        }

        /**
         * * 获取支付订单列表
         */
        public static String getOrder() {
            return HOST_URL + "/api/service/getPayOrderList";
        }

        /**
         * * 支付订单
         */
        public static String payOrder() {
            return HOST_URL + "/api/service/payOrder";
        }

        /***二、服务模块***/

        /**
         * * 上传数据


         */
        public static String getUpLoadUrl() {
            // Both data endpoints live under /api/health, while the name of the download method
            // mentions weight but its path does not.
            return HOST_URL + "/api/health/syncData";
        }

        /**
         *下载数据
         */
        public static String getDownLoadWeightUrl() {
            return HOST_URL + "/api/health/downData";
        }


        public static String upFile() {
            return HOST_URL + "/api/public/upFile";
        }

        /**
         * 个人中心
         */


        /**
         * * > 我的订单

         */
        public static String myOrder() {
            return HOST_URL + "/api/user/myOrder";
        }
        /**
         * * > 在线记录

         */
        public static String onlineHis() {
            return HOST_URL + "/api/user/onlineHis";
        }

        /**
         * * > 病例

         */
        public static String cases() {
            return HOST_URL + "/api/user/cases";
        }

        /**
         * * > 病例详情

         */
        public static String casesDetail() {
            return HOST_URL + "/api/user/casesDetail";
        }

        /**
         * * > 绑定设备

         */
        public static String bindDevice() {
            // Binding goes under /api/service, while the other personal endpoints nearby use
            // /api/user.
            return HOST_URL + "/api/service/bindDevice";
        }

        /**
         * * > 修改个人信息

         */
        public static String changeInfo() {
            return HOST_URL + "/api/user/changeInfo";
        }





    }
}
