/*
 * Keeps the current user's weight records in step with a server in both directions.
 * downLoadWeightData asks for records newer than the newest local one and stores them.
 * upLoadWeightData sends every local record newer than a stored mark, then moves the mark forward
 * once the server reports success. Server times are in seconds and local times in milliseconds, so
 * each direction converts by 1000. getInstance must be called first, since it sets the user id and
 * DAO that both transfers read.
 */
package com.sydenex.www.dingdinghospital.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sydenex.www.dingdinghospital.app.BaseListBean;
import com.sydenex.www.dingdinghospital.dao.BaseDAO;
import com.sydenex.www.dingdinghospital.dao.WeightData;
import com.sydenex.www.dingdinghospital.dao.WeightDataDao;
import com.sydenex.www.dingdinghospital.net.NetConfig;
import com.sydenex.www.dingdinghospital.net.callback.ResultCallback;
import com.sydenex.www.dingdinghospital.net.request.OkHttpRequest;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 第一次下载全部数据，然后保存下载的时间， 根据时间查询上传的记录
public class SyncUtils {

    /**
     * Created by getInstance on its first call and reused after that.
     */
    private static SyncUtils instance;

    /**
     * Static, so each call to getInstance replaces the DAO and the user id for every holder of the
     * instance.
     */
    private static WeightDataDao weightDataDao;
    /**
     * Name of the private preferences file that holds the upload mark.
     */
    private static final String WEIHT_CONFIG = "weight_config";
    /**
     * Key of the upload mark, a data_time in milliseconds; only records above it are sent, and 0
     * means no mark was ever stored.
     */
    private static final String UPLOAD_TIME = "upload_time";
    private static String userId;
    /** The newest data_time (ms) of the records the last getUpLoadData put in its batch. */
    private long newestUpload;
    /**
     * Refreshes userId and the DAO from the given context on every call, not only the first, so
     * the id is whoever is stored as logged in at call time.
     */
    public static SyncUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SyncUtils();
        }
        userId = UserUtils.getUserId(context);
        weightDataDao = BaseDAO.getInstance(context).getWeightDataDao();
        return instance;
    }

    private SyncUtils() {

    }

    /**
     * Fetches the records newer than the newest one stored for this user; a failure is only
     * printed, so a later call retries from the same point.
     */
    public void downLoadWeightData(final Context context) {
        final HashMap<String, String > params = new HashMap<>();
         Log.e("uid", userId);
        params.put("uid", userId);

       // 参数:  最后时间
        params.put("data_time", getLastDownLoadTime() + "");
        // 下载数据
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.getDownLoadWeightUrl()).
                params(params).post(new ResultCallback<BaseListBean<WeightData>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseListBean<WeightData> response) {
                // Server times are seconds, e.g. 1500000000 becomes 1500000000000, so they compare
                // with local millisecond times.
                for (WeightData data: response.getData()) {
                    data.setData_time(data.getData_time() * 1000L);
                }
                // Stored in one transaction; a record whose key already exists is replaced rather
                // than failing the batch.
                weightDataDao.insertOrReplaceInTx(response.getData());
                // 第一次下载之后第一次上传的时间为下载时间
                SharedPreferences sp = context.getSharedPreferences(WEIHT_CONFIG, Context.MODE_PRIVATE);
                long time = sp.getLong(UPLOAD_TIME, 0);
                // Set only when no mark exists yet, so downloaded records at or below the first
                // returned time are not sent back by the next upload.
                if (time == 0 && !response.getData().isEmpty()) {
                    sp.edit().putLong(UPLOAD_TIME, response.getData().get(0).getData_time()).commit();
                }
            }
        });
    }

    /**
     * Sends the pending records as one JSON array in the data parameter, and does nothing when
     * none are pending.
     */
    public void upLoadWeightData(final Context context) {
        final HashMap<String, String > params = new HashMap<>();
        // 参数:  用户id,  时间， 体重， bmi
        String data = getUpLoadData(context);
        // Copied now because getUpLoadData sets the field, and a later call could change it before
        // this request's callback runs.
        final long newest = newestUpload;
        if (data != null) {
            params.put("data", data);
            // 上传数据
            new OkHttpRequest.Builder().url(NetConfig.RequestUrl.getUpLoadUrl()).
                    params(params).post(new ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Any other state, a failed request or an unparsable reply leaves the mark
                        // unchanged, so the same records go again next time.
                        if (object.optInt("state") == NetConfig.State.SUCCESS) {
                            SharedPreferences sp = context.getSharedPreferences(WEIHT_CONFIG, Context.MODE_PRIVATE);
                            // The newest record sent becomes the mark, so a record saved while the
                            // request was on its way is still sent next time.
                            sp.edit().putLong(UPLOAD_TIME, newest).commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 获取目前需要上传的数据
    private String getUpLoadData(Context context) {
        long time = getLastUpLoadTime(context);
        Log.e("time", " " + time);
        // Newest first, so element 0 gives newestUpload; with no mark stored, every record of the
        // user qualifies.
        List<WeightData> weightDatas = weightDataDao.queryBuilder().where(WeightDataDao.Properties.Uid.eq(userId))
                .where(WeightDataDao.Properties.Data_time.gt(time))
                .orderDesc(WeightDataDao.Properties.Data_time).list();
        if (weightDatas != null && weightDatas.size() > 0) {
            newestUpload = weightDatas.get(0).getData_time();
            List<WeightData> datas = new ArrayList<>();
            for (WeightData data : weightDatas) {
                // Each copy keeps only uid, time in seconds, weight and bmi, e.g. 1500000000123 ms
                // is sent as 1500000000.
                WeightData weightData = new WeightData(data.getUid(), data.getData_time() / 1000L, data.getWeight(), data.getBmi());
                datas.add(weightData);
            }
            Gson gson = new Gson();
            String s = gson.toJson(datas);
            return s;
        }
        return null;
    }

    /**
     * Returns 0 when no mark was stored.
     */
    private long getLastUpLoadTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WEIHT_CONFIG, Context.MODE_PRIVATE);
        // 本地取出上一次上传的时间
        return sp.getLong(UPLOAD_TIME, 0);
    }

    /**
     * Newest local data_time for the user, in seconds for the server, e.g. 1500000000123 ms gives
     * 1500000000; returns 0 when the user has no records.
     */
    private long getLastDownLoadTime() {
        List<WeightData> weightDatas = weightDataDao.queryBuilder().where(WeightDataDao.Properties.Uid.eq(userId))
                .orderDesc(WeightDataDao.Properties.Data_time).list();
        if (weightDatas != null && weightDatas.size() > 0) {
            return weightDatas.get(0).getData_time() / 1000L;
        }
        return 0;
    }

}
