/*
 * Shows the robot camera's live picture and plays or sends audio over the device connection.
 * onResume registers this activity with BridgeService and starts the stream. Frames and sound then
 * arrive through callBackVideoData and callBackAudioData, which become bitmaps posted to the UI
 * thread and buffers read by AudioPlayer. Listening and talking are flag-guarded toggles, and
 * onPause turns both off, stops the stream and then detaches. toBufferData and toBitmap are static
 * and shared with VideoBlessActivity.
 */
package com.bellalor.jiatingfubao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.CustomBuffer;
import com.bellalor.jiatingfubao.bean.CustomBufferData;
import com.bellalor.jiatingfubao.bean.CustomBufferHead;
import com.bellalor.jiatingfubao.common.util.AudioPlayer;
import com.bellalor.jiatingfubao.common.util.CustomAudioRecorder;
import com.bellalor.jiatingfubao.common.util.SystemValue;
import com.bellalor.jiatingfubao.fragment.WatchFragment;
import com.bellalor.jiatingfubao.service.BridgeService;
import com.wy.ui.impl.BaseActivity;
import com.wy.utils.StringUtils;

import vstc2.nativecaller.NativeCaller;

/**
 * 视频监控：显示机器人摄像头的实时画面，下方由 WatchFragment 提供监听、对讲、摇一摇等操作。
 * 设备已由启动方连接好（SystemValue.deviceId），这里只开关视频流、声音和对讲。
 */
