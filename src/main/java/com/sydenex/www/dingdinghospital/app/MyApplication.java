/*
 * Android application class that stores itself in a static field when the platform calls onCreate.
 * It also keeps a static list of registered activities so they can be finished together, either
 * all of them or all but the guide screen.
 */
package com.sydenex.www.dingdinghospital.app;

import android.app.Activity;
import android.app.Application;

import com.sydenex.www.dingdinghospital.activity.GuideActivity;

import java.util.ArrayList;
import java.util.List;

public class MyApplication  extends Application{


    public static final String IMAGE_PIPELINE_CACHE_DIR = "DingDing/Cache";//图片缓存文件夹的路径
    //缓存下载图片路径
    public static final String IMAGE_STORAGE_DIR = "/DingDing/Download/";
    //缓存头像图片路径
    public static final String IMAGE_AVATAR_TEMP_DIR = "/DingDing/Avatar/";

    /**
     * Set in onCreate, so getInstance returns null if it is called before the platform creates the
     * application.
     */
    public static MyApplication myApplication;
    //action的配置
    private static final int	action_item_comic 	  = 0;		//漫画
    private static final int	action_topic		  = 10;		//话题
    private static final int	action_ad			  = 20;		//广告

    public static MyApplication getInstance(){
        return myApplication;
    }

    /**
     * Entries are only ever added here; finishing an activity does not remove it from the list.
     */
    public static List<BaseActivity> activities=new ArrayList<BaseActivity>();

    public static void  add2Activities(BaseActivity activity){
        if(activities!=null){
            activities.add(activity);
        }
    }
    public static void finishActvities() {
        if (activities.size() > 0) {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }
    /**
     * Finishes every listed activity except GuideActivity instances, which stay open.
     */
    public static void exitAccout() {
        for (Activity activity : activities) {
            if(activity!=null&&!(activity instanceof GuideActivity)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
    }

}
