/*
 * Shows one row per tutorial bean and opens a player screen for the tapped row. RecyclerView calls
 * onCreateViewHolder to inflate a row and onBindViewHolder to fill it. The list and the hosting
 * activity are passed in once and kept by reference, so a change to the list only shows after the
 * caller notifies the adapter.
 */
package com.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.beans.HelpScreenListDetailBean;
import com.zenbetec.eu.R;
import com.zenbetec.eu.VideoTutorialActivity;
import com.zenbetec.eu.VideoViewActivity;

import java.util.List;

/**
 * Rows of the video tutorial list: the tutorial's title with a play icon. A tap plays the
 * tutorial's video in VideoViewActivity.
 */
public class VideoTutorialAdapter extends RecyclerView.Adapter<VideoTutorialAdapter.MyViewHolder> {

    /**
     * Every bind and getItemCount read this list; the adapter never copies or edits it.
     */
    private List<HelpScreenListDetailBean> videoTutorialList;
    /**
     * Serves as the Context of the player Intent and starts that Intent.
     */
    private VideoTutorialActivity activity;

    public VideoTutorialAdapter(List<HelpScreenListDetailBean> videoTutorialList, VideoTutorialActivity activity) {
        this.videoTutorialList = videoTutorialList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.videotutorial_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's bean. Each bind
        // installs a new listener, so a recycled row always opens the video of its current
        // position.
        final HelpScreenListDetailBean videoTutorial = videoTutorialList.get(position);
        holder.title.setText(videoTutorial.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click animation starts and the player launches right away; the new screen
                // does not wait for the animation to end.
                v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
                Intent intent = new Intent(activity, VideoViewActivity.class);
                Bundle mBundle = new Bundle();
                // The player screen reads the video URL under the key "videoUrl".
                mBundle.putString("videoUrl", videoTutorial.getUrlVideo());
                intent.putExtras(mBundle);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return videoTutorialList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            // Looked up once per holder, so later binds avoid repeated findViewById calls.
            title = (TextView) view.findViewById(R.id.title_txt);
        }
    }
}
