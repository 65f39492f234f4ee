/*
 * Lists weight records, one row each, showing BMI, weight and recorded time. The caller's list is
 * kept as given, so its size sets the row count and position indexes into it directly. A single
 * date formatter held by the adapter formats every row's time.
 */
package com.sydenex.www.dingdinghospital.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.dao.WeightData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeightListAdapter extends RecyclerView.Adapter<WeightListAdapter.ViewHolder> {

    private Context context;
    private List<WeightData> weightDatas;
    /**
     * One formatter shared by all binds, using the default locale and time zone; 14:05 on 7 March
     * prints as "03月07日  14: 05", with two spaces before the hour and a space after the colon.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日  HH: mm");
    private LayoutInflater layoutInflater;


    public WeightListAdapter(Context context, List<WeightData> weightDatas) {
        this.context = context;
        this.weightDatas = weightDatas;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_weight_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WeightData weightData = weightDatas.get(position);
        // Appending "" turns the value into a String whatever its type, so setText gets text
        // instead of an int it would treat as a resource id.
        holder.mTvBmi.setText(weightData.getBmi() + "");
        holder.mTvWeight.setText(weightData.getWeight() + "");
        // new Date(long) reads getData_time as milliseconds since the epoch, so a value in seconds
        // would print as a day in January 1970.
        holder.mTvDate.setText(simpleDateFormat.format(new Date(weightData.getData_time())));


    }

    @Override
    public int getItemCount() {
        return weightDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Called from the constructor, so the three fields are set before any bind reads them even
         * though they are declared below.
         */
        private void assignViews(View view) {
            mTvDate = (TextView) view.findViewById(R.id.tv_date);
            mTvWeight = (TextView) view.findViewById(R.id.tv_weight);
            mTvBmi = (TextView) view.findViewById(R.id.tv_bmi);
        }

        public TextView mTvDate;
        public TextView mTvWeight;
        public TextView mTvBmi;

        public ViewHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }

    }
}
