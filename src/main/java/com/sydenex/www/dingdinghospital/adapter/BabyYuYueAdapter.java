/*
 * Binds a list of bookings to recycler rows. The constructor keeps the context for Glide and
 * creates an inflater. onCreateViewHolder inflates item_baby_yuyue, ViewHolder looks up its five
 * views once, and onBindViewHolder fills them from the bean at that position. getItemCount reads
 * the caller's list on every call, so that list must not be null.
 */
package com.sydenex.www.dingdinghospital.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.bean.BabyYuYueBean;
import com.sydenex.www.dingdinghospital.utils.CalendarUtil;
import com.sydenex.www.dingdinghospital.utils.GlideCircleTransform;

import java.util.Date;
import java.util.List;

/**
 * One row per booking: the doctor's avatar, name and department, the booked day with morning or
 * afternoon, and how many were booked ahead.
 */
public class BabyYuYueAdapter extends RecyclerView.Adapter<BabyYuYueAdapter.ViewHolder> {

    private Context mContext;
    private List<BabyYuYueBean.DataBean> list;
    private LayoutInflater inflater;

    public BabyYuYueAdapter(Context mContext, List<BabyYuYueBean.DataBean> list) {
        this.mContext = mContext;
        // Keeps the caller's list, so the caller notifies after changing it.
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_baby_yuyue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BabyYuYueBean.DataBean bean = list.get(position);
        // The avatar is cropped to a circle, and the launcher icon shows until it loads.
        Glide.with(mContext)
                .load(bean.getDoctor_avatar())
                .placeholder(R.mipmap.ic_launcher)
                .transform(new GlideCircleTransform(mContext))
                .into(holder.ivAvatar);
        holder.tvName.setText(bean.getDoctor_name());
        holder.tvClass.setText(bean.getClass_name());
        // time holds seconds; Date needs milliseconds. days "1" is the morning, "2" the
        // afternoon; any other value adds nothing.
        long time = Long.parseLong(bean.getTime()) * 1000;
        // time must be digits, or parseLong throws while binding; the long product cannot
        // overflow.
        String day = CalendarUtil.convertToYYYYMMDD(new Date(time));
        // Calling equals on the literal keeps a null days from throwing. For example, days "2"
        // appends " 下午" to the formatted day, while "0" or null leaves the day unchanged.
        if ("1".equals(bean.getDays())) {
            day += " 上午";
        } else if ("2".equals(bean.getDays())) {
            day += " 下午";
        }
        holder.tvTime.setText(day);
        // before is joined as text, so a null value prints as "null".
        holder.tvBefore.setText("在您之前有" + bean.getBefore() + "个用户");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views so that rebinding a recycled row skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvClass;
        TextView tvTime;
        TextView tvBefore;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvClass = (TextView) itemView.findViewById(R.id.tv_class);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvBefore = (TextView) itemView.findViewById(R.id.tv_before);
        }
    }
}
