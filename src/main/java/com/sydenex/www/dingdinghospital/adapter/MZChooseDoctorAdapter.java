/*
 * Shows doctors as rows of a RecyclerView, each with the doctor's avatar loaded through Glide with
 * GlideCircleTransform, the doctor's name and how many people booked that day. The constructor
 * fixes the list and context, setDate stores a day, and a tap on a row passes that row's doctor
 * and the stored day to MZWoYaoGuaHaoActivity.startWoYaoGuaHaoActivity. The context is cast to
 * Activity on each tap, so the adapter must be built with an Activity.
 */
package com.sydenex.www.dingdinghospital.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.activity.MZWoYaoGuaHaoActivity;
import com.sydenex.www.dingdinghospital.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MZChooseDoctorAdapter extends RecyclerView.Adapter<MZChooseDoctorAdapter.ViewHolder> {
    /**
     * The empty ArrayList is replaced by the constructor argument, so the adapter reads the
     * caller's own list object.
     */
    private List<DoctorBean.DataEntity> list = new ArrayList<>();
    private Context mContext;
    LayoutInflater inflater;
    Calendar date;

    public MZChooseDoctorAdapter(Context context, List<DoctorBean.DataEntity> data) {
        this.mContext = context;
        this.list = data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The date is read only inside the click handler, not during binding, so a later setDate
     * changes what every row passes on its next tap without a rebind; before any call it is null.
     */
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
        final DoctorBean.DataEntity bean = list.get(position);
        Glide.with(mContext).load(bean.getAvatar()).placeholder(R.mipmap.ic_launcher).transform(new GlideCircleTransform(mContext)).into(holder.ivAvatar);
        holder.tvTitle.setText(bean.getDoctor_name());
        // Builds the label from the reservation count, for example 3 gives "当天预约3人".
        holder.tvState.setText("当天预约" + bean.getReservation_num() + "人");
        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry at the position captured when this row was bound.
                DoctorBean.DataEntity bean = list.get(position);
                MZWoYaoGuaHaoActivity.startWoYaoGuaHaoActivity((Activity) mContext, bean, date);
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
