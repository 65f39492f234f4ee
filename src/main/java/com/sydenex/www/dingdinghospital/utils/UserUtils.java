/*
 * Stores the logged-in user's profile, weight goals, login flag and WeChat login values as
 * key-value pairs in one private SharedPreferences file named by ME_SP_NAME. Every setter opens an
 * editor, writes its key and commits at once on the calling thread. Every getter reads one key
 * with a default: an empty string for profile and weight fields, null for the WeChat values and
 * false for the login flag. saveUserInfo fills the whole profile in one commit, and clear or exit
 * wipe the file.
 */
package com.sydenex.www.dingdinghospital.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydenex.www.dingdinghospital.bean.UserBean;

public class UserUtils {
    /**
     * Strings for the two sex values; setSex and saveUserInfo store whatever string they get and
     * do not check it against these.
     */
    public final static String MAN = "1";
    public final static String WOMAN = "2";
    /**
     * Name of the one preferences file that every method here reads and writes.
     */
    public final static String ME_SP_NAME = "ProfileInfo";

    /**
     * 存入用户的信息
     */
    public  static void saveUserInfo(Context context, UserBean bean) {
        // Writes every profile field from the bean, together with the login flag, in a single
        // commit, so the flag and the profile are stored together.
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user_id", bean.getUid());
        editor.putString("nickname", bean.getNickname());
        editor.putString("avatar", bean.getAvatar());
        editor.putString("sex",bean.getSex());
        // The bean's height is kept under the key stature, the same key that setStature and
        // getStature use.
        editor.putString("stature", bean.getHeight());
        editor.putString("age",bean.getAge());
        editor.putString("phone",bean.getPhone());
        editor.putString("birthday", bean.getBirthday());
        editor.putBoolean("loginState",true);
        // commit writes synchronously, and its boolean result is ignored here, as in every setter
        // of this class.
        editor.commit();
    }

    /**
     * 存入目标体重
     */
    public static void setTarWeight(Context context, String tar_weight) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as given, with no parsing; getTarWeight returns an empty string when none was
        // set, so a caller turning it into a number has to allow for that.
        editor.putString("tar_weight", tar_weight);
        editor.commit();
    }

    public static String getTarWeight(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        return sp.getString("tar_weight", "");
    }

       /**
     * 存入初始体重
     */
    public static void setStartWeight(Context context, String start_weight) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Same string storage as the target weight, under its own key.
        editor.putString("start_weight", start_weight);
        editor.commit();
    }

    public static String getStartWeight(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        return sp.getString("start_weight", "");
    }

    public static void setAge(Context context, String age) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // saveUserInfo also writes the age key, so whichever writes last wins.
        editor.putString("age", age);
        editor.commit();
    }

    public static String getAge(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        return sp.getString("age", "");
    }

    public static void setSex(Context context, String sex) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Shares the sex key with saveUserInfo; the value is not checked against MAN or WOMAN.
        editor.putString("sex", sex);
        editor.commit();
    }

    public static String getSex(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        return sp.getString("sex", "");
    }

      public static void setBirthday(Context context, String birthday) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Kept as its own string, separate from age; nothing here derives one from the other.
        editor.putString("birthday", birthday);
        editor.commit();
    }

    public static String getBirthday(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        return sp.getString("birthday", "");
    }

    public static void setPhone(Context context, String phone) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("phone", phone);
        editor.commit();
    }

    public static String getPhone(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        return sp.getString("phone", "");
    }

      public static void setStature(Context context, String stature) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Same key that saveUserInfo fills from the bean's height.
        editor.putString("stature", stature);
        editor.commit();
    }

    public static String getStature(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        return sp.getString("stature", "");
    }

    /**
     * Changes only the flag and leaves the profile fields in place.
     */
    public static void setLoginState(Context context, boolean state){
        SharedPreferences sp= context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("loginState",state);
        editor.commit();
    }

    public static boolean getIsLogin(Context context){
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install or a cleared file reads as logged out.
        return sp.getBoolean("loginState", false);
    }

    /**
     * 存入微信登录的Code
     */
    public static void setWechatCode(Context context, String WXcode) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("WXcode", WXcode);
        editor.commit();
    }

    public static String getWechatCode(Context context){
        SharedPreferences sp= context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        // The WeChat getters default to null rather than an empty string, unlike the profile
        // getters, so a caller tests for null to see whether a value was stored.
        return sp.getString("WXcode",null);
    }

    /**
     * 存入微信登录的AccToken
     */
    public static void setWechatAccToken(Context context, String token) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("AccToken",token);
        editor.commit();
    }

    public static String getWechatAccToken(Context context){
        SharedPreferences sp=context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        return sp.getString("AccToken",null);
    }

    /**
     * 存入微信登录的OpenId
     */
    public static void setWechatOpenId(Context context, String openId) {
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString("OpenId",openId);
        editor.commit();
    }

    public static String getWechatOpenId(Context context) {
        SharedPreferences sp= context.getSharedPreferences(ME_SP_NAME,Context.MODE_PRIVATE);
        return sp.getString("OpenId",null);
    }

    /**
     * Avatar and nickname share their keys with saveUserInfo, so an edit here is overwritten by
     * the next full save.
     */
    public static void setAvatar(Context context, String avatar){
        SharedPreferences sp = context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("avatar", avatar);
        editor.commit();
    }

    public static String getAvatar(Context context){
        SharedPreferences sp=context.getSharedPreferences(ME_SP_NAME, Context.MODE_PRIVATE);
        return sp.getString("avatar", "");
    }
    public static void setNickname(Context context, String nickName){
        SharedPreferences sp=context.getSharedPreferences(ME_SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("nickname", nickName);
        editor.commit();
    }

    public static String getNickname(Context context){
        SharedPreferences sp=context.getSharedPreferences(ME_SP_NAME,Context.MODE_PRIVATE);
        return sp.getString("nickname", "");
    }

    /**
     * Returns an empty string until saveUserInfo has run; SyncUtils sends that value as its uid.
     */
    public static String getUserId(Context context) {
        SharedPreferences sp= context.getSharedPreferences(ME_SP_NAME,Context.MODE_PRIVATE);
        return sp.getString("user_id","");
    }

    /**
     * Removes every key in the file, including the login flag and the WeChat values.
     */
    public static void clear(Context context){
        SharedPreferences sp= context.getSharedPreferences(ME_SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public static void  exit(Context context){
        SharedPreferences sp= context.getSharedPreferences(ME_SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        // A second commit after the clear, so afterwards the file holds only loginState set to
        // false.
        setLoginState(context,false);
    }
}
