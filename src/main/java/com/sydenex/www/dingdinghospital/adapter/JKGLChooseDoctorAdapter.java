/*
 * Lists doctors from a List of YYDoctorBean, showing each one's avatar, name and reservation
 * count. Tapping a row builds a GuaHaoParamBean from classId, the date given to setDate, the
 * user's id and phone from UserUtils, and the doctor's did. It then starts an activity with that
 * bean and the doctor bean as extras. The adapter keeps the caller's list, so later changes to it
 * show after a notify call.
 */
package com.sydenex.www.dingdinghospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.activity.TJSelectActivity;
import com.sydenex.www.dingdinghospital.activity.WoYaoGuaHaoActivity;
import com.sydenex.www.dingdinghospital.bean.GuaHaoParamBean;
import com.sydenex.www.dingdinghospital.bean.YYDoctorBean;
import com.sydenex.www.dingdinghospital.utils.GlideCircleTransform;
import com.sydenex.www.dingdinghospital.utils.UserUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JKGLChooseDoctorAdapter extends RecyclerView.Adapter<JKGLChooseDoctorAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The empty list from this initializer is always replaced by the constructor argument.
     */
    private List<YYDoctorBean> list = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Must be set through setDate before any row is tapped, because the click handler reads its
     * time in milliseconds.
     */
    Calendar date;
    /**
     * Passed through into the parameter bean, and also decides which screen opens next.
     */
    String classId;

    public JKGLChooseDoctorAdapter(Context mContext, List<YYDoctorBean> list, String classId) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
        this.classId = classId;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_choose_doctor, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final YYDoctorBean bean = list.get(position);
        Glide.with(mContext)
                .load(bean.getAvatar())
                .placeholder(R.mipmap.ic_launcher)
                .transform(new GlideCircleTransform(mContext))
                .into(holder.ivAvatar);

        holder.tvTitle.setText(bean.getDoctor_name());

        // Treats both a null value and the literal text "null" as no reservations, so a count of 0
        // is shown.
        if (bean.getReservation_num() != null && !"null".equals(bean.getReservation_num())) {
            holder.tvState.setText("当天预约" + bean.getReservation_num() + "人");
        } else {
            holder.tvState.setText("当天预约0人");
        }

        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetched by the position captured at bind time.
                YYDoctorBean doctorBean = list.get(position);
                GuaHaoParamBean paramBean = new GuaHaoParamBean();
                paramBean.class_id = classId;
                paramBean.item = "";
                // datastamp holds milliseconds since the epoch, the value Calendar.getTimeInMillis
                // returns.
                paramBean.datastamp = date.getTimeInMillis();
                paramBean.uid = UserUtils.getUserId(mContext);
                paramBean.phone = UserUtils.getPhone(mContext);
                paramBean.did = doctorBean.getDid();
                Intent intent;
                // A classId of "2" opens TJSelectActivity and any other value opens
                // WoYaoGuaHaoActivity. A null classId would throw here.
                if (classId.equals("2")) {
                    intent = new Intent(mContext, TJSelectActivity.class);
                } else {
                    intent = new Intent(mContext, WoYaoGuaHaoActivity.class);
                }
                // Both beans travel inside the Intent, so each must be a type that putExtra
                // accepts, such as Serializable or Parcelable.
                intent.putExtra("param", paramBean);
                intent.putExtra("doctorBean", doctorBean);
                mContext.startActivity(intent);


            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAvatar;
        TextView tvTitle;
        TextView tvState;
        LinearLayout llClick;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            llClick = (LinearLayout) itemView.findViewById(R.id.ll_click);
        }
    }
}
