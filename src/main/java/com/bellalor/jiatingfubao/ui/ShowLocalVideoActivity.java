/*
 * Starts playback with standard controls as soon as the view is set up and stops it when the
 * activity is destroyed. A missing or empty extra closes the screen at once with a toast.
 */
package com.bellalor.jiatingfubao.ui;

import android.media.MediaPlayer;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;

import com.bellalor.jiatingfubao.R;
import com.wy.ui.impl.BaseActivity;
import com.wy.utils.StringUtils;

/**
 * 播放视频：extra "filepath" 是本地文件路径或网址。
 */
public class ShowLocalVideoActivity extends BaseActivity {

    @Bind(R.id.show_video_vv)
    VideoView vv_video;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_show_video);
    }

    @Override
    public void initView() {
        String path = getIntent().getStringExtra("filepath");
        if (StringUtils.isEmpty(path)) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            // The return is needed because finish only schedules the close; without it the player
            // would still be set up with an empty path.
            finish();
            return;
        }
        vv_video.setMediaController(new MediaController(this));
        vv_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(ShowLocalVideoActivity.this, "视频无法播放", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and only the toast appears.
                return true;
            }
        });
        vv_video.setVideoPath(path);
        vv_video.requestFocus();
        vv_video.start();
    }

    @Override
    protected void onDestroy() {
        if (vv_video != null) {
            vv_video.stopPlayback();
        }
        super.onDestroy();
    }
}
