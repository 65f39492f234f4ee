/*
 * Lists DoctorBean entries, showing each doctor's avatar through Glide with GlideCircleTransform,
 * name, class name and price. A tap does not act on its own: it hands the row position to the
 * RecyclerOnClickListener given to setListener, and the host decides what to do with it. The
 * listener is read at tap time, so it can be set before or after rows are bound. With no listener
 * set, taps are ignored.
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
import com.sydenex.www.dingdinghospital.bean.DoctorBean;
import com.sydenex.www.dingdinghospital.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class WenZhenAdapter extends RecyclerView.Adapter<WenZhenAdapter.ViewHolder> {
    /**
     * The initial ArrayList is overwritten by the constructor, which keeps the caller's list
     * object itself.
     */
    private List<DoctorBean> wenZhenBeans = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public WenZhenAdapter(Context context, List<DoctorBean> data) {
        this.mContext = context;
        wenZhenBeans = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_wenzhen_doctor, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DoctorBean wenZhenBean = wenZhenBeans.get(position);
        // The launcher icon shows while the avatar loads.
        Glide.with(mContext).load(wenZhenBean.getAvatar()).placeholder(R.mipmap.ic_launcher).transform(new GlideCircleTransform(mContext)).into(holder.ivAvatar);
        holder.tvName.setText(wenZhenBean.getDoctor_name());
        holder.tvState.setText(wenZhenBean.getClass_name());
        holder.tvCount.setText(wenZhenBean.getDoctor_price());
        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check lets the adapter work with no listener at all.
                if (listener != null) {
                    // Passes the position captured at bind time; since the adapter reads the
                    // caller's list object, the host can index that same list with it.
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return wenZhenBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvCount;
        TextView tvState;
        LinearLayout llClick;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            llClick = (LinearLayout) itemView.findViewById(R.id.ll_click);
        }
    }

    /**
     * Callback for row taps; it receives only the adapter position, not the DoctorBean.
     */
    public interface RecyclerOnClickListener {
        void onClick(int position);
    }

    RecyclerOnClickListener listener;

    /**
     * Replaces any earlier listener; passing null turns taps back into no-ops.
     */
    public void setListener(RecyclerOnClickListener listener) {
        this.listener = listener;
    }
}
