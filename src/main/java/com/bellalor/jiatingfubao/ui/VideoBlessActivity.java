/*
 * Shows the robot's live picture and lets the user capture sound, a photo or an mp4 clip from it.
 * The tab group swaps which capture fragment fills the lower pane. callBackVideoData keeps the
 * newest bitmap in lastFrame and, while recording, encodes it with MediaCodec into a MediaMuxer
 * file; callBackAudioData fills the buffer AudioPlayer reads. videoLock guards lastFrame and all
 * encoder state between the frame callback and the stop and photo actions. onPause ends any
 * capture still running.
 */
package com.bellalor.jiatingfubao.ui;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.CustomBuffer;
import com.bellalor.jiatingfubao.common.util.AudioPlayer;
import com.bellalor.jiatingfubao.common.util.SystemValue;
import com.bellalor.jiatingfubao.fragment.AudioRecordFragment;
import com.bellalor.jiatingfubao.fragment.PhotoRecordFragment;
import com.bellalor.jiatingfubao.fragment.VideoRecordFragment;
import com.bellalor.jiatingfubao.service.BridgeService;
import com.wy.ui.impl.BaseActivity;
import com.wy.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

import vstc2.nativecaller.NativeCaller;

/**
 * 记录生活：从机器人的实时画面录音、录像、拍照，由三个页签的 fragment 填写内容并上传。
 * 每次采集结束把文件路径放进 CommAppContext.setUploadPath，fragment 随即读取。
 */
