/*
 * Binds a selectable list of audio file paths, where tapping a row toggles it in a selection of at
 * most nine and plays the file when it becomes selected. The selection lives in the static
 * mSelectedAudio list, so every instance of this adapter shares it and it outlives any one of
 * them. Each bind first resets the row to the unselected look, then attaches the click listener,
 * then reapplies the selected look if the path is in the list, so a reused row never shows another
 * path's state. Playback goes through one YAudioPlayer per adapter, fed with bytes read by
 * getPCMData.
 */
package com.bellalor.jiatingfubao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.audio.YAudioParam;
import com.bellalor.jiatingfubao.audio.YAudioPlayer;
import com.bellalor.jiatingfubao.common.util.CommonAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class BlessAudioAdapter extends CommonAdapter<String> {

    /**
     * Holds each selected path at most once, because a path is only added after contains returns
     * false; entries keep the order in which they were selected.
     */
    public static List<String> mSelectedAudio = new LinkedList<String>();
    /**
     * Created in the constructor by initAudioPlayer; all rows of this adapter share it.
     */
    public YAudioPlayer mAudioPlayer;

    public BlessAudioAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath) {
        super(context, mDatas, itemLayoutId);
        initAudioPlayer();
    }


    @Override
    public void convert(final com.bellalor.jiatingfubao.common.util.ViewHolder helper, final String item) {

        // Reset first because the row view may have been bound to another path before; the
        // selected look is restored at the end of convert.
        helper.setImageResource(R.id.id_audio_item_select, R.drawable.picture_unselected);
        final ImageView mImageView = (ImageView) helper.getView(R.id.id_audio_item_image);
        final ImageView mSelect = (ImageView) helper.getView(R.id.id_audio_item_select);
        LinearLayout lay_bg = (LinearLayout) helper.getView(R.id.item_audio_ly);
        mImageView.setColorFilter(null);
        lay_bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Once nine are selected, only a click on an already selected row is handled.
                if (mSelectedAudio.size() < 9 || mSelectedAudio.contains(item)) {
                    if (mSelectedAudio.contains(item)) {
                        // Deselecting only changes the marker and the tint; it does not call the
                        // player.
                        mSelectedAudio.remove(item);
                        mSelect.setImageResource(R.drawable.picture_unselected);
                        mImageView.setColorFilter(null);
                    } else {
                        mSelectedAudio.add(item);
                        mSelect.setImageResource(R.drawable.pictures_selected);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                        // The item string is used directly as the file path. If the player's
                        // mPlayState is 2, the click stops playback instead of starting this file,
                        // while the row still counts as selected.
                        byte[] data = getPCMData(item);
                        if (mAudioPlayer.mPlayState != 2) {
                            mAudioPlayer.setDataSource(data);
                            mAudioPlayer.prepare();
                            mAudioPlayer.setDataSource(data);
                            mAudioPlayer.play();
                        } else {
                            mAudioPlayer.stop();
                        }
                    }
                }
            }
        });
        // Runs after the listener is attached and overrides the reset at the top, e.g. a reused
        // view bound to a selected path ends up with the selected marker and the dark tint.
        if (mSelectedAudio.contains(item)) {
            mSelect.setImageResource(R.drawable.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    /**
     * Loads the whole file into an array of file.length() bytes with one read call; null comes
     * back if opening or reading throws, and an opened stream is always closed in finally.
     */
    public byte[] getPCMData(String path) {
        File file = new File(path);
        if (file == null) {
            return null;
        }
        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(file);
            if (inStream == null) {
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        long size = file.length();
        byte[] byte_arr = new byte[(int) size];

        try {
            inStream.read(byte_arr);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return byte_arr;
    }

    public void initAudioPlayer() {
        // No message codes are handled, so player messages sent to this handler have no effect.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                }
            }
        };
        mAudioPlayer = new YAudioPlayer(mHandler);
        YAudioParam audioParam = getAudioParam();
        mAudioPlayer.setAudioParam(audioParam);
    }

    public YAudioParam getAudioParam() {
        YAudioParam audioParam = new YAudioParam();
        audioParam.mFrequency = 8000;
        audioParam.mChannel = 2;
        audioParam.mSampBit = 2;

        return audioParam;
    }

}
