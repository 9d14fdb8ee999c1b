/*
 * Plays four saved videos at once in a fullscreen grid, where each tile has its own mute,
 * play/pause, seek bar and time labels, and lets the user pick a new video for any tile. onCreate
 * reads the four paths from VideoPreference into four VideoViews. Each tile's onPrepared callback
 * starts playback and begins a one-second Runnable loop that moves the seek bar and rewinds the
 * video when it stops. An add button records its slot in AppHelper.fourResult and opens
 * Gallery_Activity; onActivityResult then saves the chosen path and relaunches this screen. The
 * mute flags and the slideshow flag are static fields in AppHelper, shared with the rest of the
 * app, while onResume and onBackPressed drive the banner and interstitial ads.
 */
package com.cs.multiplevideo.screenplayer.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appizona.yehiahd.fastsave.FastSave;
import com.cs.multiplevideo.screenplayer.EUGeneralClass;
import com.cs.multiplevideo.screenplayer.EUGeneralHelper;
import com.cs.multiplevideo.screenplayer.R;
import com.cs.multiplevideo.screenplayer.classes.AppHelper;
import com.cs.multiplevideo.screenplayer.classes.VideoPreference;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The fields come in four sets, one per tile. Unsuffixed names belong to tile 1 (VIDEO_PATH_1,
 * isMutedFourOne, fourResult 1), "_" names to tile 2, "_1" names to tile 3 and "_2" names to tile
 * 4. The tap handler and onActivityResult rely on this mapping, so a new widget for a tile must
 * follow the same suffix as the rest of its set.
 */
public class FourViewsActivity extends Activity {
    ImageView iv_mute, iv_add, iv_pauseplay;
    ImageView iv_mute_, iv_add_, iv_pauseplay_;
    ImageView iv_mute_1, iv_add_1, iv_pauseplay_1;
    ImageView iv_mute_2, iv_add_2, iv_pauseplay_2;
    /**
     * tv_start shows the tile's current position and tv_end its duration. The tick loop and
     * onPrepared set both through getTimeForTrackFormat.
     */
    TextView tv_start, tv_end;
    TextView tv_start_, tv_end_;
    TextView tv_start_1, tv_end_1;
    TextView tv_start_2, tv_end_2;
    /**
     * Each seek bar works in milliseconds: onPrepared sets its max to the video duration, and the
     * tick loop sets its progress to the current position.
     */
    SeekBar seekBar;
    SeekBar seekBar_;
    SeekBar seekBar_1;
    SeekBar seekBar_2;
    /**
     * Control bars that a single tap shows or hides. Each one is switched only while its tile's
     * VideoView is shown.
     */
    RelativeLayout rl_bottomlayout;
    RelativeLayout rl_bottomlayout_;
    RelativeLayout rl_bottomlayout_1;
    RelativeLayout rl_bottomlayout_2;
    VideoView video_view;
    VideoView video_view_;
    VideoView video_view_1;
    VideoView video_view_2;
    private float mBrightness = -1f; // 亮度
    /**
     * -1 means no volume baseline is held for the current gesture. onVolumeSlide reads the stream
     * volume into it once, and onTouchEvent sets it back to -1 on ACTION_UP.
     */
    private int mVolume = -1; // 音量
    /**
     * Brightness baseline for the current gesture, with -1 as "not captured". onBrightnessSlide
     * fills it from the window, and ACTION_UP in onTouchEvent clears it.
     */
    private float mBrightness_ = -1f; // 亮度
    private int mVolume_ = -1; // 音量
    /**
     * mMaxVolume holds the music stream's maximum index, read once in onCreate. onVolumeSlide uses
     * it both to scale the drag and as the divisor for the indicator height.
     */
    private int mMaxVolume, mMaxVolume_;
    AudioManager audio;
    /**
     * The overlay without a suffix shows the volume level, and the "_" overlay shows the
     * brightness level. onTouchEvent hides both when the finger lifts.
     */
    FrameLayout fl_volume_brightness_layout, fl_volume_brightness_layout_;
    /**
     * Gets touches only through onTouchEvent. It turns a vertical scroll into a volume or
     * brightness change and a single tap into a control-bar toggle.
     */
    GestureDetector gestureDetector;
    /**
     * In each pair, the height of iv_operation_percent is set to a fraction of the height of
     * iv_operation_full, so it works as a level bar.
     */
    ImageView iv_operation_full, iv_operation_percent, iv_operation, iv_operation_full_, iv_operation_percent_, iv_operation_;
    /**
     * Static reference to the current instance, set in onResume so that other code can reach it.
     */
    public static Activity activity;
    /**
     * Each tile's MediaPlayer is captured in onPrepared and stays null until then. That is why the
     * mute buttons check for null and only flip the flag before preparation; onPrepared then
     * applies the flag.
     */
    MediaPlayer mediaPlayer, mediaPlayer_, mediaPlayer_1, mediaPlayer_2;
    // Each tile's pause flag: 1 ends that tile's progress loop.
    int paused, paused_, paused_1, paused_2;

    // Initializing variables
    int videowidth, videoheight, videowidth_, videoheight_, videowidth_1, videoheight_1, videowidth_2, videoheight_2;

    /**
     * Container for the banner. HideViews and LoadAdMobBannerAd look it up on demand.
     */
    RelativeLayout rel_ad_layout;

    // Initializing an interstitial adRequest
    AdRequest interstitial_adRequest;
    /**
     * Built in LoadAdManagerInterstitialAd when ad_type is "2".
     */
    AdManagerAdRequest interstitial_manager_request;

    // Initializing Ad Mob/Ad Manager interstitial object
    InterstitialAd ad_mob_interstitial;
    /**
     * Set only by a successful load callback and cleared once the ad is shown or fails to show.
     * onBackPressed checks it for null to decide whether an ad can be shown.
     */
    AdManagerInterstitialAd adManagerInterstitialAd;

    // Initializing an ad view adRequest
    AdRequest banner_adRequest;
    /**
     * Banner requests. Only the one that matches ad_type is built in LoadAdMobBannerAd.
     */
    AdManagerAdRequest banner_manager_request;

    // Initializing Ad Mob/Ad Manager banner object
    AdView adView;
    /**
     * Banner views. A new one is created and added to ad_layout each time LoadAdMobBannerAd runs.
     */
    AdManagerAdView adManagerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws. The flag
        // then makes the grid fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_four_views);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //Initializing view
        iv_add = findViewById(R.id.iv_add);
        iv_pauseplay = findViewById(R.id.iv_pauseplay);
        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        seekBar = findViewById(R.id.seekBar);
        rl_bottomlayout = findViewById(R.id.rl_bottomlayout);
        fl_volume_brightness_layout = findViewById(R.id.fl_volume_brightness_layout);
        iv_operation_full = findViewById(R.id.iv_operation_full);
        iv_operation_percent = findViewById(R.id.iv_operation_percent);
        iv_operation = findViewById(R.id.iv_operation);
        // The system AudioManager, used by onVolumeSlide to read and set the music stream volume.
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        //Initializing view_
        iv_add_ = findViewById(R.id.iv_add_);
        iv_pauseplay_ = findViewById(R.id.iv_pauseplay_);
        tv_start_ = findViewById(R.id.tv_start_);
        tv_end_ = findViewById(R.id.tv_end_);
        seekBar_ = findViewById(R.id.seekBar_);
        rl_bottomlayout_ = findViewById(R.id.rl_bottomlayout_);
        fl_volume_brightness_layout_ = findViewById(R.id.fl_volume_brightness_layout_);
        iv_operation_full_ = findViewById(R.id.iv_operation_full_);
        iv_operation_percent_ = findViewById(R.id.iv_operation_percent_);
        iv_operation_ = findViewById(R.id.iv_operation_);

