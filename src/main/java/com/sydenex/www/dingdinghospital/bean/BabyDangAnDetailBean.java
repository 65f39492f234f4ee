/*
 * Holds one case record parsed from the server's JSON: a tag, the illness, the diagnosis and a
 * list of pictures, each with a description and a URL. There are no setters, so only
 * reflection-based parsing fills the fields, and a key missing from the JSON leaves its field
 * null, img included.
 */
package com.sydenex.www.dingdinghospital.bean;

import java.util.List;

/**
 * 病例详情
 **/
public class BabyDangAnDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String tag;
        private String illness;
        private String diagnosis;
        private List<ImgBean> img;

        public String getTag() {
            return tag;
        }

        public String getIllness() {
            return illness;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public static class ImgBean {
            private String describe;
            private String img_url;

            public String getDescribe() {
                return describe;
            }

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
