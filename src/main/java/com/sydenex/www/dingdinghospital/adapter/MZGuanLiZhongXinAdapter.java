/*
 * Shows one fixed card: getItemCount returns 1 and onBindViewHolder ignores the position, always
 * setting the same centre name and bundled image. Tapping the card starts MZXuanZeActivity from
 * the stored context. No data list is involved.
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

public class MZGuanLiZhongXinAdapter extends RecyclerView.Adapter<MZGuanLiZhongXinAdapter.ViewHolder> {
    private Context mContext;

    public MZGuanLiZhongXinAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root drops the layout params of the item's XML root, unlike the
        // adapters that inflate with the parent and attachToRoot false.
        View view = View.inflate(mContext, R.layout.item_guan_li_zhong_xin, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvCenterName.setText("示例医疗中心");
        // Glide loads a bundled drawable resource here, not a URL.
        Glide.with(mContext).load(R.drawable.img_dingding_hospital).into(holder.ivImg);
        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MZXuanZeActivity.class);
                // The plain startActivity call needs an Activity context; a non-Activity context
                // requires FLAG_ACTIVITY_NEW_TASK.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so exactly one card is created and bound.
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
