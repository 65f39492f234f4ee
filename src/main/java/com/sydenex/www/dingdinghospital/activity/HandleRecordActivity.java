/*
 * Lets the user enter a body weight by hand, with a date and a time, then stores it as a
 * WeightData row and starts an upload. initData fetches the WeightDataDao and seeds the five date
 * fields with the current moment. The date and time dialogs overwrite those fields when the user
 * picks a value, and the save button combines them into epoch milliseconds. initView and
 * initListener use the @Bind fields, so those fields must already be filled by ButterKnife.bind.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.dao.BaseDAO;
import com.sydenex.www.dingdinghospital.dao.WeightData;
import com.sydenex.www.dingdinghospital.dao.WeightDataDao;
import com.sydenex.www.dingdinghospital.utils.SyncUtils;
import com.sydenex.www.dingdinghospital.utils.UserUtils;
import com.sydenex.www.dingdinghospital.widget.Topbar;

import java.util.Calendar;

/**
 * 手动记录
 */
public class HandleRecordActivity extends BaseActivity {
    @Bind(R.id.topBar)
    Topbar topBar;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.et_weight)
    EditText etWeight;
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;
    @Bind(R.id.rl_date)
    RelativeLayout rlDate;
    /**
     * Start at the moment the screen opens, as the pickers do, and are then set by the date and
     * time pickers below. mMonth is zero-based, as Calendar.MONTH expects.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Obtained in initData from BaseDAO; the save handler inserts each new record through it.
     */
    WeightDataDao weightDataDao;

    @Override
    public int getLayout() {
        return R.layout.activity_handler_record;
    }

    @Override
    public void initView() {
        topBar.setTitle("手动记录");
    }

    @Override
    public void initListener() {
        // Back closes the screen; the right-hand action does nothing here.
        topBar.setTopbarListener(new Topbar.TopbarClickListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void nextClick() {

            }
        });

        rlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
        rlDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A field holding only spaces trims to empty and is refused with a toast.
                String weight = etWeight.getText().toString().trim();
                if (weight == null || "".equals(weight)) {
                    HandleRecordActivity.this.showToast("请输入体重");
                    return;
                }
                // Starts from the current moment and overwrites year, month, day, hour and minute,
                // so seconds and milliseconds keep their current values.
                Calendar calendar=Calendar.getInstance();
                calendar.set(Calendar.YEAR,mYear);
                calendar.set(Calendar.MONTH,mMonth);
                calendar.set(Calendar.DATE,mDay);
                calendar.set(Calendar.HOUR_OF_DAY,mHour);
                calendar.set(Calendar.MINUTE,mMinute);
                long time=calendar.getTimeInMillis();


                // The weight text must parse as a float; other text, such as a lone ".", is refused.
                float weightValue;
                try {
                    weightValue = Float.parseFloat(weight);
                } catch (NumberFormatException e) {
                    HandleRecordActivity.this.showToast("请输入正确的体重");
                    return;
                }
                // The record holds the user id, the chosen time in milliseconds, the parsed weight
                // and 0F as its fourth value.
                WeightData weightData = new WeightData(UserUtils.getUserId(HandleRecordActivity.this)
                        ,time
                        ,weightValue
                        ,0F);
                // Stored locally before the upload call; the screen stays open after saving and
                // the field keeps its text.
                weightDataDao.insert(weightData);
                //同步上传数据
                SyncUtils syncUtils = SyncUtils.getInstance(HandleRecordActivity.this);
                syncUtils.upLoadWeightData(HandleRecordActivity.this);

            }
        });

    }

    @Override
    public void initData() {
        weightDataDao = BaseDAO.getInstance(this).getWeightDataDao();
        Calendar now = Calendar.getInstance();
        mYear = now.get(Calendar.YEAR);
        mMonth = now.get(Calendar.MONTH);
        mDay = now.get(Calendar.DATE);
        mHour = now.get(Calendar.HOUR_OF_DAY);
        mMinute = now.get(Calendar.MINUTE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields from this activity's layout.
        ButterKnife.bind(this);
    }


    /**
     * The dialog opens at the current clock time, in 24-hour mode because the last argument is
     * true.
     */
    private void showTimeDialog() {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, android.R.style.Theme_Light_NoTitleBar, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                mHour = hour;
                mMinute = minute;
                // Numbers are not padded, so hour 9 and minute 5 show as 9:5.
                tvTime.setText(hour + ":" + minute);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    private void showDateDialog() {
        Calendar calendar = Calendar.getInstance();
        // Opens at today's date; onDateSet receives a zero-based month.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based
                tvDate.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth);
                // The month is stored unchanged so that Calendar.MONTH in the save handler gets
                // the zero-based value back; for example, a March pick is 2 here and shows as 3月.
                mYear=year;
                mMonth=monthOfYear;
                mDay=dayOfMonth;
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.show();

    }
}
