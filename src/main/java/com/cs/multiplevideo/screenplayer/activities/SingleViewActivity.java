/*
 * Plays one saved video full screen with custom controls, and shows a banner and an interstitial
 * ad around it. onCreate binds the views and loads the path kept in VideoPreference. Its prepared
 * listener starts playback, applies the shared mute flag from AppHelper and begins the
 * onEverySecond loop. Touches go from onTouchEvent to a GestureDetector: vertical drags call
 * onBrightnessSlide or onVolumeSlide, and finger-up resets their starting levels. Picking another
 * video stores the new path and restarts the activity. onResume loads ad ids from FastSave and
 * runs consent checks before any ad loads, and back press shows a loaded interstitial before
 * BackScreen closes the screen.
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

public class SingleViewActivity extends Activity {

    /**
     * Set to the current instance in every onResume, so it holds whichever instance was resumed
     * last.
     */
    public static Activity activity;
    VideoView video_view;
    ImageView iv_add, iv_pauseplay, iv_mute, iv_operation_percent_, iv_operation, iv_operation_, iv_operation_full, iv_operation_percent;
    RelativeLayout rl_bottomlayout;
    /**
     * Maximum music-stream volume, read once in onCreate; onVolumeSlide scales drag fractions and
     * the volume indicator by it.
     */
    private int mMaxVolume;
    private float mBrightness = -1f;
    /**
     * Music volume at the start of the current drag; -1 means it is not read yet, and ACTION_UP
     * sets it back to -1 so each drag starts from the live volume.
     */
    private int mVolume = -1;
    /**
     * Window brightness at the start of the current drag, with the same -1 convention and reset as
     * mVolume.
     */
    private float mBrightness_ = -1f;
    GestureDetector gestureDetector;
    AudioManager audio;
    TextView tv_start, tv_end;
    SeekBar seekBar;
    FrameLayout fl_volume_brightness_layout_, fl_volume_brightness_layout;
    int videowidth, videoheight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_single_view);

        // Calls the StrictMode method through reflection on API 24 and above, and only prints any
        // exception, so the screen still opens if the call is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        fl_volume_brightness_layout_ = findViewById(R.id.fl_volume_brightness_layout_);
        iv_operation_percent_ = findViewById(R.id.iv_operation_percent_);
        iv_operation = findViewById(R.id.iv_operation);

        iv_add = findViewById(R.id.iv_add);
        iv_pauseplay = findViewById(R.id.iv_pauseplay);
        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        seekBar = findViewById(R.id.seekBar);
        rl_bottomlayout = findViewById(R.id.rl_bottomlayout);

        fl_volume_brightness_layout = findViewById(R.id.fl_volume_brightness_layout);
        iv_operation_full = findViewById(R.id.iv_operation_full);
        iv_operation_percent = findViewById(R.id.iv_operation_percent);
        iv_operation_ = findViewById(R.id.iv_operation_);

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        video_view = findViewById(R.id.video_view);

        iv_mute = findViewById(R.id.iv_mute);

        // The icon follows the shared AppHelper flag, so the mute choice carries over when this
        // activity is restarted for a new video.
        if (AppHelper.isMutedSingle) {
            iv_mute.setImageResource(R.mipmap.mute);
        } else {
            iv_mute.setImageResource(R.mipmap.unmute);
        }

        loadSavedVideo();

        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept so the mute button can change the volume later; it stays null until
                // preparation ends, which is why the click handler checks for null.
                mediaPlayer = mp;
                // Playback starts only when the view is not already playing. Starting it also sets
                // AppHelper.slideshow to 1, so the first tap hides the bottom bar rather than
                // showing it.
                if (video_view.isPlaying()) {
                    video_view.pause();
                } else {
                    videowidth = mp.getVideoWidth();
                    videoheight = mp.getVideoHeight();
                    AppHelper.slideshow = 1;
                    video_view.start();
                }

                if (AppHelper.isMutedSingle) {
                    mediaPlayer.setVolume(0, 0);
                } else {
                    mediaPlayer.setVolume(1, 1);

                }

                iv_pauseplay.setImageResource(R.mipmap.pause);
                // The bar's range is the duration in milliseconds, so progress values can go
                // straight to seekTo and come straight from getCurrentPosition.
                seekBar.setMax(video_view.getDuration());
                tv_end.setText(getTimeForTrackFormat(video_view.getDuration(), true));

                // Starts the once-a-second update loop.
                seekBar.postDelayed(onEverySecond, 1000);
            }
        });
        PushDownAnim.setPushDownAnimTo(iv_mute, iv_add, iv_pauseplay)
                .setScale(1, 2f).setDurationPush(50).setDurationRelease(125).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(view -> {
                    // Each tap flips the shared flag and the icon. The player volume changes only
                    // if a player has been prepared; otherwise onPrepared applies the flag later.
                    if (view == iv_mute) {
                        if (AppHelper.isMutedSingle) {
                            AppHelper.isMutedSingle = false;
                            iv_mute.setImageResource(R.mipmap.unmute);
                            if (mediaPlayer != null) {
                                mediaPlayer.setVolume(1, 1);
                            }
                        } else {
                            AppHelper.isMutedSingle = true;
                            iv_mute.setImageResource(R.mipmap.mute);
                            if (mediaPlayer != null) {
                                mediaPlayer.setVolume(0, 0);
                            }
                        }
                    } else if (view == iv_add) {
                        // Opens the picker for a single item; its result comes back to
                        // onActivityResult under OPEN_MEDIA_PICKER.
                        Intent i = new Intent(this, Gallery_Activity.class);
                        i.putExtra("title", "Select 1 media");
                        i.putExtra("mode", 3);
                        i.putExtra("maxSelection", 1);
                        startActivityForResult(i, OPEN_MEDIA_PICKER);

                    } else if (view == iv_pauseplay) {
                        if (video_view.isShown()) {
                            if (video_view.isPlaying()) {
                                // Setting paused to 1 makes the posted runnable return at once, so
                                // the loop stops after this post.
                                AppHelper.paused = 1;
                                video_view.pause();
                                seekBar.postDelayed(onEverySecond, 1000);
                                iv_pauseplay.setImageResource(R.mipmap.play);
                            } else {
                                // Clearing paused and posting again restarts the loop that the
                                // pause ended.
                                AppHelper.paused = 0;
                                video_view.start();
                                seekBar.postDelayed(onEverySecond, 1000);
                                iv_pauseplay.setImageResource(R.mipmap.pause);
                            }
                        }
                    }
                });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The loop's own setProgress calls also reach here
                // with fromUser false, and they would otherwise seek every second.
                if (fromUser) {
                    if (video_view.isShown()) {
                        video_view.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        gestureDetector = new GestureDetector(SingleViewActivity.this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                Log.d("JMQ", "onDown");
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.d("JMQ", "onFling");

                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Log.d("JMQ", "onLongPress");

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (video_view.isShown()) {
                    // Right half adjusts brightness, left half adjusts volume
                    float mOldX = e1.getX(), mOldY = e1.getY();
                    int y = (int) e2.getRawY();
                    Display disp = getWindowManager().getDefaultDisplay();
                    int windowWidth = disp.getWidth();
                    int windowHeight = disp.getHeight();

                    // A drag that starts exactly on the midpoint matches neither test and changes
                    // nothing.
                    if (mOldX > windowWidth / 2) {
                        Log.d("JMQ", "moldx1=" + mOldX);
                        // Upward drags give positive fractions. Example: windowHeight 2000, start
                        // at y 1500, finger now at 1000, so (1500 - 1000) / 2000 = 0.25.
                        onBrightnessSlide((mOldY - y) / windowHeight);
                    }

                    if (mOldX < windowWidth / 2) {
                        onVolumeSlide((mOldY - y) / windowHeight);
                    }
                }

                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                Log.d("JMQ", "onShowPress");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.d("JMQ", "onSingleTapUp");

                // AppHelper.slideshow alternates between 0 and 1. With 0, the bar slides up and
                // its visibility flips; with 1, it slides down and flips, unless
                // AppHelper.unhidealllayout equals 55, in which case the tap does nothing.
                if (AppHelper.slideshow == 0) {
                    Animation myAnimationup;
                    myAnimationup = AnimationUtils.loadAnimation(SingleViewActivity.this, R.anim.slide_up);

                    rl_bottomlayout.startAnimation(myAnimationup);

                    if (rl_bottomlayout.getVisibility() != View.VISIBLE) {
                        rl_bottomlayout.setVisibility(View.VISIBLE);
                    } else {
                        rl_bottomlayout.setVisibility(View.GONE);
                    }
                    AppHelper.slideshow = 1;

                } else {
                    if (AppHelper.unhidealllayout != 55) {
                        Animation myAnimationdown;
                        myAnimationdown = AnimationUtils.loadAnimation(SingleViewActivity.this, R.anim.slide_down);

                        rl_bottomlayout.startAnimation(myAnimationdown);

                        if (rl_bottomlayout.getVisibility() == View.VISIBLE) {
                            rl_bottomlayout.setVisibility(View.GONE);
                        } else {
                            rl_bottomlayout.setVisibility(View.VISIBLE);
                        }

                        AppHelper.slideshow = 0;
                    }
                }

                return false;
            }
        });

    }

    /**
     * Player from the last onPrepared; null until the first video is prepared.
     */
    MediaPlayer mediaPlayer = null;
    // Updates the progress every second and restarts the video when it has stopped
    private Runnable
            onEverySecond = new Runnable() {
        @Override
        public void run() {
            // A pause sets paused to 1, and returning here without re-posting ends the
            // once-a-second loop; the play button posts it again.
            if (AppHelper.paused == 1) {
                return;
            }
            if (seekBar != null) {
                if (video_view.isShown()) {
                    seekBar.setProgress(video_view.getCurrentPosition());
                    tv_start.setText(getTimeForTrackFormat(video_view.getCurrentPosition(), true));
                }
            }

            // A user pause has already returned above, so not playing here means playback stopped
            // by itself, for example at the end. Seeking to 0 and starting again makes the video
            // loop.
            if (video_view.isPlaying()) {
                seekBar.postDelayed(onEverySecond, 1000);
            } else {
                video_view.seekTo(0);
                video_view.start();
                seekBar.postDelayed(onEverySecond, 1000);
            }
        }
    };

    static final int OPEN_MEDIA_PICKER = 1;  // The request code

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // AppHelper.activity names the screen that produced the result, and so where the chosen
        // path is read from.
        if (requestCode == OPEN_MEDIA_PICKER) {
            if (AppHelper.activity != null) {
                // "Backpress" means the picker was left without a choice, so the current video
                // stays.
                if (!AppHelper.activity.equals("Backpress")) {

                    if (AppHelper.activity.equals("Gallery_Activity")) {

                        // The Gallery_Activity path arrives in the intent's "result" list, and
                        // only its first entry is used.
                        ArrayList<String> arrayList = data.getStringArrayListExtra("result");

                        if (arrayList != null) {
                            if (arrayList.size() > 0) {
                                AppHelper.filepath = arrayList.get(0);

                                // The new path is stored first because the restarted activity
                                // reads it from VideoPreference in loadSavedVideo().
                                VideoPreference.setVideopath("VIDEO_PATH", AppHelper.filepath, SingleViewActivity.this);

                                // Finishing and starting a fresh instance makes onCreate run
                                // loadSavedVideo again with the stored path.
                                finish();
                                startActivity(new Intent(SingleViewActivity.this, SingleViewActivity.class));
                            }
                        }
                    } else if (AppHelper.activity.equals("OpenGallery_Activity")) {

                        // For OpenGallery_Activity the choice is read from its static list rather
                        // than from the result intent.
                        if (OpenGallery_Activity.imagesSelected != null) {
                            if (OpenGallery_Activity.imagesSelected.size() > 0) {
                                AppHelper.filepath = OpenGallery_Activity.imagesSelected.get(0);

                                VideoPreference.setVideopath("VIDEO_PATH", AppHelper.filepath, SingleViewActivity.this);

                                finish();
                                startActivity(new Intent(SingleViewActivity.this, SingleViewActivity.class));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: 3,725,000 ms gives hours 1, minutes 3725 % 60... that is 62 % 60 = 2, and seconds
     * 3725 % 60 = 5, so the result is "01:02:05".
     */
    public static String getTimeForTrackFormat(int timeInMills, boolean includeHours) {
        String secondsString = "";
        String minutesString = "";
        String hourString = "";

        // Hours are not wrapped, so lengths over a day still show the full hour count, such as
        // "25".
        int hours = timeInMills / (1000 * 60 * 60);
        int minutes = timeInMills / (1000 * 60) % 60;
        int seconds = (timeInMills / 1000) % 60;

        hourString = String.valueOf(hours);
        minutesString = String.valueOf(minutes);
        secondsString = String.valueOf(seconds);

        // Values below 10 get a leading zero, so 0 ms formats as "00:00:00".
        if (hours < 10) {
            hourString = "0" + hours;
        }
        if (minutes < 10) {
            minutesString = "0" + minutes;
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        }

        return hourString + ":" + minutesString + ":" + secondsString;
    }

    private void onBrightnessSlide(float percent) {
        // The base level is read once per drag, so percent is always relative to the brightness
        // when the finger went down, not to the last step.
        if (mBrightness_ < 0) {
            mBrightness_ = this.getWindow().getAttributes().screenBrightness;
        }
        // A negative window value, such as the platform's -1 for following the system setting, or
        // 0 is treated as 0.5. After this, the next test only catches values between 0 and 0.01.
        if (mBrightness_ <= 0.00f)
            mBrightness_ = 0.50f;
        if (mBrightness_ < 0.01f)
            mBrightness_ = 0.01f;
        fl_volume_brightness_layout_.setVisibility(View.VISIBLE);
        iv_operation_.setVisibility(View.VISIBLE);
        iv_operation_.setImageResource(R.mipmap.brightness);
        WindowManager.LayoutParams lpa = this.getWindow().getAttributes();
        // Example: base 0.5 plus a 0.25 drag gives 0.75; the result is then clamped to the range 0
        // to 1.
        lpa.screenBrightness = mBrightness_ + percent;

        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.0f) {
            lpa.screenBrightness = 0.0f;
        }
        this.getWindow().setAttributes(lpa);
        ViewGroup.LayoutParams lp = iv_operation_percent_.getLayoutParams();
        // The filled part of the indicator is the full bar height scaled by the brightness, so
        // 0.75 fills three quarters.
        lp.height = (int) (findViewById(R.id.iv_operation_full).getLayoutParams().height * lpa.screenBrightness);
        iv_operation_percent_.setLayoutParams(lp);
    }

    private void onVolumeSlide(float percent) {
        // As with brightness, the starting volume is read once per drag and cleared on ACTION_UP.
        if (mVolume == -1) {
            mVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        if (mVolume < 0)
            mVolume = 0;
        fl_volume_brightness_layout.setVisibility(View.VISIBLE);
        iv_operation.setVisibility(View.VISIBLE);
        iv_operation.setImageResource(R.mipmap.volume);

        // Example: mMaxVolume 15, percent 0.25 gives (int) 3.75 = 3, plus a starting volume of 7
        // is 10, clamped to 0 to 15. The flag 0 changes the volume without showing the system
        // volume UI.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        ViewGroup.LayoutParams lp = iv_operation_percent.getLayoutParams();
        // Indicator height is index / mMaxVolume of the full bar; multiplying first keeps the
        // integer division from rounding to 0, so 10 of 15 on a 300 px bar gives 200.
        lp.height = index * findViewById(R.id.iv_operation_full).getLayoutParams().height / mMaxVolume;
        iv_operation_percent.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's callbacks here all return false, so in practice every event also reaches
        // the finger-up handling below.
        if (gestureDetector.onTouchEvent(event))
            return true;

        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            // Lifting the finger hides both overlays and clears both base levels, so the next drag
            // reads fresh volume and brightness.
            case MotionEvent.ACTION_UP:
                if (video_view.isShown()) {
                    mVolume = -1;
                    fl_volume_brightness_layout.setVisibility(View.GONE);
                    iv_operation.setVisibility(View.GONE);
                    mBrightness_ = -1f;
                    fl_volume_brightness_layout_.setVisibility(View.GONE);
                    iv_operation_.setVisibility(View.GONE);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public void loadSavedVideo() {
        // Reads the "VIDEO_PATH" key that onActivityResult writes before restarting the screen.
        String url = VideoPreference.getVideopath("VIDEO_PATH", SingleViewActivity.this);

        video_view.setVideoPath(url);
        // Clears any earlier pause so the update loop runs for the newly loaded video.
        AppHelper.paused = 0;
    }


    RelativeLayout rel_ad_layout;
    AdRequest banner_adRequest, interstitial_adRequest;
    AdView adView;
    AdManagerAdRequest banner_manager_request, interstitial_manager_request;
    AdManagerAdView adManagerAdView;
    InterstitialAd ad_mob_interstitial;
    AdManagerInterstitialAd adManagerInterstitialAd;


    @Override
    protected void onResume() {
        super.onResume();

        activity = this;

        // Ad unit ids, ad type and publisher id are copied from FastSave into shared
        // EUGeneralHelper fields on each resume; a missing key gives an empty string.
        EUGeneralHelper.ad_mob_banner_ad_id = FastSave.getInstance().getString(EUGeneralHelper.banner_code, "");
        EUGeneralHelper.ad_mob_interstitial_ad_id = FastSave.getInstance().getString(EUGeneralHelper.interstitial_code, "");
        EUGeneralHelper.ad_mob_native_ad_id = FastSave.getInstance().getString(EUGeneralHelper.native_code, "");
        EUGeneralHelper.ad_mob_reward_ad_id = FastSave.getInstance().getString(EUGeneralHelper.reward_code, "");
        EUGeneralHelper.ad_mob_open_ads_ad_id = FastSave.getInstance().getString(EUGeneralHelper.open_code, "");
        EUGeneralHelper.ad_type = FastSave.getInstance().getString(EUGeneralHelper.adtype, "");
        EUGeneralHelper.pub_id = FastSave.getInstance().getString(EUGeneralHelper.pub_id_code, "");

        AdMobConsent();
    }

    private void AdMobConsent() {
        // Ads are skipped and the ad area is hidden when ads were removed or the device is
        // offline. EEA users without stored consent go to the consent process instead of loading
        // ads.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        EUGeneralClass.DoConsentProcess(this, this);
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

    private void AdsProcess() {
        // Ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is set. ad_type "1" uses AdMob requests
        // and views, "2" uses Ad Manager ones, and any other value loads no interstitial.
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

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd() {
        Bundle extras = new Bundle();
        // The "npa" extra is attached to requests only when SHOW_NON_PERSONALIZE_ADS is set.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            if (EUGeneralHelper.ad_type.equals("1")) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else if (EUGeneralHelper.ad_type.equals("2")) {
                banner_manager_request = new AdManagerAdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
        } else {
            if (EUGeneralHelper.ad_type.equals("1")) {
                banner_adRequest = new AdRequest.Builder()
                        .build();
            } else if (EUGeneralHelper.ad_type.equals("2")) {
                banner_manager_request = new AdManagerAdRequest.Builder()
                        .build();
            }
        }

        // The banner view is created in code and put in ad_layout at full width, in place of the
        // one that an earlier resume added.
        ((RelativeLayout) findViewById(R.id.ad_layout)).removeAllViews();
        // ad_type "1" builds an AdMob banner; the "2" branch below builds an Ad Manager banner.
        // Both use the same banner unit id and full width, and any other type adds no banner.
        if (EUGeneralHelper.ad_type.equals("1")) {
            adView = new AdView(SingleViewActivity.this);
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
            adView.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.addView(adView, params);
        } else if (EUGeneralHelper.ad_type.equals("2")) {
            adManagerAdView = new AdManagerAdView(SingleViewActivity.this);
            AdSize adSize = getAdSize();
            adManagerAdView.setAdSize(adSize);
            adManagerAdView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
            adManagerAdView.loadAd(banner_manager_request);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.addView(adManagerAdView, params);
        }
    }

    private AdSize getAdSize() {
        AdSize adSize = null;
        // On API 30 and above the width comes from the configuration in dp; below that it is
        // derived from display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(SingleViewActivity.this, getResources().getConfiguration().screenWidthDp);
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;
            // Converts pixels to dp, for example 1080 px at density 2.625 gives 411 dp, the unit
            // the adaptive size call expects.
            int adWidth = (int) (adWidthPixels / density);
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(SingleViewActivity.this, adWidth);
        }
        return adSize;
    }

    private void LoadAdMobInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder()
                        .build();
            }

            // The callback keeps the loaded ad in ad_mob_interstitial or clears it on failure;
            // onBackPressed checks that field to decide whether to show an ad.
            InterstitialAd.load(this, EUGeneralHelper.ad_mob_interstitial_ad_id, interstitial_adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            ad_mob_interstitial = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            ad_mob_interstitial = null;
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void LoadAdManagerInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_manager_request = new AdManagerAdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_manager_request = new AdManagerAdRequest.Builder()
                        .build();
            }

            // Same as the AdMob load, but it stores the result in adManagerInterstitialAd.
            AdManagerInterstitialAd.load(this, EUGeneralHelper.ad_mob_interstitial_ad_id, interstitial_manager_request,
                    new AdManagerInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AdManagerInterstitialAd adManagerInterstitialAdmodel) {
                            adManagerInterstitialAd = adManagerInterstitialAdmodel;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            adManagerInterstitialAd = null;
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // An interstitial is shown only if ads are not removed, the device is online, and an ad of
        // the current type has loaded; every other path closes the screen at once.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(this)) {
                if (EUGeneralHelper.ad_type.equals("1")) {
                    if (ad_mob_interstitial != null) {
                        ShowAdMobInterstitialAd();
                    } else {
                        BackScreen();
                    }
                } else if (EUGeneralHelper.ad_type.equals("2")) {
                    if (adManagerInterstitialAd != null) {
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

    private void ShowAdMobInterstitialAd() {
        if (EUGeneralHelper.ad_type.equals("1")) {
            if (ad_mob_interstitial != null) {
                // The ad is shown only while the app process is at least STARTED; otherwise the
                // screen simply closes.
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

    private void DisplayInterstitialAd() {
        if (EUGeneralHelper.ad_type.equals("1")) {
            if (ad_mob_interstitial != null) {
                // Dismissal closes the screen, so with an ad the back action finishes only after
                // the ad is gone.
                ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.e("TAG", "The ad was dismissed.");
                        BackScreen();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e("TAG", "The ad failed to show.");
                        // Closes the screen as a dismissal would, and drops the ad.
                        ad_mob_interstitial = null;
                        BackScreen();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared once shown so the same ad object is not shown again.
                        ad_mob_interstitial = null;
                        Log.e("TAG", "The ad was shown.");
                    }
                });
            }

            ad_mob_interstitial.show(SingleViewActivity.this);
        } else if (EUGeneralHelper.ad_type.equals("2")) {
            if (adManagerInterstitialAd != null) {
                adManagerInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.e("TAG", "The ad was dismissed.");
                        BackScreen();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.e("TAG", "The ad failed to show.");
                        // Closes the screen as a dismissal would, and drops the ad.
                        adManagerInterstitialAd = null;
                        BackScreen();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        adManagerInterstitialAd = null;
                        Log.e("TAG", "The ad was shown.");
                    }
                });
            }

            adManagerInterstitialAd.show(SingleViewActivity.this);
        }

        // Set right after show is requested; the dismissal callback later sets it back to true
        // through BackScreen.
        EUGeneralHelper.is_show_open_ad = false;
    }

    private void BackScreen() {
        // Sets the shared open-ad flag back to true, then finishes with no exit animation.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
