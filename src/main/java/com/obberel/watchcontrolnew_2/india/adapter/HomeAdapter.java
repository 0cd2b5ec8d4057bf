/*
 * Binds VideoModel items to full-size item_home rows, each with share, download and use-now
 * buttons. All three buttons call the same OnItemClickListener with the clicked view, so the
 * listener tells them apart by that view. The use-now button is hidden while MainActivity's static
 * videoType is "funny_video" or selectedCategory is "category_funny".
 */
package com.obberel.watchcontrolnew_2.india.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.india.activity.MainActivity;
import com.obberel.watchcontrolnew_2.model.VideoModel;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.CustomViewHolder> {
    public ArrayList<VideoModel> dataList;
    public Activity context;
    public OnItemClickListener listener;

    public HomeAdapter(Activity context, ArrayList<VideoModel> dataList, OnItemClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public HomeAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params, so the next line sets
        // MATCH_PARENT in both directions to make each row fill the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        return new CustomViewHolder(view);
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setDataList(ArrayList<VideoModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(HomeAdapter.CustomViewHolder holder, final int position) {
        VideoModel currentItem = dataList.get(position);

        // The static fields are read only at bind time, so changing them does not alter rows that
        // are already bound until they bind again.
        if (MainActivity.videoType.equals("funny_video") || MainActivity.selectedCategory.equals("category_funny")) {
            holder.useNow.setVisibility(View.GONE);
        } else {
            holder.useNow.setVisibility(View.VISIBLE);
        }

        holder.bind(position, currentItem, listener);
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView share, download, useNow;

        public CustomViewHolder(View itemView) {
            super(itemView);

            share = itemView.findViewById(R.id.share);
            download = itemView.findViewById(R.id.download);
            useNow = itemView.findViewById(R.id.useNow);
        }

        /**
         * Listeners are reassigned on every bind so that a recycled holder reports its current
         * position and item, not those of the row it showed before.
         */
        public void bind(final int pos, final VideoModel item, final OnItemClickListener listener) {
            download.setOnClickListener(v -> listener.onItemClick(pos, item, v));

            share.setOnClickListener(v -> listener.onItemClick(pos, item, v));

            useNow.setOnClickListener(v -> listener.onItemClick(pos, item, v));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, VideoModel item, View view);
    }
}
