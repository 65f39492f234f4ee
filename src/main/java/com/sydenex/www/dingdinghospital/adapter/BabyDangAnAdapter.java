/*
 * Fills a RecyclerView with one header row of the user's profile, followed by one row per record
 * in the list. Position 0 is always the header, so getItemCount adds one and the body row at
 * position p reads list.get(p - 1). The header takes its values from UserUtils. Body rows show the
 * doctor name, a date built from the record's creation time and a circular avatar loaded by Glide.
 * Tapping a body row opens BabyDangAnDetailActivity with the record's cases id.
 */
package com.sydenex.www.dingdinghospital.adapter;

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
import com.sydenex.www.dingdinghospital.activity.BabyDangAnDetailActivity;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.bean.BabyDanganBean;
import com.sydenex.www.dingdinghospital.utils.CalendarUtil;
import com.sydenex.www.dingdinghospital.utils.GlideCircleTransform;
import com.sydenex.www.dingdinghospital.utils.UserUtils;

import java.util.Date;
import java.util.List;

public class BabyDangAnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<BabyDanganBean.DataBean> list;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. Any two
     * distinct ints would serve.
     */
    private static final int HEAD_VIEW = 1001;
    private static final int BODY_VIEW = 1002;

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, so every later position is a body row.
        return position == 0 ? HEAD_VIEW : BODY_VIEW;
    }

    public BabyDangAnAdapter(Context mContext, List<BabyDanganBean.DataBean> bean) {
        this.mContext = mContext;
        this.list = bean;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Stays null for any other view type, but getItemViewType only ever produces these two.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case HEAD_VIEW:
                view = inflater.inflate(R.layout.layout_baby_info, parent, false);
                viewHolder = new HeadViewHolder(view);
                break;
            case BODY_VIEW:
                view = inflater.inflate(R.layout.adapter_baby_dangan, parent, false);
                viewHolder = new BodyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).tvNickeName.setText(UserUtils.getNickname(mContext));
            // Any sex value other than UserUtils.MAN shows the second label.
            if (UserUtils.getSex(mContext).equals(UserUtils.MAN)) {
                ((HeadViewHolder) holder).tvSex.setText("男");
            } else {
                ((HeadViewHolder) holder).tvSex.setText("女");
            }
            ((HeadViewHolder) holder).tvAge.setText(UserUtils.getAge(mContext));
            ((HeadViewHolder) holder).tvHeight.setText(UserUtils.getStature(mContext));
            ((HeadViewHolder) holder).tvWeight.setText(UserUtils.getStartWeight(mContext));
        } else if (holder instanceof BodyViewHolder) {
            // Body rows exist only when the list has entries, since the count is list.size() + 1.
            if (list.size() != 0) {
                // The index is offset by one for the header, so position 1 maps to index 0 and
                // position 3 to index 2.
                final BabyDanganBean.DataBean dataBean = list.get(position - 1);
                ((BodyViewHolder) holder).tvTitle.setText(dataBean.getDoctor_name());
                // create_time is parsed as whole seconds and multiplied by 1000 for Date's
                // milliseconds; for example, "1500000000" becomes 1500000000000. A non-numeric
                // value throws NumberFormatException.
                long time = Long.parseLong(dataBean.getCreate_time()) * 1000;
                ((BodyViewHolder) holder).tvTime.setText(CalendarUtil.convertToYYYYMMDD(new Date(time)));
                Glide.with(mContext)
                        .load(dataBean.getDoctor_avatar())
                        .transform(new GlideCircleTransform(mContext))
                        .into(((BodyViewHolder) holder).ivAvatar);
                ((BodyViewHolder) holder).ll_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the item again using the position captured when this row was
                        // bound. mContext must be a BaseActivity for the cast to succeed.
                        BabyDanganBean.DataBean dataBean = list.get(position - 1);
                        BabyDangAnDetailActivity.startBabyDangAnDetailActivity((BaseActivity) mContext, dataBean.getCases_id());
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Adds one extra slot for the header row, so an empty list still shows the header.
        return list.size() + 1;
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvTime;
        ImageView ivAvatar;
        LinearLayout ll_click;

        public BodyViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ll_click = (LinearLayout) itemView.findViewById(R.id.ll_click);

        }
    }


    public class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView tvNickeName, tvSex, tvAge, tvHeight, tvWeight;

        public HeadViewHolder(View itemView) {
            super(itemView);
            tvNickeName = (TextView) itemView.findViewById(R.id.tv_nicke_name);
            tvSex = (TextView) itemView.findViewById(R.id.tv_sex);
            tvAge = (TextView) itemView.findViewById(R.id.tv_age);
            tvHeight = (TextView) itemView.findViewById(R.id.tv_height);
            tvWeight = (TextView) itemView.findViewById(R.id.tv_weight);


        }
    }
}