public class VideoActivity extends BaseActivity implements BridgeService.PlayInterface,
        CustomAudioRecorder.AudioRecordResult {

    @Bind(R.id.title_back_ly)
    LinearLayout lay_back;
    @Bind(R.id.title_name)
    TextView tv_name;
    @Bind(R.id.video_live_img)
    ImageView img_video;

    /** 被看护人的 uid，WatchFragment 用它查本地录音记录 */
    public String uid;
    private String did;

    /**
     * Filled by callBackAudioData and read through audioPlayer. It is cleared on every start and
     * stop of listening so that old sound is not replayed.
     */
    private CustomBuffer AudioBuffer = null;
    private AudioPlayer audioPlayer = null;
    private CustomAudioRecorder customAudioRecorder;
    private boolean isListening = false;
    private boolean isTalking = false;
    private boolean isSwing = false;

    /**
     * Built on the thread that constructs the activity, the main thread, so frames from
     * callBackVideoData are shown on the UI thread. Frames that arrive after the view is unbound
     * are dropped.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null && img_video != null) {
                img_video.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };

    /** 连接状态广播 "drop"（启动方每收到一个状态就发出，ifdrop 为状态码）：失败或断开时关闭画面 */
    private final BroadcastReceiver dropReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 2, which keeps the screen open; only codes above 2 close
            // it.
            if (intent.getIntExtra("ifdrop", 2) > 2) {
                finish();
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_video_live);
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
        did = SystemValue.deviceId;
        String name = getIntent().getStringExtra("name");
        tv_name.setText(StringUtils.isEmpty(name) ? "视频监控" : name);
        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AudioBuffer = new CustomBuffer();
        audioPlayer = new AudioPlayer(AudioBuffer);
        customAudioRecorder = new CustomAudioRecorder(this);
        registerReceiver(dropReceiver, new IntentFilter("drop"));
        // Adds the fragment only when none is present, so a WatchFragment restored after
        // recreation is not duplicated.
        if (getSupportFragmentManager().findFragmentById(R.id.video_live_fl) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_live_fl, new WatchFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before WatchFragment.onResume, which turns listening back on with goAudio().
        BridgeService.setPlayInterface(this);
        NativeCaller.StartPPPPLivestream(did, 10, 1);
    }

    @Override
    protected void onPause() {
        // Audio and talk are stopped before the stream and the callback interface are released, so
        // no native session stays open while paused.
        StopAudio();
        StopTalk();
        NativeCaller.StopPPPPLivestream(did);
        BridgeService.setPlayInterface(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Swing toggles, so calling it while isSwing is true sends the stop command and leaves
        // isSwing false.
        if (isSwing) {
            Swing();
        }
        unregisterReceiver(dropReceiver);
        super.onDestroy();
    }

    /** 监听开关：播放设备传来的声音，停止时 AudioPlayer 把录下的文件设为上传路径 */
    public void goAudio() {
        // Shares the lock with StopAudio, so a toggle and a stop cannot interleave and leave the
        // flag out of step with the player.
        synchronized (this) {
            if (isListening) {
                StopAudio();
            } else {
                isListening = true;
                AudioBuffer.ClearAll();
                audioPlayer.AudioPlayStart();
                NativeCaller.PPPPStartAudio(did);
            }
        }
    }

    /** 对讲：正在监听时先关监听再开对讲，否则切换对讲 */
    public void goMicroPhone() {
        // Through this path an active listen is always ended before talk starts.
        if (isListening) {
            StopAudio();
            StartTalk();
        } else {
            goMicroPhone2();
        }
    }

    /** 对讲开关：麦克风的声音发给设备，停止时录音文件设为上传路径 */
    public void goMicroPhone2() {
        if (isTalking) {
            StopTalk();
        } else {
            StartTalk();
        }
    }

    /** 摇一摇开关：让设备左右巡航 */
    public void Swing() {
        isSwing = !isSwing;
        // Sends command 28 when turning on and 29 when turning off, with the stored device
        // password in both places.
        String cmd = "decoder_control.cgi?command=" + (isSwing ? 28 : 29)
                + "&onestep=0&loginuse=admin&loginpas=" + SystemValue.devicePass
                + "&user=admin&pwd=" + SystemValue.devicePass;
        NativeCaller.TransferMessage(did, cmd, 1);
    }

    private void StartTalk() {
        if (isTalking) {
            return;
        }
        isTalking = true;
        // Clears the upload path first, so a fragment reading it during the talk sees no stale
        // file from an earlier recording.
        CommAppContext.setUploadPath("");
        NativeCaller.PPPPStartTalk(did);
        customAudioRecorder.StartRecord();
    }

    private void StopTalk() {
        if (isTalking) {
            // The flag is cleared first so that AudioRecordData stops forwarding late recorder
            // chunks before the native talk session closes.
            isTalking = false;
            customAudioRecorder.StopRecord();
            NativeCaller.PPPPStopTalk(did);
        }
    }

    private void StopAudio() {
        synchronized (this) {
            if (isListening) {
                isListening = false;
                NativeCaller.PPPPStopAudio(did);
                audioPlayer.AudioPlayStop();
                AudioBuffer.ClearAll();
            }
        }
    }

    @Override
    public void AudioRecordData(byte[] data, int len) {
        if (isTalking) {
            NativeCaller.PPPPTalkAudioData(did, data, len);
        }
    }

    @Override
    public void callBackAudioData(byte[] pcm, int len) {
        // Sound is dropped unless the player is running, so the buffer does not grow while nobody
        // is listening.
        if (!audioPlayer.isAudioPlaying()) {
            return;
        }
        AudioBuffer.addData(toBufferData(pcm, len));
    }

    @Override
    public void callBackVideoData(byte[] videobuf, int h264Data, int len, int width, int height) {
        Bitmap bmp = toBitmap(videobuf, h264Data, len, width, height);
        if (bmp != null) {
            videoHandler.obtainMessage(1, bmp).sendToTarget();
        }
    }

    /** 一段 PCM 声音包装成 AudioPlayer 读取的缓冲数据 */
    static CustomBufferData toBufferData(byte[] pcm, int len) {
        // Copies the first len bytes of pcm, so the caller may reuse its array afterwards. pcm
        // must hold at least len bytes, or arraycopy throws.
        CustomBufferHead head = new CustomBufferHead();
        head.length = len;
        CustomBufferData data = new CustomBufferData();
        data.head = head;
        data.data = new byte[len];
        System.arraycopy(pcm, 0, data.data, 0, len);
        return data;
    }

    /** 一帧画面转成位图：h264Data 为 1 时是解码后的 YUV420P，否则是 JPEG */
    static Bitmap toBitmap(byte[] buf, int h264Data, int len, int width, int height) {
        if (buf == null || len <= 0) {
            return null;
        }
        if (h264Data != 1) {
            return BitmapFactory.decodeByteArray(buf, 0, len);
        }
        // Planar layout: a width*height Y plane, then U and V planes of cw*ch each, with odd sizes
        // rounded up. For width 5 and height 3, frame is 15, cw is 3 and ch is 2, so at least 15 +
        // 2*3*2 = 27 bytes are required.
        int frame = width * height;
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        if (width <= 0 || height <= 0 || len < frame + 2 * cw * ch) {
            return null;
        }
        int[] argb = new int[frame];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Each chroma sample covers a 2x2 block. Pixel i=3, j=2 in a frame 5 wide uses uv
                // = 1*3 + 1 = 4.
                int uv = (j / 2) * cw + i / 2;
                // Fixed-point BT.601 limited-range conversion scaled by 1024, where 1192/1024 is
                // about 1.164. Y=235 with U=V=128 gives (219*1192)>>10 = 254 for r, g and b; Y=16
                // gives black.
                int y = Math.max((buf[j * width + i] & 0xff) - 16, 0) * 1192;
                int u = (buf[frame + uv] & 0xff) - 128;
                int v = (buf[frame + cw * ch + uv] & 0xff) - 128;
                int r = clamp((y + 1634 * v) >> 10);
                int g = clamp((y - 833 * v - 400 * u) >> 10);
                int b = clamp((y + 2066 * u) >> 10);
                argb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