        //Initializing view_1
        iv_add_1 = findViewById(R.id.iv_add_1);
        iv_pauseplay_1 = findViewById(R.id.iv_pauseplay_1);
        tv_start_1 = findViewById(R.id.tv_start_1);
        tv_end_1 = findViewById(R.id.tv_end_1);
        seekBar_1 = findViewById(R.id.seekBar_1);
        rl_bottomlayout_1 = findViewById(R.id.rl_bottomlayout_1);

        //Initializing view_2
        iv_add_2 = findViewById(R.id.iv_add_2);
        iv_pauseplay_2 = findViewById(R.id.iv_pauseplay_2);
        tv_start_2 = findViewById(R.id.tv_start_2);
        tv_end_2 = findViewById(R.id.tv_end_2);
        seekBar_2 = findViewById(R.id.seekBar_2);
        rl_bottomlayout_2 = findViewById(R.id.rl_bottomlayout_2);

        //Initializing Videoview
        video_view = findViewById(R.id.video_view);
        video_view_ = findViewById(R.id.video_view_);
        video_view_1 = findViewById(R.id.video_view_1);
        video_view_2 = findViewById(R.id.video_view_2);

        //Initializing Imageview
        iv_mute = findViewById(R.id.iv_mute);
        iv_mute_ = findViewById(R.id.iv_mute_);
        iv_mute_1 = findViewById(R.id.iv_mute_1);
        iv_mute_2 = findViewById(R.id.iv_mute_2);

        //Setting media volume
        if (AppHelper.isMutedFourOne) {
            // The mute flags are static in AppHelper, so they outlive this instance. After the
            // relaunch that follows picking a video, each tile's icon and volume match its earlier
            // state.
            iv_mute.setImageResource(R.mipmap.mute);
        } else {
            iv_mute.setImageResource(R.mipmap.unmute);
        }

        //Setting media volume
        if (AppHelper.isMutedFourTwo) {
            iv_mute_.setImageResource(R.mipmap.mute);
        } else {
            iv_mute_.setImageResource(R.mipmap.unmute);
        }

        //Setting media volume
        if (AppHelper.isMutedFourThree) {
            iv_mute_1.setImageResource(R.mipmap.mute);
        } else {
            iv_mute_1.setImageResource(R.mipmap.unmute);
        }

        //Setting media volume
        if (AppHelper.isMutedFourFour) {
            iv_mute_2.setImageResource(R.mipmap.mute);
        } else {
            iv_mute_2.setImageResource(R.mipmap.unmute);
        }

        //Calling video view
        loadSavedVideo();

        //Calling video view
        loadSavedVideo_();

        //Calling video view
        loadSavedVideo_1();

        //Calling video view
        loadSavedVideo_2();

