/*
 * Binds a list of past consultations to recycler rows. The constructor keeps the context for Glide
 * and creates an inflater. onCreateViewHolder inflates item_baby_wenzhen, ViewHolder looks up its
 * five views once, and onBindViewHolder fills them from the bean at that position. getItemCount
 * reads the caller's list on every call, so that list must not be null.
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
import com.sydenex.www.dingdinghospital.bean.BabyWenZhenBean;
import com.sydenex.www.dingdinghospital.utils.CalendarUtil;
import com.sydenex.www.dingdinghospital.utils.GlideCircleTransform;

import java.util.Date;
import java.util.List;

/**
 * One row per consultation: the doctor's avatar, name and department, the price paid and the
 * day.
 */
public class BabyWenZhenAdapter extends RecyclerView.Adapter<BabyWenZhenAdapter.ViewHolder> {

    private Context mContext;
    private List<BabyWenZhenBean.DataBean> list;
    private LayoutInflater inflater;

    public BabyWenZhenAdapter(Context mContext, List<BabyWenZhenBean.DataBean> list) {
        this.mContext = mContext;
        // Keeps the caller's list, so the caller notifies after changing it.
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_baby_wenzhen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BabyWenZhenBean.DataBean bean = list.get(position);
        // The avatar is cropped to a circle, and the launcher icon shows until it loads.
        Glide.with(mContext)
                .load(bean.getDoctor_avatar())
                .placeholder(R.mipmap.ic_launcher)
                .transform(new GlideCircleTransform(mContext))
                .into(holder.ivAvatar);
        holder.tvName.setText(bean.getDoctor_name());
        holder.tvClass.setText(bean.getClass_name());
        // cost is inserted as given, so "30" shows as ￥30元 with no number formatting.
        holder.tvCost.setText("￥" + bean.getCost() + "元");
        // create_time holds seconds; Date needs milliseconds.
        long time = Long.parseLong(bean.getCreate_time()) * 1000;
        // create_time must be digits: a null or non-numeric value makes parseLong throw while
        // binding. parseLong returns a long, so the multiplication does not overflow; for example
        // 1500000000 becomes 1500000000000 ms.
        holder.tvTime.setText(CalendarUtil.convertToYYYYMMDD(new Date(time)));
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
        TextView tvCost;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvClass = (TextView) itemView.findViewById(R.id.tv_class);
            tvCost = (TextView) itemView.findViewById(R.id.tv_cost);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
