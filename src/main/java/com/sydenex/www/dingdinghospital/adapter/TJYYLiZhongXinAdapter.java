/*
 * Shows one fixed card built from the same item layout as the medical-centre list: getItemCount
 * returns 1, and binding sets a fixed centre name and a bundled image with the launcher icon as
 * placeholder. Because a view holds one click listener, the second setOnClickListener call decides
 * the target, so a tap opens TJYYXuanZeActivity. The context passed in starts that activity.
 */
package com.sydenex.www.dingdinghospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.activity.MZXuanZeActivity;
import com.sydenex.www.dingdinghospital.activity.TJYYXuanZeActivity;

public class TJYYLiZhongXinAdapter extends RecyclerView.Adapter<TJYYLiZhongXinAdapter.ViewHolder> {
    private Context mContext;

    public TJYYLiZhongXinAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root discards the XML root's layout params; the RecyclerView's
        // layout manager then supplies defaults.
        View view = View.inflate(mContext, R.layout.item_guan_li_zhong_xin, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TJYYLiZhongXinAdapter.ViewHolder holder, int position) {
        holder.tvCenterName.setText("示例医疗中心");
        // The launcher icon shows in the ImageView until Glide finishes loading the drawable.
        Glide.with(mContext).load(R.drawable.img_dingding_hospital).placeholder(R.mipmap.ic_launcher).into(holder.ivImg);
        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MZXuanZeActivity.class);
                mContext.startActivity(intent);
            }
        });
        // Replaces the listener above; only this one takes effect
        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TJYYXuanZeActivity.class);
                // Starts from the stored context, so that context must be an Activity unless
                // FLAG_ACTIVITY_NEW_TASK is added.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row, so onBindViewHolder only ever sees position 0.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCenterName;
        TextView tvLocation;
        LinearLayout llClick;
        ImageView ivImg;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCenterName = (TextView) itemView.findViewById(R.id.tv_center_name);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            llClick = (LinearLayout) itemView.findViewById(R.id.ll_click);
            ivImg = (ImageView) itemView.findViewById(R.id.ivImg);
        }
    }
}
