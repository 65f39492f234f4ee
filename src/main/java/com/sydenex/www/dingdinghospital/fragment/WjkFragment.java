/*
 * Shows a weight screen that finds a Bluetooth LE scale by its advertised name, reads the weight
 * from its advertisement bytes, and saves a finished measurement together with a BMI. Tapping the
 * connect text opens a progress dialog driven by a ten-second animator, while a Timer switches LE
 * scanning on and off every half second. The scan callback runs its work on the UI thread and sets
 * the shared isConnect flag, which the animator checks on each frame to end the dialog as success
 * or failure. initData must run before a scan starts, because scanBle reads the manager and
 * adapter that init stores.
 */
package com.sydenex.www.dingdinghospital.fragment;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.activity.HandleRecordActivity;
import com.sydenex.www.dingdinghospital.activity.WeightDataActivity;
import com.sydenex.www.dingdinghospital.app.BaseFragment;
import com.sydenex.www.dingdinghospital.dao.WeightData;
import com.sydenex.www.dingdinghospital.dao.WeightDataProvider;
import com.sydenex.www.dingdinghospital.utils.UserUtils;
import com.sydenex.www.dingdinghospital.widget.ConnectDialog;
import com.sydenex.www.dingdinghospital.widget.Topbar;
import com.sydenex.www.dingdinghospital.widget.WeightRingView;
import com.socks.library.KLog;

import java.util.Timer;
import java.util.TimerTask;

public class WjkFragment extends BaseFragment implements View.OnClickListener{

    private View rootView;
    private Topbar mTopBar;
    private WeightRingView mCircleView;
    private RelativeLayout mLinWeight;
    private TextView mTvWeightData;
    private LinearLayout mLinBmi;
    private LinearLayout mLinConnectTip;
    private ImageView mIvConnect;
    private TextView mTvConnect;
    private TextView mTvShou;
    private ImageView mIvShou;
    private ImageView mIvBmiMove;
    private ImageView mIvBmi;
    private TextView mTvConnectTip;
    private TextView mTvConnectDot;
    private int mUnConnectColor;
    private int mConnectColor;
    private String mUnConTip;
    private String mConTip;
    private WeightDataProvider weightDataProvider;

    /**
     * Binds every view field from rootView, so it must run after the inflate in getLayout. The
     * screen starts in the not-connected layout, with the tip row shown and the BMI row hidden.
     */
    private void assignViews() {
        mTopBar = (Topbar) rootView.findViewById(R.id.topBar);
        mCircleView = (WeightRingView) rootView.findViewById(R.id.circle_view);
        mLinWeight = (RelativeLayout) rootView.findViewById(R.id.lin_weight);
        mTvWeightData = (TextView) rootView.findViewById(R.id.tv_weight_data);
        mLinBmi = (LinearLayout) rootView.findViewById(R.id.lin_bmi);
        mLinConnectTip = (LinearLayout) rootView.findViewById(R.id.lin_connect_tip);
        mIvConnect = (ImageView) rootView.findViewById(R.id.iv_connect);
        mTvConnect = (TextView) rootView.findViewById(R.id.tv_connect);
        mTvShou = (TextView) rootView.findViewById(R.id.tv_shou);
        mIvShou = (ImageView) rootView.findViewById(R.id.iv_shou);
        mIvBmiMove = (ImageView) rootView.findViewById(R.id.iv_bmi_move);
        mIvBmi = (ImageView) rootView.findViewById(R.id.iv_bmi);
        mTvConnectTip = (TextView) rootView.findViewById(R.id.tv_connect_tip);
        mTvConnectDot = (TextView) rootView.findViewById(R.id.tv_connect_dot);

        mLinConnectTip.setVisibility(View.VISIBLE);
        mLinBmi.setVisibility(View.GONE);
        mTvShou.setOnClickListener(this);
    }

