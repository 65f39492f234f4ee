/*
 * Stores and reads weight readings through the shared WeightDataDao and thins them by period. Each
 * range reader selects rows between the start of the first day and the end of the last day, as
 * CalendarUtil computes them, sorted by ascending time. It then keeps only the last row of each
 * run of rows in the same day, month or hour. getInstance must be called first, because it sets
 * the static DAO the other methods use.
 */
package com.sydenex.www.dingdinghospital.dao;

import android.content.Context;

import com.sydenex.www.dingdinghospital.utils.CalendarUtil;

import java.util.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeightDataProvider {
    public static final int NONE = 0;
    public static final int WENKANG = 1;
    public static final int KANGBAOBEI = 2;
    static WeightDataDao weightDataDao;
    static volatile WeightDataProvider instance;

    /**
     * Double-checked lazy init; the DAO is assigned before the instance is published, so every
     * caller that sees the instance sees the DAO set.
     */
    public static WeightDataProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (WeightDataProvider.class) {
                if (instance == null) {
                    weightDataDao = BaseDAO.getInstance(context).getWeightDataDao();
                    instance = new WeightDataProvider(context);
                }
            }
        }
        return instance;
    }

    private WeightDataProvider(Context context) {

    }


    /**
     * Returns the latest row on the day of time, because rows come sorted ascending, or null if
     * that day has none.
     */
    public WeightData getWeightByDate(long time) {
        List<WeightData> weightDatas = weightDataDao.queryBuilder().where(
                WeightDataDao.Properties.Data_time.between(CalendarUtil.getDayStartTime(new Date(time)),
                        CalendarUtil.getDayEndTime(new Date(time)))).orderAsc(WeightDataDao.Properties.Data_time).list();
        return weightDatas.size() > 0 ? weightDatas.get(weightDatas.size() - 1) : null;
    }

    /** 每天只保留最后一条记录 */
    public List<WeightData> getDataByDate(long startTime, long endTime) {
        List<WeightData> weightDatas = weightDataDao.queryBuilder().where(
                WeightDataDao.Properties.Data_time.between(CalendarUtil.getDayStartTime(new Date(startTime)),
                        CalendarUtil.getDayEndTime(new Date(endTime)))).orderAsc(WeightDataDao.Properties.Data_time).list();
        if (weightDatas.size() > 0) {
            List<WeightData> data = new ArrayList<>();
            long timeStamp = 0;
            // Only the previous row is compared, which works because sorting puts rows of one day
            // next to each other. Example: readings at 08:00 and 20:00 on day 1 and at 09:00 on
            // day 2 give day 1 at 20:00 and day 2 at 09:00.
            for (WeightData weightData : weightDatas) {
                long dataTime = CalendarUtil.getDayStartTime(new Date(weightData.getData_time()));
                if (dataTime == timeStamp) {
                    if (data.size() > 0) {
                        // remove(Object) drops the last element here, because WeightData does not
                        // override equals and so matches by identity.
                        data.remove(data.get(data.size() - 1));
                    }
                    data.add(weightData);
                } else {
                    data.add(weightData);
                }
                timeStamp = dataTime;
            }
            return data;
        }
        return weightDatas;
    }

    /** 每月只保留最后一条记录 */
    public List<WeightData> getDataByMonth(long startTime, long endTime) {
        List<WeightData> weightDatas = weightDataDao.queryBuilder().where(
                WeightDataDao.Properties.Data_time.between(CalendarUtil.getDayStartTime(new Date(startTime)),
                        CalendarUtil.getDayEndTime(new Date(endTime)))).orderAsc(WeightDataDao.Properties.Data_time).list();
        if (weightDatas.size() > 0) {
            List<WeightData> data = new ArrayList<>();
            int mon = 0;
            for (WeightData weightData : weightDatas) {
                // Only the month from CalendarUtil is compared with the previous row, so the same
                // month of two years stays separate when other months lie between them.
                int dataMon = CalendarUtil.getMonthFromTimestamp(weightData.getData_time());
                if (dataMon == mon) {
                    if (data.size() > 0) {
                        data.remove(data.get(data.size() - 1));
                    }
                    data.add(weightData);
                } else {
                    data.add(weightData);
                }
                mon = dataMon;
            }
            return data;
        }
        return weightDatas;
    }

    public List<WeightData> getWeekData() {
        // 24 * 3600 * 1000 * 6 is 518,400,000 ms, or six days, which fits in int; counting today,
        // the range covers seven calendar days.
        long startTime = (System.currentTimeMillis() - 24 * 3600 * 1000 * 6);
        long endTime = System.currentTimeMillis();
        return getDataByDate(startTime, endTime);
    }

    public List<WeightData> getMonthData() {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day below 1 rolls into the previous year; on day 10
        // the value -20 lands in December.
        int day = calendar.get(Calendar.DAY_OF_YEAR) - 30;
        calendar.set(Calendar.DAY_OF_YEAR, day);
        long startTime = calendar.getTimeInMillis();
        long endTime = System.currentTimeMillis();
        return getDataByDate(startTime, endTime);
    }

    /** 当天数据，每小时只保留最后一条记录 */
    public List<WeightData> getDayData() {
        List<WeightData> weightDatas = weightDataDao.queryBuilder().where(
                WeightDataDao.Properties.Data_time.between(CalendarUtil.getDayStartTime(new Date(System.currentTimeMillis())),
                        CalendarUtil.getDayEndTime(new Date(System.currentTimeMillis())))).orderAsc(WeightDataDao.Properties.Data_time).list();
        if (weightDatas.size() > 0) {
            List<WeightData> data = new ArrayList<>();
            long timeStamp = 0;
            for (WeightData weightData : weightDatas) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(weightData.getData_time());
                long dataTime = calendar.get(Calendar.HOUR_OF_DAY);
                if (dataTime == timeStamp) {
                    // The first row in hour 0 matches the initial 0 while the list is still empty,
                    // so without this check data.get(-1) would throw.
                    if (data.size() > 0) {
                        data.remove(data.get(data.size() - 1));
                    }
                    data.add(weightData);
                } else {
                    data.add(weightData);
                }
                timeStamp = dataTime;
            }
            return data;
        }
        return weightDatas;
    }

    public List<WeightData> getYearData() {
        Calendar calendar = Calendar.getInstance();
        // The start is the same moment one year ago; rows are then kept one per month.
        int year = calendar.get(Calendar.YEAR) - 1;
        calendar.set(Calendar.YEAR, year);
        long startTime = calendar.getTimeInMillis();
        long endTime = System.currentTimeMillis();
        return getDataByMonth(startTime, endTime);
    }

    public void insertData(WeightData data) {
        // The table has no primary key or unique column, so the replace never finds a match and
        // each call adds a row; the readers keep the last row per period.
        weightDataDao.insertOrReplace(data);
    }

    public void insertDatas(List<WeightData> datas) {
        // Writes the whole list in one transaction.
        weightDataDao.insertOrReplaceInTx(datas);
    }

    public List<WeightData> getAllData() {
        List<WeightData> weightDatas = weightDataDao.queryBuilder().orderAsc(WeightDataDao.Properties.Data_time).list();
        return weightDatas;
    }
}