public class VideoBlessActivity extends BaseActivity implements BridgeService.PlayInterface,
        RadioGroup.OnCheckedChangeListener {

    /** UploadService 上传成功后置为 true */
    public static boolean IsSendBless = false;

    @Bind(R.id.title_back_ly)
    LinearLayout lay_back;
    @Bind(R.id.title_name)
    TextView tv_name;
    @Bind(R.id.video_bless_img)
    ImageView img_video;
    @Bind(R.id.video_bless_rg)
    RadioGroup rg_type;

    /** 被看护人的 uid */
    public String uid;
    private String did;

    private CustomBuffer AudioBuffer = null;
    private AudioPlayer audioPlayer = null;
    private boolean isListening = false;
    /**
     * True between a press and its release; takePicture flips it on every call.
     */
    private boolean isTakepic = false;
    private boolean isTakeVideo = false;
    /**
     * Set once encoding fails or is unsupported, so later frames of the same recording are
     * ignored. It is reset only when a new recording starts.
     */
    private boolean videoFailed = false;

    private final Object videoLock = new Object();
    private Bitmap lastFrame;
    private MediaCodec encoder;
    private MediaMuxer muxer;
    private int frameWidth;
    private int frameHeight;
    /**
     * System.nanoTime at encoder creation. Timestamps are microseconds since then, so the first
     * frame is near 0.
     */
    private long startNanos;
    private int trackIndex = -1;
    private boolean muxerStarted = false;
    private File videoFile;

    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null && img_video != null) {
                img_video.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_video_bless);
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
        did = SystemValue.deviceId;
        tv_name.setText("记录生活");
        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AudioBuffer = new CustomBuffer();
        audioPlayer = new AudioPlayer(AudioBuffer);
        rg_type.setOnCheckedChangeListener(this);
        // Adds the default audio tab only when no fragment is present, so a restored one is not
        // replaced after recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.video_bless_fl) == null) {
            changeFragment(new AudioRecordFragment());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.video_bless_rb_audio:
                changeFragment(new AudioRecordFragment());
                break;
            case R.id.video_bless_rb_video:
                changeFragment(new VideoRecordFragment());
                break;
            case R.id.video_bless_rb_photo:
                changeFragment(new PhotoRecordFragment());
                break;
        }
    }

    private void changeFragment(Fragment f) {
        getSupportFragmentManager().beginTransaction().replace(R.id.video_bless_fl, f).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BridgeService.setPlayInterface(this);
        NativeCaller.StartPPPPLivestream(did, 10, 1);
    }

    @Override
    protected void onPause() {
        // Uses the same toggles the fragments call, so their normal stop paths run, including
        // handing a finished clip to the upload path.
        if (isListening) {
            goAudio();
        }
        if (isTakeVideo) {
            goTakeVideo();
        }
        // A press without its release is forgotten, so the next takePicture call counts as a press
        // again.
        isTakepic = false;
        NativeCaller.StopPPPPLivestream(did);
        BridgeService.setPlayInterface(null);
        super.onPause();
    }

    /** 录音开关：开始时播放并记录设备的声音，停止时 AudioPlayer 把文件设为上传路径 */
    public void goAudio() {
        synchronized (this) {
            if (isListening) {
                isListening = false;
                NativeCaller.PPPPStopAudio(did);
                audioPlayer.AudioPlayStop();
                AudioBuffer.ClearAll();
            } else {
                isListening = true;
                // Cleared before recording starts, so a reader never picks up the previous
                // capture's file while this one is in progress.
                CommAppContext.setUploadPath("");
                AudioBuffer.ClearAll();
                audioPlayer.AudioPlayStart();
                NativeCaller.PPPPStartAudio(did);
            }
        }
    }

    /** 拍照：按下时准备，松开时把当前画面存成 jpg */
    public void takePicture() {
        // Example: the first call sets isTakepic and clears the upload path; the second clears the
        // flag and saves the newest frame.
        isTakepic = !isTakepic;
        if (isTakepic) {
            CommAppContext.setUploadPath("");
            return;
        }
        Bitmap bmp;
        // Only the reference is read under the lock. The bitmap is saved outside it, so frame
        // delivery is not held up by the disk write.
        synchronized (videoLock) {
            bmp = lastFrame;
        }
        if (bmp == null) {
            Toast.makeText(this, "暂无画面", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(mediaDir("jiating/takepic"), new Date().getTime() + ".jpg");
        try {
            ImageUtils.saveImageToSD(file.getPath(), bmp, 90);
            CommAppContext.setUploadPath(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 录像开关：把收到的画面编码成 mp4，停止时设为上传路径 */
    public void goTakeVideo() {
        // Starting only raises the flag; writeFrame creates the encoder and output file when the
        // next frame arrives.
        if (!isTakeVideo) {
            CommAppContext.setUploadPath("");
            videoFailed = false;
            isTakeVideo = true;
            return;
        }
        isTakeVideo = false;
        String path = stopVideo();
        // A null path leaves the upload path empty. This happens when nothing was encoded or
        // finishing failed.
        if (path != null) {
            CommAppContext.setUploadPath(path);
        }
    }

    @Override
    public void callBackAudioData(byte[] pcm, int len) {
        if (!audioPlayer.isAudioPlaying()) {
            return;
        }
        AudioBuffer.addData(VideoActivity.toBufferData(pcm, len));
    }

    @Override
    public void callBackVideoData(byte[] videobuf, int h264Data, int len, int width, int height) {
        Bitmap bmp = VideoActivity.toBitmap(videobuf, h264Data, len, width, height);
        if (bmp == null) {
            return;
        }
        // The newest frame is kept even when not recording, for takePicture. Encoding happens on
        // this callback thread under the lock.
        synchronized (videoLock) {
            lastFrame = bmp;
            if (isTakeVideo) {
                writeFrame(bmp);
            }
        }
        videoHandler.obtainMessage(1, bmp).sendToTarget();
    }

    private File mediaDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 编码一帧；编码器在第一帧到来、知道画面大小时创建。调用方持有 videoLock */
    private void writeFrame(Bitmap bmp) {
        if (videoFailed) {
            return;
        }
        try {
            if (encoder == null) {
                // getInputImage and getInputBuffer need API 21, so on older devices the recording
                // is marked failed at the first frame.
                if (Build.VERSION.SDK_INT < 21) {
                    videoFailed = true;
                    return;
                }
                // Rounded down to even, so 641x481 becomes 640x480, because 4:2:0 chroma covers
                // 2x2 blocks. fillInput reads only this area of the bitmap.
                frameWidth = bmp.getWidth() & ~1;
                frameHeight = bmp.getHeight() & ~1;
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", frameWidth, frameHeight);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                // For 640x480 this gives 1,228,800 bits per second.
                format.setInteger(MediaFormat.KEY_BIT_RATE, frameWidth * frameHeight * 4);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                encoder = MediaCodec.createEncoderByType("video/avc");
                encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                encoder.start();
                videoFile = new File(mediaDir("jiating/takevideo"), new Date().getTime() + ".mp4");
                // The muxer is not started here; drainEncoder starts it when the encoder reports
                // its output format.
                muxer = new MediaMuxer(videoFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                startNanos = System.nanoTime();
            }
            // Waits up to 10 ms for an input buffer. If none is free the frame is skipped, but
            // pending output is still drained.
            int index = encoder.dequeueInputBuffer(10000);
            if (index >= 0) {
                fillInput(index, bmp);
                // The size is one Y plane plus quarter-size U and V planes; 640x480 gives 460,800
                // bytes.
                encoder.queueInputBuffer(index, 0, frameWidth * frameHeight * 3 / 2,
                        (System.nanoTime() - startNanos) / 1000, 0);
            }
            drainEncoder(false);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure stops encoding for the rest of this recording. stopVideo then finds no
            // encoder and returns null.
            videoFailed = true;
            releaseVideo();
        }
    }

    /** 画面转成 YUV420 放进编码器的输入：有 Image 时按它的平面布局，否则依次写 Y、U、V 平面 */
    private void fillInput(int index, Bitmap bmp) {
        int w = frameWidth;
        int h = frameHeight;
        int[] argb = new int[w * h];
        bmp.getPixels(argb, 0, w, 0, 0, w, h);
        // Uses the codec's Image when there is one, so its row and pixel strides are honoured.
        // Otherwise it assumes tightly packed I420 in the flat buffer.
        Image image = encoder.getInputImage(index);
        ByteBuffer flat = image == null ? encoder.getInputBuffer(index) : null;
        for (int p = 0; p < 3; p++) {
            int sub = p == 0 ? 1 : 2;
            ByteBuffer buf = image == null ? flat : image.getPlanes()[p].getBuffer();
            int rowStride = image == null ? w / sub : image.getPlanes()[p].getRowStride();
            int pixelStride = image == null ? 1 : image.getPlanes()[p].getPixelStride();
            // Flat-buffer offsets put Y at 0, U at w*h and V at w*h + (w/2)*(h/2). For 4x2 that is
            // 0, 8 and 10, for 12 bytes in all.
            int base = image == null ? (p == 0 ? 0 : w * h + (p - 1) * (w / 2) * (h / 2)) : 0;
            for (int y = 0; y < h / sub; y++) {
                for (int x = 0; x < w / sub; x++) {
                    // Chroma takes the top-left pixel of each 2x2 block rather than an average.
                    int c = argb[y * sub * w + x * sub];
                    int r = (c >> 16) & 0xff;
                    int g = (c >> 8) & 0xff;
                    int b = c & 0xff;
                    // Integer BT.601 limited range. White (255,255,255) gives Y = ((220*255 + 128)
                    // >> 8) + 16 = 235 and U = V = 128.
                    int v = p == 0 ? ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16
                            : p == 1 ? ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128
                            : ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    // An absolute put leaves the buffer position unchanged, so planes sharing the
                    // flat buffer don't disturb each other.
                    buf.put(base + y * rowStride + x * pixelStride, (byte) v);
                }
            }
        }
    }

    /** 结束编码并关闭文件；成功返回路径，没有写入任何画面返回 null */
    private String stopVideo() {
        synchronized (videoLock) {
            if (encoder == null) {
                return null;
            }
            String path = null;
            try {
                // End of stream goes in an empty input buffer. If none frees up within 10 ms, the
                // drain below ends by its retry limit instead.
                int index = encoder.dequeueInputBuffer(10000);
                if (index >= 0) {
                    encoder.queueInputBuffer(index, 0, 0, (System.nanoTime() - startNanos) / 1000,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
                drainEncoder(true);
                // If the muxer never started, no output format arrived and nothing was written, so
                // the file is deleted below.
                if (muxerStarted) {
                    muxer.stop();
                    path = videoFile.getPath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            File file = videoFile;
            releaseVideo();
            if (path == null && file != null) {
                file.delete();
            }
            return path;
        }
    }

    private void drainEncoder(boolean end) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int tries = 0;
        while (true) {
            // Outside end of stream it polls without waiting; at the end it waits 10 ms per try.
            int index = encoder.dequeueOutputBuffer(info, end ? 10000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // During the final drain it gives up after the 51st empty poll, about half a
                // second, if end of stream never shows.
                if (!end || ++tries > 50) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Arrives before any encoded data. The muxer needs its track added and must be
                // started before samples can be written.
                trackIndex = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec-config data is already in the output format passed to addTrack, so it
                    // is not written as a sample.
                    info.size = 0;
                }
                if (info.size > 0 && muxerStarted && data != null) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(trackIndex, data, info);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    private void releaseVideo() {
        try {
            if (encoder != null) {
                encoder.stop();
                encoder.release();
            }
        } catch (Exception ignored) {
        }
        try {
            if (muxer != null) {
                muxer.release();
            }
        } catch (Exception ignored) {
        }
        // Deletes the file when no sample could have been written; the file of a started muxer is
        // kept for the caller.
        if (!muxerStarted && videoFile != null) {
            videoFile.delete();
        }
        // The fields are reset so the next recording creates a fresh encoder in writeFrame.
        encoder = null;
        muxer = null;
        muxerStarted = false;
        trackIndex = -1;
        videoFile = null;
    }
}
