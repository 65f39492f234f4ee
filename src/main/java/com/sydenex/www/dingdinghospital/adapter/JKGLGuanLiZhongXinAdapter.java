/*
 * Shows a single fixed card with a constant centre name and a bundled drawable loaded through
 * Glide. Tapping the card opens JKGLXuanZeActivity. No data list is held, so the content never
 * changes.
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
import com.sydenex.www.dingdinghospital.activity.JKGLXuanZeActivity;

public class JKGLGuanLiZhongXinAdapter extends RecyclerView.Adapter<JKGLGuanLiZhongXinAdapter.ViewHolder> {

    private Context mContext;

    public JKGLGuanLiZhongXinAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout attributes on the item's root are not applied
        // against the RecyclerView.
        View view = View.inflate(mContext, R.layout.item_guan_li_zhong_xin, null);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tvCenterName.setText("示例医疗机构");
        // Glide is given a resource id here, and the placeholder shows until that drawable loads.
        Glide.with(mContext)
                .load(R.drawable.img_dingding_hospital)
                .placeholder(R.mipmap.ic_launcher)
                .into(viewHolder.ivImg);
        viewHolder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the context passed to the constructor.
                Intent intent = new Intent(mContext, JKGLXuanZeActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the data.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCenterName, tvLocation;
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
