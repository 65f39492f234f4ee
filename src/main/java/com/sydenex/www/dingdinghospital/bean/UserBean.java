/*
 * Carries the user's profile between screens and requests, with every field stored as text,
 * including height, age and birthday. uid, avatar and age have only getters, so they come only
 * from parsed data. nickname, sex, height, phone, birthday and pwd have setters so the
 * registration steps can fill them one at a time.
 */
package com.sydenex.www.dingdinghospital.bean;

import java.io.Serializable;

/**
 * 用户信息
 **/
public class UserBean implements Serializable {
    /**
     * Serializable so the registration steps can hand it on as the "bean" extra. Every field is a
     * String; pwd is only filled locally during registration.
     */
    private String uid;
    private String nickname;
    private String avatar;
    private String sex;
    private String height;
    private String age;
    private String phone;
    private String birthday;
    private String pwd;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * The setters store values as given, with no trimming or checks, so an empty string is kept as
     * it is.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
