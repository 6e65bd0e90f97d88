/*
 * Plays one video full screen. The URL and title come from the "videoUrl" and "videoTitle" extras,
 * playback starts as soon as init runs, and every Jzvd video is released whenever the activity
 * pauses.
 */
package com.free.readbook.home.activity;

import android.content.Intent;

import cn.jzvd.Jzvd;

import com.free.readbook.R;
import com.free.readbook.view.MyVideo2;
import com.evretec.common.base.BaseActivity;

public class FullVideoActivity extends BaseActivity{

    private MyVideo2 video;

    @Override
    protected void init() {



        Intent intent = getIntent();
        String videoUrl = intent.getStringExtra("videoUrl");
        String videoTitle = intent.getStringExtra("videoTitle");

        video = findViewById(R.id.video2);
        video.setUp(videoUrl, videoTitle);
        video.startVideo();
    }


    @Override
    protected void onPause() {
        super.onPause();
          if (video!=null){
              Jzvd.releaseAllVideos();
          }
    }

    @Override
    protected int getContentLayout() {

        return R.layout.acitivty_full_video;
    }
}