        //Process media player
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Runs when the first video is prepared.
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Saves the player so that the mute button can change its volume later.
                mediaPlayer = mp;
                // When the view is already playing at preparation time, it is paused. Otherwise
                // the size is recorded and playback starts.
                if (video_view.isPlaying()) {
                    video_view.pause();
                } else {

                    //Initializing width and height
                    videowidth = mp.getVideoWidth();
                    videoheight = mp.getVideoHeight();
                    // Shared across all four tiles. With slideshow at 1, the next tap in any tile
                    // goes to the slide_down branch, unless AppHelper.unhidealllayout is 55.
                    AppHelper.slideshow = 1;
                    video_view.start();
                }
                // Applies the stored mute flag. setVolume(0, 0) silences both channels and (1, 1)
                // plays them at full level.
                if (AppHelper.isMutedFourOne) {
                    mediaPlayer.setVolume(0, 0);
                } else {
                    mediaPlayer.setVolume(1, 1);
                }
                iv_pauseplay.setImageResource(R.mipmap.pause);
                // The seek bar range equals the duration in milliseconds, so a progress value can
                // go straight to seekTo.
                seekBar.setMax(video_view.getDuration());
                tv_end.setText(getTimeForTrackFormat(video_view.getDuration(), true));
                // Starts this tile's one-second progress loop. The loop then re-posts itself until
                // paused is 1.
                seekBar.postDelayed(onEverySecond, 1000);
            }
        });

        //Process media player
        video_view_.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Same steps as the first tile, for the second slot and its mute flag isMutedFourTwo.
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer_ = mp;
                if (video_view_.isPlaying()) {
                    video_view_.pause();
                } else {

                    //Initializing width and height
                    videowidth_ = mp.getVideoWidth();
                    videoheight_ = mp.getVideoHeight();
                    AppHelper.slideshow = 1;
                    video_view_.start();
                }
                if (AppHelper.isMutedFourTwo) {
                    mediaPlayer_.setVolume(0, 0);
                } else {
                    mediaPlayer_.setVolume(1, 1);
                }
                iv_pauseplay_.setImageResource(R.mipmap.pause);
                seekBar_.setMax(video_view_.getDuration());
                tv_end_.setText(getTimeForTrackFormat(video_view_.getDuration(), true));
                seekBar_.postDelayed(onEverySecond_, 1000);
            }
        });

        //Process media player
        video_view_1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Same steps as the first tile for tile 3, using isMutedFourThree and the
                // onEverySecond_1 loop.
                mediaPlayer_1 = mp;
                if (video_view_1.isPlaying()) {
                    video_view_1.pause();
                } else {

                    //Initializing width and height
                    videowidth_1 = mp.getVideoWidth();
                    videoheight_1 = mp.getVideoHeight();
                    AppHelper.slideshow = 1;
                    video_view_1.start();
                }
                if (AppHelper.isMutedFourThree) {
                    mediaPlayer_1.setVolume(0, 0);
                } else {
                    mediaPlayer_1.setVolume(1, 1);
                }
                iv_pauseplay_1.setImageResource(R.mipmap.pause);
                seekBar_1.setMax(video_view_1.getDuration());
                tv_end_1.setText(getTimeForTrackFormat(video_view_1.getDuration(), true));
                seekBar_1.postDelayed(onEverySecond_1, 1000);
            }
        });

        //Process media player
        video_view_2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Same steps as the first tile for tile 4, using isMutedFourFour and the
                // onEverySecond_2 loop.
                mediaPlayer_2 = mp;
                if (video_view_2.isPlaying()) {
                    video_view_2.pause();
                } else {

                    //Initializing width and height
                    videowidth_2 = mp.getVideoWidth();
                    videoheight_2 = mp.getVideoHeight();
                    AppHelper.slideshow = 1;
                    video_view_2.start();
                }
                if (AppHelper.isMutedFourFour) {
                    mediaPlayer_2.setVolume(0, 0);
                } else {
                    mediaPlayer_2.setVolume(1, 1);
                }
                iv_pauseplay_2.setImageResource(R.mipmap.pause);
                seekBar_2.setMax(video_view_2.getDuration());
                tv_end_2.setText(getTimeForTrackFormat(video_view_2.getDuration(), true));
                seekBar_2.postDelayed(onEverySecond_2, 1000);
            }
        });

        //Initializing push down anim
        PushDownAnim.setPushDownAnimTo(iv_mute, iv_add, iv_pauseplay, iv_mute_, iv_add_, iv_pauseplay_, iv_mute_1, iv_add_1, iv_pauseplay_1, iv_mute_2, iv_add_2, iv_pauseplay_2)
                .setScale(1, 2)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(view -> {
                    // One listener serves all twelve buttons. It compares the clicked view by
                    // identity to pick the tile and the action (mute, add or play/pause).
                    if (view == iv_mute) {
                        // Flips the static flag and the icon. The volume changes at once only when
                        // the player already exists; otherwise onPrepared applies the new flag.
                        if (AppHelper.isMutedFourOne) {
                            AppHelper.isMutedFourOne = false;
                            iv_mute.setImageResource(R.mipmap.unmute);
                            if (mediaPlayer != null) {
                                mediaPlayer.setVolume(1, 1);
                            }
                        } else {
                            AppHelper.isMutedFourOne = true;
                            iv_mute.setImageResource(R.mipmap.mute);
                            if (mediaPlayer != null) {
                                mediaPlayer.setVolume(0, 0);
                            }
                        }
                    } else if (view == iv_add) {
                        // Records which slot the picker is choosing for, because onActivityResult
                        // branches on AppHelper.fourResult rather than on the request code. Tiles
                        // 2, 3 and 4 use 2, 3 and 4.
                        AppHelper.fourResult = 1;
                        Intent intent = new Intent(FourViewsActivity.this, Gallery_Activity.class);
                        // Opens the gallery for a single item. The mode value 3 is passed through
                        // unchanged to Gallery_Activity.
                        intent.putExtra("title", "Select 1 media");
                        intent.putExtra("mode", 3);
                        intent.putExtra("maxSelection", 1);
                        // Every add button uses the same request code, OPEN_MEDIA_PICKER (1), so
                        // only fourResult tells the slots apart.
                        startActivityForResult(intent, OPEN_MEDIA_PICKER);
                    } else if (view == iv_pauseplay) {
                        // Play/pause acts only while the tile's VideoView is on screen.
                        if (video_view.isShown()) {
                            if (video_view.isPlaying()) {
                                // Each tile has its own flag. Setting this tile's to 1 makes its
                                // progress loop return on its next tick without re-posting.
                                paused = 1;
                                video_view.pause();
                                // This posted tick returns at once, because paused is
                                // already 1.
                                seekBar.postDelayed(onEverySecond, 1000);
                                iv_pauseplay.setImageResource(R.mipmap.play);
                            } else {
                                // Clearing the flag and posting restarts this tile's loop.
                                paused = 0;
                                video_view.start();
                                seekBar.postDelayed(onEverySecond, 1000);
                                iv_pauseplay.setImageResource(R.mipmap.pause);
                            }
                        }
                    } else if (view == iv_mute_) {
                        if (AppHelper.isMutedFourTwo) {
                            AppHelper.isMutedFourTwo = false;
                            iv_mute_.setImageResource(R.mipmap.unmute);
                            if (mediaPlayer_ != null) {
                                mediaPlayer_.setVolume(1, 1);
                            }
                        } else {
                            AppHelper.isMutedFourTwo = true;
                            iv_mute_.setImageResource(R.mipmap.mute);
                            if (mediaPlayer_ != null) {
                                mediaPlayer_.setVolume(0, 0);
                            }
                        }
                    } else if (view == iv_add_) {
                        AppHelper.fourResult = 2;
                        Intent intent = new Intent(FourViewsActivity.this, Gallery_Activity.class);
                        intent.putExtra("title", "Select 1 media");
                        intent.putExtra("mode", 3);
                        intent.putExtra("maxSelection", 1);
                        startActivityForResult(intent, OPEN_MEDIA_PICKER);
                    } else if (view == iv_pauseplay_) {
                        if (video_view_.isShown()) {
                            if (video_view_.isPlaying()) {
                                // Tile 2 follows the tile 1 play/pause steps with paused_ and
                                // onEverySecond_.
                                paused_ = 1;
                                video_view_.pause();
                                seekBar_.postDelayed(onEverySecond_, 1000);
                                iv_pauseplay_.setImageResource(R.mipmap.play);
                            } else {
                                paused_ = 0;
                                video_view_.start();
                                seekBar_.postDelayed(onEverySecond_, 1000);
                                iv_pauseplay_.setImageResource(R.mipmap.pause);
                            }
                        }
                    } else if (view == iv_mute_1) {
                        if (AppHelper.isMutedFourThree) {
                            AppHelper.isMutedFourThree = false;
                            iv_mute_1.setImageResource(R.mipmap.unmute);
                            if (mediaPlayer_1 != null) {
                                mediaPlayer_1.setVolume(1, 1);
                            }
                        } else {
                            AppHelper.isMutedFourThree = true;
                            iv_mute_1.setImageResource(R.mipmap.mute);
                            if (mediaPlayer_1 != null) {
                                mediaPlayer_1.setVolume(0, 0);
                            }
                        }
                    } else if (view == iv_add_1) {
                        AppHelper.fourResult = 3;
                        Intent intent = new Intent(FourViewsActivity.this, Gallery_Activity.class);
                        intent.putExtra("title", "Select 1 media");
                        intent.putExtra("mode", 3);
                        intent.putExtra("maxSelection", 1);
                        startActivityForResult(intent, OPEN_MEDIA_PICKER);
                    } else if (view == iv_pauseplay_1) {
                        if (video_view_1.isShown()) {
                            if (video_view_1.isPlaying()) {
                                // Tile 3 follows the tile 1 play/pause steps with paused_1 and
                                // onEverySecond_1.
                                paused_1 = 1;
                                video_view_1.pause();
                                seekBar_1.postDelayed(onEverySecond_1, 1000);
                                iv_pauseplay_1.setImageResource(R.mipmap.play);
                            } else {
                                paused_1 = 0;
                                video_view_1.start();
                                seekBar_1.postDelayed(onEverySecond_1, 1000);
                                iv_pauseplay_1.setImageResource(R.mipmap.pause);
                            }
                        }
                    } else if (view == iv_mute_2) {
                        if (AppHelper.isMutedFourFour) {
                            AppHelper.isMutedFourFour = false;
                            iv_mute_2.setImageResource(R.mipmap.unmute);
                            if (mediaPlayer_2 != null) {
                                mediaPlayer_2.setVolume(1, 1);
                            }
                        } else {
                            AppHelper.isMutedFourFour = true;
                            iv_mute_2.setImageResource(R.mipmap.mute);
                            if (mediaPlayer_2 != null) {
                                mediaPlayer_2.setVolume(0, 0);
                            }
                        }
                    } else if (view == iv_add_2) {
                        AppHelper.fourResult = 4;
                        Intent intent = new Intent(FourViewsActivity.this, Gallery_Activity.class);
                        intent.putExtra("title", "Select 1 media");
                        intent.putExtra("mode", 3);
                        intent.putExtra("maxSelection", 1);
                        startActivityForResult(intent, OPEN_MEDIA_PICKER);
                    } else if (view == iv_pauseplay_2) {
                        if (video_view_2.isShown()) {
                            if (video_view_2.isPlaying()) {
                                // Tile 4 follows the tile 1 play/pause steps with paused_2 and
                                // onEverySecond_2.
                                paused_2 = 1;
                                video_view_2.pause();
                                seekBar_2.postDelayed(onEverySecond_2, 1000);
                                iv_pauseplay_2.setImageResource(R.mipmap.play);
                            } else {
                                paused_2 = 0;
                                video_view_2.start();
                                seekBar_2.postDelayed(onEverySecond_2, 1000);
                                iv_pauseplay_2.setImageResource(R.mipmap.pause);
                            }
                        }
                    }
                });

        //Setting max volume
        mMaxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        //Setting seekbar change listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The tick loop's setProgress calls also reach this method, but with fromUser
                // false. Only a user drag seeks; without the check, each tick would seek the video
                // to the spot it was already playing.
                if (fromUser && video_view.isShown()) {
                    video_view.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //Setting seekbar change listener
        seekBar_.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Tile 2: a user drag on seekBar_ seeks video_view_ to the dragged millisecond
                // position.
                if (fromUser && video_view_.isShown()) {
                    video_view_.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //Setting seekbar change listener
        seekBar_1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Tile 3: the same user-drag seek for seekBar_1 and video_view_1.
                if (fromUser && video_view_1.isShown()) {
                    video_view_1.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //Setting seekbar change listener
        seekBar_2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Tile 4: the same user-drag seek for seekBar_2 and video_view_2.
                if (fromUser && video_view_2.isShown()) {
                    video_view_2.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Only onScroll and onSingleTapUp do work. The other callbacks just log, and every
        // callback returns false.
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returns false without consuming the event.
                Log.d("JMQ", "onDown");
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                Log.d("JMQ", "onFling");
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Log.d("JMQ", "onLongPress");
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {

                // A vertical drag changes screen brightness or volume, and it does so only while
                // tile 1's view is shown. The half of the screen where the drag started decides
                // which one.
                if (video_view.isShown()) {
                    // The start point comes from e1, the first event of the gesture. Each scroll
                    // event therefore passes the total drag so far, not the step since the
                    // previous event. This is why the slide methods add it to a baseline captured
                    // once per gesture.
                    float mOldX = e1.getX(), mOldY = e1.getY();
                    // The current finger Y, in raw screen coordinates.
                    int y = (int) e2.getRawY();
                    Display disp = getWindowManager().getDefaultDisplay();
                    int windowWidth = disp.getWidth();
                    int windowHeight = disp.getHeight();
                    // A drag that starts in the right half changes brightness. The value passed is
                    // the upward drag as a fraction of screen height: with height 2000, start Y
                    // 1500 and current Y 1100, it is 400 / 2000 = 0.2.
                    if (mOldX > windowWidth / 2) {
                        Log.d("JMQ", "moldx1=" + mOldX);
                        onBrightnessSlide((mOldY - y) / windowHeight);
                    }
                    // A drag that starts in the left half changes volume. A drag starting exactly
                    // on the midline matches neither half and changes nothing.
                    if (mOldX < windowWidth / 2) {
                        onVolumeSlide((mOldY - y) / windowHeight);
                    }
                }
                // Returns false so the event is not reported as consumed.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                Log.d("JMQ", "onShowPress");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.d("JMQ", "onSingleTapUp");
                // The tap position picks a tile by quadrant. The width and height of the view with
                // id RelativeLayout give the split point for both axes.
                float mOldX = e.getX(), mOldY = e.getY();
                RelativeLayout rl = findViewById(R.id.RelativeLayout);
                int width = rl.getWidth();
                int height = rl.getHeight();
                // Top-left quadrant, tile 1. A tap exactly on a dividing line meets none of the
                // four strict comparisons, so it toggles nothing.
                if (mOldX < width && mOldY < height) {
                    // AppHelper.slideshow is shared by all tiles. A 0 takes the slide_up branch
                    // and sets it to 1, and any other value takes the slide_down branch and sets
                    // it to 0. Each tap flips the bar's visibility either way. For example, after
                    // onPrepared sets 1, a tap hides a visible bar and leaves 0, and the next tap
                    // in any tile uses slide_up.
                    if (AppHelper.slideshow == 0) {
                        Animation slideUpAnimation = AnimationUtils.loadAnimation(FourViewsActivity.this,
                                R.anim.slide_up);
                        if (video_view.isShown()) {
                            rl_bottomlayout.startAnimation(slideUpAnimation);
                            if (rl_bottomlayout.getVisibility() != View.VISIBLE) {
                                rl_bottomlayout.setVisibility(View.VISIBLE);
                            } else {
                                rl_bottomlayout.setVisibility(View.GONE);
                            }
                        }
                        AppHelper.slideshow = 1;
                    } else {
                        // When AppHelper.unhidealllayout is 55 and slideshow is not 0, the tap
                        // does nothing: no animation, no visibility change and no flag change.
                        if (AppHelper.unhidealllayout != 55) {
                            Animation slideDownAnimation = AnimationUtils.loadAnimation(FourViewsActivity.this,
                                    R.anim.slide_down);
                            if (video_view.isShown()) {
                                rl_bottomlayout.startAnimation(slideDownAnimation);
                                if (rl_bottomlayout.getVisibility() == View.VISIBLE) {
                                    rl_bottomlayout.setVisibility(View.GONE);
                                } else {
                                    rl_bottomlayout.setVisibility(View.VISIBLE);
                                }
                            }
                            AppHelper.slideshow = 0;
                        }
                    }
                }
                // Top-right quadrant, tile 2, using rl_bottomlayout_ and video_view_.
                if (mOldX > width && mOldY < height) {
                    if (AppHelper.slideshow == 0) {
                        Animation slideUpAnimation_ = AnimationUtils.loadAnimation(FourViewsActivity.this,
                                R.anim.slide_up);
                        if (video_view_.isShown()) {
                            rl_bottomlayout_.startAnimation(slideUpAnimation_);
                            if (rl_bottomlayout_.getVisibility() != View.VISIBLE) {
                                rl_bottomlayout_.setVisibility(View.VISIBLE);
                            } else {
                                rl_bottomlayout_.setVisibility(View.GONE);
                            }
                        }
                        AppHelper.slideshow = 1;
                    } else {
                        if (AppHelper.unhidealllayout != 55) {
                            Animation slideDownAnimation_ = AnimationUtils.loadAnimation(FourViewsActivity.this,
                                    R.anim.slide_down);
                            if (video_view_.isShown()) {
                                rl_bottomlayout_.startAnimation(slideDownAnimation_);
                                if (rl_bottomlayout_.getVisibility() == View.VISIBLE) {
                                    rl_bottomlayout_.setVisibility(View.GONE);
                                } else {
                                    rl_bottomlayout_.setVisibility(View.VISIBLE);
                                }
                            }
                            AppHelper.slideshow = 0;
                        }
                    }
                }
                // Bottom-left quadrant, tile 3, using rl_bottomlayout_1 and video_view_1.
                if (mOldX < width && mOldY > height) {
                    if (AppHelper.slideshow == 0) {
                        Animation slideUpAnimation_1 = AnimationUtils.loadAnimation(FourViewsActivity.this,
                                R.anim.slide_up);
                        if (video_view_1.isShown()) {
                            rl_bottomlayout_1.startAnimation(slideUpAnimation_1);
                            if (rl_bottomlayout_1.getVisibility() != View.VISIBLE) {
                                rl_bottomlayout_1.setVisibility(View.VISIBLE);
                            } else {
                                rl_bottomlayout_1.setVisibility(View.GONE);
                            }
                        }
                        AppHelper.slideshow = 1;
                    } else {
                        if (AppHelper.unhidealllayout != 55) {
                            Animation slideDownAnimation_1 = AnimationUtils.loadAnimation(FourViewsActivity.this,
                                    R.anim.slide_down);
                            if (video_view_1.isShown()) {
                                rl_bottomlayout_1.startAnimation(slideDownAnimation_1);
                                if (rl_bottomlayout_1.getVisibility() == View.VISIBLE) {
                                    rl_bottomlayout_1.setVisibility(View.GONE);
                                } else {
                                    rl_bottomlayout_1.setVisibility(View.VISIBLE);
                                }
                            }
                            AppHelper.slideshow = 0;
                        }
                    }
                }
                // Bottom-right quadrant, tile 4, using rl_bottomlayout_2 and video_view_2.
                if (mOldX > width && mOldY > height) {
                    if (AppHelper.slideshow == 0) {
                        Animation slideUpAnimation_2 = AnimationUtils.loadAnimation(FourViewsActivity.this,
                                R.anim.slide_up);
                        if (video_view_2.isShown()) {
                            rl_bottomlayout_2.startAnimation(slideUpAnimation_2);
                            if (rl_bottomlayout_2.getVisibility() != View.VISIBLE) {
                                rl_bottomlayout_2.setVisibility(View.VISIBLE);
                            } else {
                                rl_bottomlayout_2.setVisibility(View.GONE);
                            }
                        }
                        AppHelper.slideshow = 1;
                    } else {
                        if (AppHelper.unhidealllayout != 55) {
                            Animation slideDownAnimation_2 = AnimationUtils.loadAnimation(FourViewsActivity.this,
                                    R.anim.slide_down);
                            if (video_view_2.isShown()) {
                                rl_bottomlayout_2.startAnimation(slideDownAnimation_2);
                                if (rl_bottomlayout_2.getVisibility() == View.VISIBLE) {
                                    rl_bottomlayout_2.setVisibility(View.GONE);
                                } else {
                                    rl_bottomlayout_2.setVisibility(View.VISIBLE);
                                }
                            }
                            AppHelper.slideshow = 0;
                        }
                    }
                }
                // Returns false whichever tile was toggled.
                return false;
            }
        });
    }

    //Receives the selected media list from Gallery View
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked path is stored for the slot set in AppHelper.fourResult. AppHelper.activity
        // names the picker that returned, and that decides where the path is read from. resultCode
        // is not checked.
        super.onActivityResult(requestCode, resultCode, data);
        // A fourResult of 0 means no add button was tapped, so the result is ignored.
        if (AppHelper.fourResult == 0) {

        } else if (AppHelper.fourResult == 1) {
            // Only results for OPEN_MEDIA_PICKER are handled. Any other request code drops through
            // with no change.
            if (requestCode == OPEN_MEDIA_PICKER) {
                if (AppHelper.activity != null) {
                    // "Backpress" means the picker closed without a choice, so the slot keeps its
                    // old video.
                    if (!AppHelper.activity.equals("Backpress")) {
                        if (AppHelper.activity.equals("Gallery_Activity")) {
                            // Gallery_Activity returns its choice in the "resultview" extra. Only
                            // the first entry is used, and an empty or missing list leaves the
                            // slot unchanged.
                            ArrayList<String> result = data.getStringArrayListExtra("resultview");
                            if (result != null && result.size() > 0) {
                                // The path is stored in AppHelper and persisted under
                                // VIDEO_PATH_1, which loadSavedVideo reads when the next instance
                                // starts.
                                AppHelper.filepath_1 = result.get(0);
                                VideoPreference.setVideopath_1("VIDEO_PATH_1", AppHelper.filepath_1, FourViewsActivity.this);
                                // Finishing and starting a new instance makes onCreate reload all
                                // four tiles from preferences, so the new path plays in slot 1.
                                finish();
                                Intent intent = new Intent(FourViewsActivity.this, FourViewsActivity.class);
                                startActivity(intent);
                            }
                        } else if (AppHelper.activity.equals("OpenGallery_Activity")) {
                            // OpenGallery_Activity hands its selection over through its static
                            // imagesSelected list instead of the result intent. Only the first
                            // entry is used.
                            if (OpenGallery_Activity.imagesSelected != null) {
                                if (OpenGallery_Activity.imagesSelected.size() > 0) {
                                    AppHelper.filepath_1 = OpenGallery_Activity.imagesSelected.get(0);
                                    VideoPreference.setVideopath_1("VIDEO_PATH_1", AppHelper.filepath_1, FourViewsActivity.this);
                                    finish();
                                    Intent intent = new Intent(FourViewsActivity.this, FourViewsActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        } else if (AppHelper.fourResult == 2) {
            // Slot 2 follows the same steps, saving under VIDEO_PATH_2 through setVideopath_2.
            if (requestCode == OPEN_MEDIA_PICKER) {
                if (AppHelper.activity != null) {
                    if (!AppHelper.activity.equals("Backpress")) {
                        if (AppHelper.activity.equals("Gallery_Activity")) {
                            ArrayList<String> result = data.getStringArrayListExtra("resultview");
                            if (result != null && result.size() > 0) {
                                AppHelper.filepath_2 = result.get(0);
                                VideoPreference.setVideopath_2("VIDEO_PATH_2", AppHelper.filepath_2, FourViewsActivity.this);
                                finish();
                                Intent intent = new Intent(FourViewsActivity.this, FourViewsActivity.class);
                                startActivity(intent);
                            }
                        } else if (AppHelper.activity.equals("OpenGallery_Activity")) {
                            if (OpenGallery_Activity.imagesSelected != null) {
                                if (OpenGallery_Activity.imagesSelected.size() > 0) {
                                    AppHelper.filepath_2 = OpenGallery_Activity.imagesSelected.get(0);
                                    VideoPreference.setVideopath_2("VIDEO_PATH_2", AppHelper.filepath_2, FourViewsActivity.this);
                                    finish();
                                    Intent intent = new Intent(FourViewsActivity.this, FourViewsActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        } else if (AppHelper.fourResult == 3) {
            // Slot 3 follows the same steps, saving under VIDEO_PATH_3 through setVideopath_3.
            if (requestCode == OPEN_MEDIA_PICKER) {
                if (AppHelper.activity != null) {
                    if (!AppHelper.activity.equals("Backpress")) {
                        if (AppHelper.activity.equals("Gallery_Activity")) {
                            ArrayList<String> result = data.getStringArrayListExtra("resultview");
                            if (result != null && result.size() > 0) {
                                AppHelper.filepath_3 = result.get(0);
                                VideoPreference.setVideopath_3("VIDEO_PATH_3", AppHelper.filepath_3, FourViewsActivity.this);
                                finish();
                                Intent intent = new Intent(FourViewsActivity.this, FourViewsActivity.class);
                                startActivity(intent);
                            }
                        } else if (AppHelper.activity.equals("OpenGallery_Activity")) {
                            if (OpenGallery_Activity.imagesSelected != null) {
                                if (OpenGallery_Activity.imagesSelected.size() > 0) {
                                    AppHelper.filepath_3 = OpenGallery_Activity.imagesSelected.get(0);
                                    VideoPreference.setVideopath_3("VIDEO_PATH_3", AppHelper.filepath_3, FourViewsActivity.this);
                                    finish();
                                    Intent intent = new Intent(FourViewsActivity.this, FourViewsActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        } else if (AppHelper.fourResult == 4) {
            // Slot 4 follows the same steps, saving under VIDEO_PATH_4 through setVideopath_4.
            if (requestCode == OPEN_MEDIA_PICKER) {
                if (AppHelper.activity != null) {
                    if (!AppHelper.activity.equals("Backpress")) {
                        if (AppHelper.activity.equals("Gallery_Activity")) {
                            ArrayList<String> result = data.getStringArrayListExtra("resultview");
                            if (result != null && result.size() > 0) {
                                AppHelper.filepath_4 = result.get(0);
                                VideoPreference.setVideopath_4("VIDEO_PATH_4", AppHelper.filepath_4, FourViewsActivity.this);
                                finish();
                                Intent intent = new Intent(FourViewsActivity.this, FourViewsActivity.class);
                                startActivity(intent);
                            }
                        } else if (AppHelper.activity.equals("OpenGallery_Activity")) {
                            if (OpenGallery_Activity.imagesSelected != null) {
                                if (OpenGallery_Activity.imagesSelected.size() > 0) {
                                    AppHelper.filepath_4 = OpenGallery_Activity.imagesSelected.get(0);
                                    VideoPreference.setVideopath_4("VIDEO_PATH_4", AppHelper.filepath_4, FourViewsActivity.this);
                                    finish();
                                    Intent intent = new Intent(FourViewsActivity.this, FourViewsActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //Setting seekbar
    private Runnable onEverySecond = new Runnable() {

        @Override
        public void run() {
            if (paused == 1) {
                return;
            }
            // The seek bar and start label are updated only while the tile is shown. The replay
            // check below runs either way.
            if (seekBar != null && video_view.isShown()) {
                seekBar.setProgress(video_view.getCurrentPosition());
                tv_start.setText(getTimeForTrackFormat(video_view.getCurrentPosition(), true));
            }
            // A video that has stopped on its own is rewound and restarted, so each tile loops. A
            // user pause never reaches this branch, because it already returned above with
            // paused at 1.
            if (video_view.isPlaying()) {
                seekBar.postDelayed(onEverySecond, 1000);
            } else {
                video_view.seekTo(0);
                video_view.start();
                seekBar.postDelayed(onEverySecond, 1000);
            }
        }
    };

    //Setting seekbar
    private Runnable onEverySecond_ = new Runnable() {

        @Override
        public void run() {
            // The tile 2 tick works like tile 1: it stops when paused_ is 1, updates seekBar_ and
            // tv_start_, and rewinds and restarts video_view_ when it is not playing.
            if (paused_ == 1) {
                return;
            }
            if (seekBar_ != null && video_view_.isShown()) {
                seekBar_.setProgress(video_view_.getCurrentPosition());
                tv_start_.setText(getTimeForTrackFormat(video_view_.getCurrentPosition(), true));
            }
            if (video_view_.isPlaying()) {
                seekBar_.postDelayed(onEverySecond_, 1000);
            } else {
                video_view_.seekTo(0);
                video_view_.start();
                seekBar_.postDelayed(onEverySecond_, 1000);
            }
        }
    };

    //Setting seekbar
    private Runnable onEverySecond_1 = new Runnable() {

        @Override
        public void run() {
            // The tile 3 tick works the same way with paused_1, seekBar_1 and video_view_1.
            if (paused_1 == 1) {
                return;
            }
            if (seekBar_1 != null && video_view_1.isShown()) {
                seekBar_1.setProgress(video_view_1.getCurrentPosition());
                tv_start_1.setText(getTimeForTrackFormat(video_view_1.getCurrentPosition(), true));
            }
            if (video_view_1.isPlaying()) {
                seekBar_1.postDelayed(onEverySecond_1, 1000);
            } else {
                video_view_1.seekTo(0);
                video_view_1.start();
                seekBar_1.postDelayed(onEverySecond_1, 1000);
            }
        }
    };

    //Setting seekbar
    private Runnable onEverySecond_2 = new Runnable() {

        @Override
        public void run() {
            // The tile 4 tick works the same way with paused_2, seekBar_2 and video_view_2.
            if (paused_2 == 1) {
                return;
            }
            if (seekBar_2 != null && video_view_2.isShown()) {
                seekBar_2.setProgress(video_view_2.getCurrentPosition());
                tv_start_2.setText(getTimeForTrackFormat(video_view_2.getCurrentPosition(), true));
            }
            if (video_view_2.isPlaying()) {
                seekBar_2.postDelayed(onEverySecond_2, 1000);
            } else {
                video_view_2.seekTo(0);
                video_view_2.start();
                seekBar_2.postDelayed(onEverySecond_2, 1000);
            }
        }
    };

    /**
     * Returns a formatted string for the given current position value
     */
    public static String getTimeForTrackFormat(int position, boolean forceHours) {
        // Splits a millisecond position into hours, minutes and seconds with integer division. For
        // example, 3,725,000 ms becomes 3725 s, giving 1 h, 2 min and 5 s, or "01:02:05".
        int totalInSeconds = position / 1000;
        int seconds = totalInSeconds % 60;
        int minutes = (totalInSeconds / 60) % 60;
        int hours = totalInSeconds / 3600;
        String secondsD = String.valueOf(seconds);
        String minutesD = String.valueOf(minutes);
        String hoursD = String.valueOf(hours);
        // A field below 10 gets a leading zero. Hours are not wrapped, so 100 hours or more prints
        // three digits, and 0 ms prints "00:00:00".
        return (hours >= 10 ? hoursD : "0" + hours)
                + ":" + (minutes >= 10 ? minutesD : "0" + minutes)
                + ":" + (seconds >= 10 ? secondsD : "0" + seconds);
    }

    /**
     * Request code for every gallery launch from this screen.
     */
    static final int OPEN_MEDIA_PICKER = 1;  // Request code

    //Brightness settings
    private void onBrightnessSlide(float percent) {
        // The baseline is captured only on the first call of a gesture. A window brightness at or
        // below 0, such as the -1 "no override" value, becomes 0.5. A positive value below 0.01
        // becomes 0.01.
        if (mBrightness_ < 0) {
            mBrightness_ = this.getWindow().getAttributes().screenBrightness;
            if (mBrightness_ <= 0.00f)
                mBrightness_ = 0.50f;
            if (mBrightness_ < 0.01f)
                mBrightness_ = 0.01f;
        }
        // Shows the brightness overlay. onTouchEvent hides it on ACTION_UP.
        fl_volume_brightness_layout_.setVisibility(View.VISIBLE);
        iv_operation_.setVisibility(View.VISIBLE);
        iv_operation_.setImageResource(R.mipmap.brightness);
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // New level = baseline + drag fraction, clamped to 0–1. For example, 0.5 + 0.2 gives 0.7,
        // and 0.9 + 0.3 gives 1.0.
        lpa.screenBrightness = mBrightness_ + percent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.0f)
            lpa.screenBrightness = 0.0f;
        // The brightness override applies to this window only.
        getWindow().setAttributes(lpa);

        ViewGroup.LayoutParams lp = iv_operation_percent_.getLayoutParams();
        // The bar height scales with brightness. With a full height of 150 px and brightness 0.7,
        // the percent bar is 105 px.
        lp.height = (int) (findViewById(R.id.iv_operation_full).getLayoutParams().height * lpa.screenBrightness);
        iv_operation_percent_.setLayoutParams(lp);
    }

    //Volume settings
    private void onVolumeSlide(float percent) {
        // On the first call of a gesture, the current music volume becomes the baseline, with
        // negatives raised to 0.
        if (mVolume == -1) {
            mVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;
        }
        // Shows the volume overlay. onTouchEvent hides it on ACTION_UP.
        fl_volume_brightness_layout.setVisibility(View.VISIBLE);
        iv_operation.setVisibility(View.VISIBLE);
        iv_operation.setImageResource(R.mipmap.volume);
        // The drag fraction is scaled to volume steps and added to the baseline, then clamped to
        // 0..max. With max 15, baseline 5 and fraction 0.2, the result is (int) 3.0 + 5 = 8. A
        // downward drag of -0.5 gives (int) -7.5 + 5 = -2, which is clamped to 0.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;
        // A flags value of 0 sets the volume without the system volume UI or sound.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        ViewGroup.LayoutParams lp = iv_operation_percent.getLayoutParams();
        // The bar height is proportional to the new index. With index 8, max 15 and full height
        // 150 px, it is 8 × 150 / 15 = 80 px. The multiplication comes first so that integer
        // division does not round the ratio down to 0.
        lp.height = index * findViewById(R.id.iv_operation_full).getLayoutParams().height / mMaxVolume;
        iv_operation_percent.setLayoutParams(lp);
    }

    // Calling video1 details
    public void loadSavedVideo() {
        // Loads slot 1's stored path; playback starts later in onPrepared. Resetting paused
        // lets this tile's progress loop run once it is prepared.
        String filePath = VideoPreference.getVideopath_1("VIDEO_PATH_1", FourViewsActivity.this);
        video_view.setVideoPath(filePath);
        paused = 0;
    }

    // Calling video_1 details
    public void loadSavedVideo_() {
        // Loads slot 2's stored path into video_view_ and clears paused_, the same steps as slot
        // 1.
        String filePath = VideoPreference.getVideopath_2("VIDEO_PATH_2", FourViewsActivity.this);
        video_view_.setVideoPath(filePath);
        paused_ = 0;
    }

    // Calling video_2 details
    public void loadSavedVideo_1() {
        // Loads slot 3's stored path into video_view_1 and clears paused_1.
        String filePath = VideoPreference.getVideopath_3("VIDEO_PATH_3", FourViewsActivity.this);
        video_view_1.setVideoPath(filePath);
        paused_1 = 0;
    }

    // Calling video_3 details
    public void loadSavedVideo_2() {
        // Loads slot 4's stored path into video_view_2 and clears paused_2.
        String filePath = VideoPreference.getVideopath_4("VIDEO_PATH_4", FourViewsActivity.this);
        video_view_2.setVideoPath(filePath);
        paused_2 = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches on the activity go through the gesture detector first. If it reports the
        // event handled, the end-of-gesture cleanup below is skipped for that event.
        if (gestureDetector.onTouchEvent(event))
            return true;
        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // On finger lift, both baselines are reset to -1 so the next drag reads fresh values,
            // and both overlays are hidden.
            case MotionEvent.ACTION_UP:
                mVolume = -1;
                fl_volume_brightness_layout.setVisibility(View.GONE);
                iv_operation.setVisibility(View.GONE);
                mBrightness_ = -1f;
                fl_volume_brightness_layout_.setVisibility(View.GONE);
                iv_operation_.setVisibility(View.GONE);
                break;
        }
        // Events not handled by the detector fall through to the default activity handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        // Each resume publishes this instance, reloads the ad unit IDs, ad type and publisher ID
        // from FastSave into EUGeneralHelper's static fields (each defaults to an empty string),
        // and then runs the consent check that decides whether ads load.
        super.onResume();

        //Setting activity
        activity = this;

        //Getting banner id
        EUGeneralHelper.ad_mob_banner_ad_id = FastSave.getInstance().getString(EUGeneralHelper.banner_code, "");

        //Getting interstitial id
        EUGeneralHelper.ad_mob_interstitial_ad_id = FastSave.getInstance().getString(EUGeneralHelper.interstitial_code, "");

        //Getting native id
        EUGeneralHelper.ad_mob_native_ad_id = FastSave.getInstance().getString(EUGeneralHelper.native_code, "");

        //Getting reward id
        EUGeneralHelper.ad_mob_reward_ad_id = FastSave.getInstance().getString(EUGeneralHelper.reward_code, "");

        //Getting open ads id
        EUGeneralHelper.ad_mob_open_ads_ad_id = FastSave.getInstance().getString(EUGeneralHelper.open_code, "");

        //Getting Ad Type
        EUGeneralHelper.ad_type = FastSave.getInstance().getString(EUGeneralHelper.adtype, "");

        //Getting publisher id
        EUGeneralHelper.pub_id = FastSave.getInstance().getString(EUGeneralHelper.pub_id_code, "");

        //Generate ad mob consent
        AdMobConsent();
    }

    /*
     * Generate ad mob consent
     * */
    private void AdMobConsent() {
        // Ads are skipped and the ad area hidden when REMOVE_ADS is set or the device is offline.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(FourViewsActivity.this)) {
                // An EEA user loads ads only after ADS_CONSENT_SET is true; otherwise
                // EUGeneralClass.DoConsentProcess is called instead. Users outside the EEA go
                // straight to loading ads.
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        EUGeneralClass.DoConsentProcess(FourViewsActivity.this, FourViewsActivity.this);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    /*
     * Generate ad process
     * */
    private void AdsProcess() {
        // Ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is true; otherwise the ad area is
        // hidden. The banner step always runs here, and the interstitial loads only for ad_type
        // "1" (AdMob) or "2" (Ad Manager).
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            LoadAdMobBannerAd();
            if (EUGeneralHelper.ad_type.equals("1")) {
                LoadAdMobInterstitialAd();
            } else if (EUGeneralHelper.ad_type.equals("2")) {
                LoadAdManagerInterstitialAd();
            }
        } else {
            HideViews();
        }
    }

    /*
     * Hide views if any one of the conditions not reached
     * */
    private void HideViews() {
        // Collapses the banner container with GONE so that it takes no space in the layout.
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /*
     * Load ad mob banner ad
     * */
    private void LoadAdMobBannerAd() {
        Bundle extras = new Bundle();
        // The "npa" = "1" network extra asks the AdMob adapter for non-personalized ads. It is
        // attached only when SHOW_NON_PERSONALIZE_ADS is true.
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            // Only the request type that matches ad_type is built. The other request field keeps
            // its earlier value or stays null.
            if (EUGeneralHelper.ad_type.equals("1")) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else if (EUGeneralHelper.ad_type.equals("2")) {
                banner_manager_request = new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }
        } else {
            if (EUGeneralHelper.ad_type.equals("1")) {
                banner_adRequest = new AdRequest.Builder().build();
            } else if (EUGeneralHelper.ad_type.equals("2")) {
                banner_manager_request = new AdManagerAdRequest.Builder().build();
            }
        }

        // The banner view type matches the request type built above. With any other ad_type, no
        // banner is added. The banner that an earlier resume added is removed first.
        ((RelativeLayout) findViewById(R.id.ad_layout)).removeAllViews();
        if (EUGeneralHelper.ad_type.equals("1")) {
            adView = new AdView(FourViewsActivity.this);
            // The banner gets an adaptive anchored size for the current orientation, based on the
            // screen width in dp.
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
            // The banner is added to the layout right after the load starts, so it takes its place
            // in the container while the ad is still loading.
            adView.loadAd(banner_adRequest);

            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.addView(adView, adParams);
        } else if (EUGeneralHelper.ad_type.equals("2")) {
            adManagerAdView = new AdManagerAdView(FourViewsActivity.this);
            AdSize adSize = getAdSize();
            adManagerAdView.setAdSize(adSize);
            adManagerAdView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
            adManagerAdView.loadAd(banner_manager_request);

            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.addView(adManagerAdView, adParams);
        }
    }

    /*
     * Get ad view size
     * */
    private AdSize getAdSize() {
        // From API 30, the configuration width in dp is used directly. Older versions divide the
        // pixel width by the density; for example, 1080 px at density 2.75 gives (int) 392.7 = 392
        // dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, getResources().getConfiguration().screenWidthDp);
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        }
    }

    /*
     * Load ad mob interstitial ad
     * */

    private void LoadAdMobInterstitialAd() {
        // The load runs asynchronously. Any exception thrown while building the request or
        // starting the load is only printed, and the ad reference stays as it was.
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            // Loads an AdMob interstitial with the stored unit ID. The result reaches the ad field
            // only through the callbacks below.
            InterstitialAd.load(FourViewsActivity.this, EUGeneralHelper.ad_mob_interstitial_ad_id, interstitial_adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The reference stays null until an ad is loaded.
                    FourViewsActivity.this.ad_mob_interstitial = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error
                    FourViewsActivity.this.ad_mob_interstitial = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Load ad manager interstitial ad
     * */

    private void LoadAdManagerInterstitialAd() {
        // Same as the AdMob loader but with Ad Manager types. The result lands in
        // adManagerInterstitialAd.
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_manager_request = new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_manager_request = new AdManagerAdRequest.Builder().build();
            }

            // Loads an Ad Manager interstitial with the same stored interstitial unit ID.
            AdManagerInterstitialAd.load(FourViewsActivity.this, EUGeneralHelper.ad_mob_interstitial_ad_id, interstitial_manager_request, new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                    // The reference stays null until an ad is loaded.
                    FourViewsActivity.this.adManagerInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error
                    FourViewsActivity.this.adManagerInterstitialAd = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back shows a loaded interstitial only when ads are not removed, the device is online,
        // ad_type is "1" or "2" and the matching ad is not null. In every other case the screen
        // closes at once.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(FourViewsActivity.this)) {
                if (EUGeneralHelper.ad_type.equals("1")) {
                    if (ad_mob_interstitial != null) {
                        ShowAdMobInterstitialAd();
                    } else {
                        BackScreen();
                    }
                } else if (EUGeneralHelper.ad_type.equals("2")) {
                    if (adManagerInterstitialAd != null) {
                        // ShowAdMobInterstitialAd handles both ad types, because it branches on
                        // ad_type itself.
                        ShowAdMobInterstitialAd();
                    } else {
                        BackScreen();
                    }
                } else {
                    BackScreen();
                }
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /*
     * Show ad mob interstitial ad
     */
    private void ShowAdMobInterstitialAd() {
        // Each branch checks again that its ad exists. The ad is shown only while the app's
        // process lifecycle is at least STARTED, so it is not shown while the app is in the
        // background; otherwise the screen just closes.
        if (EUGeneralHelper.ad_type.equals("1")) {
            if (ad_mob_interstitial != null) {
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    DisplayInterstitialAd();
                } else {
                    BackScreen();
                }
            } else {
                BackScreen();
            }
        } else if (EUGeneralHelper.ad_type.equals("2")) {
            if (adManagerInterstitialAd != null) {
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    DisplayInterstitialAd();
                } else {
                    BackScreen();
                }
            } else {
                BackScreen();
            }
        }
    }

    /*
     * Display interstitial ad
     */
    private void DisplayInterstitialAd() {
        // The screen is closed from the full-screen callbacks, not here, so finish waits until the
        // user dismisses the ad or it fails to show.
        if (EUGeneralHelper.ad_type.equals("1")) {
            if (ad_mob_interstitial != null) {
                // The callback is attached before show() so that the shown, dismissed and failed
                // events reach it.
                ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.e("TAG", "The ad was dismissed.");
                        BackScreen();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.e("TAG", "The ad failed to show.");
                        // Closes the screen as a dismissal would, and drops the ad.
                        ad_mob_interstitial = null;
                        BackScreen();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        ad_mob_interstitial = null;
                        Log.e("TAG", "The ad was shown.");
                    }
                });
            }
            // Presents the AdMob interstitial over this activity.
            ad_mob_interstitial.show(FourViewsActivity.this);
        } else if (EUGeneralHelper.ad_type.equals("2")) {
            if (adManagerInterstitialAd != null) {
                adManagerInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.e("TAG", "The ad was dismissed.");
                        BackScreen();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.e("TAG", "The ad failed to show.");
                        // Closes the screen as a dismissal would, and drops the ad.
                        adManagerInterstitialAd = null;
                        BackScreen();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        adManagerInterstitialAd = null;
                        Log.e("TAG", "The ad was shown.");
                    }
                });
            }
            // Presents the Ad Manager interstitial over this activity.
            adManagerInterstitialAd.show(FourViewsActivity.this);
        }
        // Set to false right after show() is requested. BackScreen sets it back to true when the
        // ad is dismissed or fails to show.
        EUGeneralHelper.is_show_open_ad = false;
    }

    /*
     * Back to previous screen
     */
    private void BackScreen() {
        // Sets EUGeneralHelper.is_show_open_ad back to true. DisplayInterstitialAd set it to false
        // while its interstitial was shown.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        // Passing 0 for both animations closes the screen with no transition.
        overridePendingTransition(0, 0);
    }
}