    @Override
    public View getLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_wjk, container, false);
        assignViews();
        return rootView;
    }

    @Override
    public void initView() {
        initTopbar();
    }

    private void initTopbar() {
        Topbar topBar = (Topbar) rootView.findViewById(R.id.topBar);
        topBar.setTitle("云健康");
        topBar.getBackImage().setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        mTvConnect.setOnClickListener(this);
        mCircleView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Colors and tip strings are read once here and reused by connectSuc and connectFail to
        // switch the status dot and the tip text.
        mUnConnectColor = getResources().getColor(R.color.wjk_un_conn_dot);
        mConnectColor = getResources().getColor(R.color.wjk_conn_dot);
        mUnConTip = getResources().getString(R.string.weight_unconnect_tip);
        mConTip = getResources().getString(R.string.weight_connect_tip);
        weightDataProvider = WeightDataProvider.getInstance(getActivity());

        init();
    }
    /**
     * Set to true only by connectSuc and never cleared in this class, so once any matching scale
     * has been seen, every later scan attempt ends in success.
     */
    private boolean isConnect;

    private void init() {
        // baseActivity comes from BaseFragment. With no adapter, the null is only logged here, and
        // each scan timer tick retries getAdapter.
        bluetoothManager = (BluetoothManager) baseActivity.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            KLog.e("当前设备无法获取BlueToothAdapter");
        }

    }

    @Override
    public void onClick(View view) {
        // tv_shou gets this listener in assignViews, and the other two views get it in
        // initListener.
        switch (view.getId()) {
            case R.id.circle_view:
                openActivity(WeightDataActivity.class);
                break;
            case R.id.tv_connect:
                scanBle();
                break;
            case R.id.tv_shou:
                Intent intent = new Intent(getActivity(), HandleRecordActivity.class);
                startActivity(intent);
                break;
        }
    }


    private BluetoothAdapter mBluetoothAdapter;
    BluetoothManager bluetoothManager;

    private ConnectDialog connectDialog;

    /**
     * Each tap builds a fresh dialog and animator. connectDialog is a field because the scan
     * callback also dismisses it.
     */
    private void scanBle() {

        try {
            connectDialog = new ConnectDialog(getActivity(), 0);
            connectDialog.show();
            // The animated value runs from 1 to 10 over 10000 ms and is fed straight into the
            // dialog as progress. Only the final frame, which yields exactly 10, ends the attempt
            // as a failure.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 10);
            valueAnimator.setDuration(10000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Once isConnect is set, every remaining frame pins progress at 10 and calls
                    // success again, because the animator keeps running to its end either way.
                    if (isConnect) {
                        connectDialog.setProgress(10);
                        connectDialog.success();
                    } else {
                        float curValue = (float) valueAnimator.getAnimatedValue();
                        connectDialog.setProgress(curValue);
                        if (curValue == 10) {
                            // No scale answered within the ten seconds: the tip says so.
                            connectDialog.dismiss();
                            connectFail();
                        }
                    }
                }
            });
            valueAnimator.start();
            // Clearing isStart means a 0xaa marker only counts after a fresh 0xa0 marker seen
            // during this attempt.
            isStart = false;

            // 每500ms交替开始/停止一次BLE扫描 (a new tap replaces the running timer)
            if (scanTimer != null) {
                scanTimer.cancel();
            }
            scanTimer = new Timer();
            scanTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Only the parity of scanCount matters, so the ticks alternate: start at 0
                        // ms, stop at 500 ms, start at 1000 ms. scanCount is never reset between
                        // taps, so a new timer may begin on a stop tick.
                        if (scanCount % 2 == 0) {
                            if (mBluetoothAdapter != null) {
                                mBluetoothAdapter.startLeScan(leScanCallback);
                            } else {
                                // Without an adapter, the tick only retries the lookup, and
                                // scanCount still advances.
                                mBluetoothAdapter = bluetoothManager.getAdapter();
                            }
                        } else {
                            if (mBluetoothAdapter != null) {
                                mBluetoothAdapter.stopLeScan(leScanCallback);
                            } else {
                                mBluetoothAdapter = bluetoothManager.getAdapter();
                            }
                        }
                        scanCount++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 0, 500);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int scanCount = 0;
    Handler handler = new Handler();
    Timer scanTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scan runs as long as the screen lives; it stops with it.
        if (scanTimer != null) {
            scanTimer.cancel();
            // This is reached only when a timer exists, which means at least one scan was started.
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(leScanCallback);
            }
        }
    }

    /**
     * Scan results arrive off the main thread, so all view and field work is posted to the UI
     * thread. The device and scanRecord parameters are final so the Runnable can read them.
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice bluetoothDevice, int rssi, final byte[] scanRecord) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any device whose name starts with EQi marks the scale as connected and
                    // closes the dialog, even before any of its data is read.
                    if (bluetoothDevice != null && !TextUtils.isEmpty(bluetoothDevice.getName()) && bluetoothDevice.getName().startsWith("EQi")) {

                        connectSuc();
                        connectDialog.dismiss();
                        // The first matching device's address is remembered, and that first result
                        // is not parsed. Afterwards only results from that address are read, so
                        // other matching devices nearby are ignored.
                        if (tempAddress == null) {
                            tempAddress = bluetoothDevice.getAddress();
                        } else {
                            if (tempAddress.equals(bluetoothDevice.getAddress())) {
                                // Bytes 13 and 14 form a big-endian 16-bit value that is divided
                                // by 10. For example, 0x02 and 0x58 give 2*256+88 = 600, which
                                // becomes 60.0. The & 0xFF maps signed Java bytes into the range
                                // 0..255.
                                float weightFront = (scanRecord[13] & 0xFF) * 256;
                                float weightAfter = (scanRecord[14] & 0xFF);
                                userWeight = (weightFront + weightAfter)/10;
                                // Values of 150 or more still update userWeight but are not shown,
                                // and measureSuc saves whatever userWeight holds last.
                                if (userWeight < 150) {
                                    mCircleView.setWeight(userWeight);
                                    mTvWeightData.setText(""+userWeight);
                                }


                                // Byte 17 acts as a two-step marker: 0xa0 arms isStart, and a
                                // later 0xaa while armed saves once and disarms. Repeated 0xaa
                                // frames therefore store only one record.
                                if (scanRecord[17] == (byte)0xa0) {
                                    isStart = true;
                                }

                                // 测量成功
                                if (scanRecord[17] == (byte)0xaa && isStart) {
                                    measureSuc();
                                    isStart = false;
                                }
                            }
                        }


                    }
                }
            });


        }
    };


    /**
     * Never cleared, so the first matched device stays the only one read for the fragment's
     * lifetime.
     */
    private String tempAddress;
    private float userWeight;
    public boolean isStart = true;

    /**
     * 连接蓝牙称
     * 成功
     */
    private void connectSuc() {
        isConnect = true;
        mLinBmi.setVisibility(View.GONE);
        mLinConnectTip.setVisibility(View.VISIBLE);
        mTvConnectTip.setText(mConTip);
        mTvConnectDot.setTextColor(mConnectColor);
    }

    /**
     * 连接蓝牙体重称
     * 未成功
     */
    private void connectFail() {
        // Only restores the tip row, text and dot color; isConnect is left unchanged.
        mLinBmi.setVisibility(View.GONE);
        mLinConnectTip.setVisibility(View.VISIBLE);
        mTvConnectTip.setText(mUnConTip);
        mTvConnectDot.setTextColor(mUnConnectColor);
    }

    /**
     * 测量体重成功
     * 显示体重数据
     */
    private void measureSuc() {
        Log.e("measure","开始保存体重数据");
        mLinBmi.setVisibility(View.VISIBLE);
        mLinConnectTip.setVisibility(View.GONE);

        String stature = UserUtils.getStature(baseActivity);
        // The stored stature is divided by 100 to get metres. With no stature, the height falls
        // back to 1.0, so the BMI equals the weight. Example: 175 and 70 give 70 / 1.75² ≈ 22.9.
        float height = TextUtils.isEmpty(stature) ? 1.0f : Float.parseFloat(stature) / 100;//单位m
        float bmi = userWeight/(float)(Math.pow(height,2));//BMI公式
        // The time recorded is the save moment in epoch milliseconds.
        long time = System.currentTimeMillis();
        //保存体重数据
        WeightData weightData = new WeightData("", time, userWeight, bmi);
        weightDataProvider.insertData(weightData);
    }
}
