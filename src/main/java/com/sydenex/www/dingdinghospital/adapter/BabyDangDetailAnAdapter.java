/*
 * Lists record images, each shown with its description and a picture loaded by Glide. Tapping a
 * picture launches PictureActivity with the layout manager given through setLayoutManager, the
 * URLs of every image in the list, and the tapped row's adapter position.
 */
package com.sydenex.www.dingdinghospital.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.activity.PictureActivity;
import com.sydenex.www.dingdinghospital.bean.BabyDangAnDetailBean;

import java.util.ArrayList;
import java.util.List;

public class BabyDangDetailAnAdapter extends RecyclerView.Adapter<BabyDangDetailAnAdapter.ViewHodler> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<BabyDangAnDetailBean.DataBean.ImgBean> imgBeans;
    /**
     * Only stored here and handed to PictureActivity.launch. It stays null until setLayoutManager
     * is called.
     */
    private RecyclerView.LayoutManager layoutManager;


    public BabyDangDetailAnAdapter(Context mContext, List<BabyDangAnDetailBean.DataBean.ImgBean> imgBeans) {
        this.mContext = mContext;
        this.imgBeans = imgBeans;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_babydangan_img, parent, false);
        ViewHodler viewHodler = new ViewHodler(view);

        return viewHodler;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        BabyDangAnDetailBean.DataBean.ImgBean imgBean = imgBeans.get(position);
        holder.tvMiaoshu.setText(imgBean.getDescribe());
        Glide.with(mContext)
                .load(imgBean.getImg_url())
                .into(holder.ivBingli);
    }

    @Override
    public int getItemCount() {
        return imgBeans.size();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {

        ImageView ivBingli;
        TextView tvMiaoshu;

        public ViewHodler(View itemView) {
            super(itemView);
            ivBingli = (ImageView) itemView.findViewById(R.id.iv_bingli);
            tvMiaoshu = (TextView) itemView.findViewById(R.id.tv_miaoshu);

            // The listener is set once per holder, not on every bind, so it must not capture a
            // bound position.
            ivBingli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so it reflects the row's current
                    // place. The URL list is rebuilt from imgBeans on each tap, so its indexes
                    // line up with adapter positions. mContext must be an Activity for the cast.
                    PictureActivity.launch((Activity) mContext, layoutManager, convertData(), getAdapterPosition());

                }
            });
        }


    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Maps each image to its URL in list order, so index i of the result is the image at adapter
     * position i. An empty list gives an empty result.
     */
    private ArrayList<String> convertData() {
        ArrayList<String> urls = new ArrayList<>();
        for (BabyDangAnDetailBean.DataBean.ImgBean bean : imgBeans) {
            urls.add(bean.getImg_url());
        }
        return urls;
    }


}
