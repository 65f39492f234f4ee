/*
 * Shows the entries of Constant.citys as a list in which one item is highlighted. click_position
 * holds the selected index. On bind, that row is styled white on blue and the rest use the assist
 * colour on white. A tap updates the index, redraws every row, then reports the chosen city to the
 * listener if one is set.
 */
package com.sydenex.www.dingdinghospital.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.common.Constant;

public class ChooseCityAdapter extends RecyclerView.Adapter<ChooseCityAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts at 0, so the first city is highlighted before any tap.
     */
    private int click_position = 0;
    private ClickListener listener;

    public ChooseCityAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout attributes on the item's root are not applied
        // against the RecyclerView.
        View view = View.inflate(mContext, R.layout.item_city, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.tvCity.setText(Constant.citys[position]);
        // Both branches set colour and background, so a recycled row never keeps the previous
        // row's styling.
        if (click_position == position) {
            viewHolder.tvCity.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tvCity.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shape_blue));

        } else {
            viewHolder.tvCity.setTextColor(mContext.getResources().getColor(R.color.assist_text_color));
            viewHolder.tvCity.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shape_white));

        }
        viewHolder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click_position = position;
                // A full refresh is used because both the previously selected row and the new one
                // need restyling.
                notifyDataSetChanged();
                if (listener != null) {
                    // Reads the city through click_position, which was just set to this row's
                    // bound position.
                    listener.onClick(Constant.citys[click_position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return Constant.citys.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCity;
        LinearLayout llClick;


        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tv_city);
            llClick = (LinearLayout) itemView.findViewById(R.id.ll_click);

        }
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onClick(String city);
    }
}
