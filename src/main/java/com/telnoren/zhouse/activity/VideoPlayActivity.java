/*
 * Plays one video from a path or URL passed in the Intent, drawing it on a SurfaceView through a
 * single MediaPlayer. Loading starts only once the surface exists: surfaceCreated calls playUrl,
 * which prepares asynchronously. onPrepared then sizes the surface, starts playback and launches a
 * worker thread that posts the position each second to the main-thread handler, which updates the
 * time label and seek bar. Volatile flags shared between lifecycle callbacks and that thread
 * decide whether to reload, resume, idle or stop. The control panel toggles on touch and hides
 * itself five seconds after each show, and a forced-offline notice logs out of IM and routes to
 * the guide screen.
 */
package com.telnoren.zhouse.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.TIMCallBack;
import com.telnoren.library.tim.ForceFinishEvent;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.tim.LoginBusiness;

import java.io.IOException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is itself the listener for the surface, the seek bar and the MediaPlayer events it
 * handles, so setListener and initSurface can register it only after initView has created the
 * player and holder.
 */
public class VideoPlayActivity extends BaseActivity implements SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

    @BindView(R.id.iv_video_back)
    ImageView ivVideoBack;
    @BindView(R.id.iv_video_star)
    ImageView playBtn;
    @BindView(R.id.iv_video_speed)
    ImageView ivVideoSpeed;
    @BindView(R.id.tv_video_curr_time)
    TextView currTime;
    @BindView(R.id.tv_video_count_time)
    TextView countTime;
    @BindView(R.id.sf_video_play)
    SurfaceView surfaceView;
    @BindView(R.id.pb_load_bar)
    ProgressBar progressBar;
    @BindView(R.id.sb_video_play)
    SeekBar seekBar;
    @BindView(R.id.ll_video_control)
    LinearLayout controlLayout;
    @BindView(R.id.layoutPlay)
    RelativeLayout layoutPlay;

    /**
     * Intent extra keys read in onCreate; the path goes to setDataSource, and the int extra
     * defaults to 0 when absent.
     */
    public static final String EXTRA_FILE_PATH = ".file_path";
    public static final String EXTRA_FILE_POSITION = ".file_size";

    private String TAG = "TIM.. " + VideoPlayActivity.class.getSimpleName();
    /**
     * Volatile because the seek-bar thread reads it while main-thread callbacks write it.
     */
    private volatile boolean isPlay = false;//正在播放
    private boolean isControl = false;//控制面板显示隐藏
    private boolean isSetProgress = false;//是否正在拖动SeekBar
    private boolean isPlayCom = false;//是否播放完了
    private boolean isFirstLoadVideo = true;//是否是第一次加载视频
    /**
     * Set in onPause and cleared by surfaceCreated or onResume; the updater thread idles while it
     * is true.
     */
    private volatile boolean isPause = false;//是否是暂停

    private String videoUrl;
    private int filePosition;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder mHolder;
    /**
     * Set only in onDestroy, and the only signal that ends the updater loop.
     */
    private volatile boolean isOnDestroy = false;
    /**
     * Used as a message what code so the handler can tell a hide request apart from progress
     * messages, whose what field carries a millisecond position.
     */
    private static final int HIDE_CONTROL_LAYOUT = -1;//隐藏控制面板
    private static final int TYPE_NORMAL_PLAY = 1;//正常播放
    private static final int TYPE_ROOLBACK = 2;//回退
    private static final int TYPE_GO_FRONT = 3;//快进
    private int playType = TYPE_NORMAL_PLAY;//播放类型 1 正常播放 2 回退 3 快进
    private int playProgress = 0;
    /**
     * Glide options for the play button: center-cropped, with a color shown while loading or on
     * error.
     */
    private RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.weak_color_light).error(R.color.weak_color_light);

    //隐藏控制面板，或按当前播放进度更新时间和进度条
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIDE_CONTROL_LAYOUT) {//隐藏控制面板
                refreshControlLayout();
                return;
            }
            // Any other what value is a position in milliseconds, the same unit as the seek bar's
            // max set in onPrepared.
            currTime.setText(formatTime(msg.what));//设置当前播放时间
            seekBar.setProgress(msg.what);//设置进度条
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        videoUrl = getIntent().getStringExtra(EXTRA_FILE_PATH);
        filePosition = getIntent().getIntExtra(EXTRA_FILE_POSITION, 0);
        // Order matters: initView creates the holder and player that initSurface and setListener
        // then use.
        initView();
        initSurface();
        setListener();
    }

    /**
     * 初始化基础控件
     */
    private void initView() {
        mHolder = surfaceView.getHolder();
        mediaPlayer = new MediaPlayer();
        // isControl starts false, so this first call shows the panel and schedules its hide.
        refreshControlLayout();
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        seekBar.setOnSeekBarChangeListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);

        // A touch-down anywhere on the video toggles the panel; returning true consumes the whole
        // gesture.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        refreshControlLayout();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 刷新控制面板
     */
    private void refreshControlLayout() {
        if (isControl) {//控制面板显示->隐藏
            controlLayout.setVisibility(View.INVISIBLE);
            isControl = false;
        } else {//控制面板隐藏->显示
            controlLayout.setVisibility(View.VISIBLE);
            isControl = true;
            // Dropping any pending hide before posting a new one restarts the timer, so showing
            // the panel again 4 s in keeps it up a full 5 s more.
            handler.removeMessages(HIDE_CONTROL_LAYOUT);
            handler.sendEmptyMessageDelayed(HIDE_CONTROL_LAYOUT, 5000);
        }
    }

    //被踢下线广播监听--被踢下线
    @Override
    public void showTIMForceOfflineDialog() {
        // Both logout outcomes do the same local cleanup and navigation, so the user leaves even
        // if the server logout fails.
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "IM.logout onError ");
                ZHouseApplication.tIMLogout(getApplicationContext());
                navToGuide();//跳转引导页
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "IM.logout onSuccess ");
                ZHouseApplication.tIMLogout(getApplicationContext());
                navToGuide();//跳转引导页
            }
        });
    }

    /**
     * 跳转引导页
     */
    public void navToGuide() {
        DialogUtils.confirmDialog(VideoPlayActivity.this, false, getString(R.string.kick_logout), getString(R.string.confirm), new DialogUtils.DialogListener() {
            @Override
            public void Confirm(String content) {
                // Marks the app as exiting, opens the guide screen, closes this one and broadcasts
                // ForceFinishEvent so other subscribers can close too.
                ZHouseApplication.getInstance().setExit(true);
                Intent intent = new Intent(VideoPlayActivity.this, GuideActivity.class);
                startActivity(intent);
                finish();
                EventBus.getDefault().post(new ForceFinishEvent("force_finish_event"));
            }

            @Override
            public void Cancel() {
            }
        });
    }

    /**
     * 初始化SurfaceView
     */
    private void initSurface() {
        mHolder.addCallback(this);//给SurfaceView添加CallBack监听
        // Push-buffer type lets MediaPlayer supply frames itself; newer platform levels set this
        // automatically and ignore the call.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * 通过网络播放
     *
     * @param url 视频地址
     */
    private void playUrl(String url) {
        Log.e(TAG, "playUrl()");
        try {
            // reset puts the player back in the idle state so a data source can be set even after
            // earlier use; prepareAsync returns at once and playback continues in onPrepared.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDisplay(mHolder);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.INVISIBLE);
            ToastUtils.showShortToast(this, getString(R.string.video_load_fail));
        }
    }

    @OnClick({R.id.iv_video_star, R.id.sf_video_play, R.id.iv_video_back, R.id.iv_video_speed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sf_video_play:
                // Syncs isControl with whether the panel is GONE, so the next refreshControlLayout
                // toggles from that state.
                if (controlLayout.getVisibility() == View.GONE) {
                    isControl = false;
                } else {
                    isControl = true;
                }
                break;
            case R.id.iv_video_back://快退
                // Jumps back 15 s from the bar's position, so 20000 becomes 5000; bar and label
                // are moved at once instead of waiting for the next update.
                mediaPlayer.seekTo(seekBar.getProgress() - 15000);
                seekBar.setProgress(seekBar.getProgress() - 15000);
                currTime.setText(formatTime(seekBar.getProgress()));
                break;
            case R.id.iv_video_star:
                if (mediaPlayer.isPlaying()) {//暂停
                    mediaPlayer.pause();
                    isPlay = false;
                    Glide.with(this).load(R.mipmap.icon4_play).into(playBtn);
                } else {//播放
                    // After completion only a seek to 0 happens here; onSeekComplete then sees
                    // isPlay true and calls start, restarting from the beginning.
                    if (isPlayCom) {
                        mediaPlayer.seekTo(0);
                        isPlay = true;
                        isPlayCom = false;
                        Glide.with(this).load(R.mipmap.icon5_stop).into(playBtn);
                    } else {
                        mediaPlayer.start();
                        isPlay = true;
                        Glide.with(this).load(R.mipmap.icon5_stop).into(playBtn);
                    }
                }
                break;
            case R.id.iv_video_speed://快进
                // Forward counterpart of the rewind case; setProgress keeps the bar within 0 to
                // its max, the duration.
                mediaPlayer.seekTo(seekBar.getProgress() + 15000);
                seekBar.setProgress(seekBar.getProgress() + 15000);
                currTime.setText(formatTime(seekBar.getProgress()));
                break;
        }
    }

    //--------------MediaPlayer.OnBufferingUpdateListener---------------
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }

    //--------------MediaPlayer.OnCompletionListener---------------
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Sending the duration puts the label and bar at the end; clearing isControl makes
        // refreshControlLayout show the panel just before finish closes the screen.
        Glide.with(this).load(R.mipmap.icon4_play).apply(options).into(playBtn);
        isPlay = false;//是否正在播放置为false
        isPlayCom = true;//播放完成
        isControl = false;
        Message message = new Message();
        message.what = mediaPlayer.getDuration();
        handler.sendMessage(message);
        refreshControlLayout();
        finish();
    }

    //--------------MediaPlayer.onError---------------
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        isPlay = false;//视频出错则非播放状态
        // Returning false tells MediaPlayer the error was not handled, which makes it call
        // onCompletion, and that finishes the activity.
        return false;
    }

    //--------------MediaPlayer.onPrepared---------------
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The bar's max is the duration in milliseconds, so progress, seekTo and the handler's
        // positions share one unit.
        seekBar.setMax(mediaPlayer.getDuration());
        Glide.with(this).load(R.mipmap.icon5_stop).apply(options).into(playBtn);
        countTime.setText(formatTime(mediaPlayer.getDuration()));
        progressBar.setVisibility(View.INVISIBLE);

        int myVideoWidth = mediaPlayer.getVideoWidth();
        int myVideoHeight = mediaPlayer.getVideoHeight();
        int lw = layoutPlay.getWidth();
        int lh = layoutPlay.getHeight();

        float aspectRatio = (float) myVideoWidth / (float) myVideoHeight;

        // Shrinks only when the video exceeds the layout in width or height, dividing both sides
        // by the larger ratio to keep the shape: 1920x1080 in a 1000x500 layout gives ratios 1.92
        // and 2.16, so about 889x500. Smaller videos keep their size.
        if (myVideoWidth > lw || myVideoHeight > lh) {
            float wRatio = (float) myVideoWidth / (float) lw;
            float hRatio = (float) myVideoHeight / (float) lh;
            float ratio = Math.max(wRatio, hRatio);
            myVideoWidth = (int) Math.ceil(myVideoWidth / ratio);
            myVideoHeight = (int) Math.ceil(myVideoHeight / ratio);
            Log.e(TAG, "myVideoWidth = " + myVideoWidth + "；myVideoHeight = " + myVideoHeight);
            surfaceView.getHolder().setFixedSize(myVideoWidth, myVideoHeight);
        }
        surfaceView.requestLayout();

        mediaPlayer.start();
        isPlay = true;
        // Clearing this lets onStopTrackingTouch seek, which it skips until the first prepare.
        if (isFirstLoadVideo) {//第一次加载完成
            isFirstLoadVideo = false;
        }
        // The thread keeps running until onDestroy sets isOnDestroy.
        updateSeekBar();//开启一个线程处理seekbar
    }

    //---------------MediaPlayer.OnSeekCompleteListener---------------
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Runs after each seekTo and restores the state isPlay records: paused if the user paused,
        // playing otherwise.
        if (!isPlay) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    //---------------SurfaceHolder.Callback---------------
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The first creation loads the video; when the surface comes back after onPause, the
        // prepared player is only attached to the new holder and restarted if it was playing.
        if (!isPause) {
            playUrl(videoUrl);
        } else {
            isPause = false;
            mediaPlayer.setDisplay(holder);
            if (isPlay) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.e("TAG", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    //---------------SeekBar.OnSeekBarChangeListener---------------
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label follows every change, whether from a drag or from the handler.
        currTime.setText(formatTime(seekBar.getProgress()));
        // While dragging, each change forces the panel visible and restarts its hide timer, so it
        // stays up for the whole drag.
        if (isSetProgress) {
            Log.e("TAG", "onProgressChanged:refreshControlLayout");
            isControl = false;
            refreshControlLayout();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {//用户按下SeekBar
        currTime.setText(formatTime(seekBar.getProgress()));
        isSetProgress = true;
        // Clearing isControl first makes refreshControlLayout always show the panel rather than
        // toggle it.
        isControl = false;
        refreshControlLayout();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {//用户松开SeekBar
        isSetProgress = false;
        isControl = false;
        refreshControlLayout();
        // The player is only sought once it has been prepared.
        if (!isFirstLoadVideo) {
            mediaPlayer.seekTo(seekBar.getProgress());
            currTime.setText(formatTime(seekBar.getProgress()));
        }
    }

    private void updateSeekBar() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (isOnDestroy) {
                        break;
                    }

                    // While not playing or paused, the loop polls every 100 ms without reading the
                    // player; an interrupt ends the thread.
                    if (!isPlay || isPause) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            break;
                        }
                        continue;
                    }

                    // Posts the current position in milliseconds for the handler to show; any
                    // exception is printed and the loop goes on.
                    try {
                        Message message = new Message();
                        message.what = mediaPlayer.getCurrentPosition();
                        handler.sendMessage(message);
                        Log.e("TAG", String.valueOf(mediaPlayer.getCurrentPosition()));
                        Thread.sleep(1000);//每秒更新一次
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Splits milliseconds into whole minutes and remaining seconds, for example 125000 gives 2 and
     * 125 % 60 = 5, so "02:05"; Locale.US keeps the digits ASCII.
     */
    private String formatTime(long time) {
        // 按时长换算分秒，不随时区偏移，超过一小时分钟数照常累加
        return String.format(Locale.US, "%02d:%02d", time / 60000, time / 1000 % 60);
    }

    @Override
    protected void onDestroy() {
        // Raising the flag first lets the updater stop at its next check; after release the player
        // must not be used.
        isOnDestroy = true;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            isPlay = false;
        }
        mediaPlayer.release();
        super.onDestroy();
    }


    /**
     * 按键事件交由父类处理
     *
     * @param keyCode 被点击的键码
     * @param event   事件
     * @return 父类的处理结果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        Log.e("TAG", "onPause");
        // isPause makes the updater idle and tells surfaceCreated or onResume to resume rather
        // than reload; isPlay is left as it is so they know whether to restart.
        isPause = true;
        // 当前播放状态
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes here only while the surface is still valid, otherwise surfaceCreated does it;
        // both clear isPause, so only one of them restarts the player.
        if (isPause && isPlay && mHolder.getSurface().isValid()) {
            isPause = false;
            mediaPlayer.start();
        }
    }
}
