/*
 * Plays two videos side by side, each with its own seek bar, elapsed and total time, mute,
 * pause/play and media-picker button. Each VideoView opens a path saved through VideoPreference.
 * Its prepared listener starts playback, applies the static mute flag, sizes the seek bar and
 * starts a once-a-second Runnable that syncs progress and restarts the video from zero when it
 * stops. Picking media records the slot in AppHelper.doubleResult, and onActivityResult saves the
 * new path and relaunches the activity. Touch gestures change brightness or music volume and
 * toggle the control bars, while onResume loads banner and interstitial ads that the back press
 * can show before finishing.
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
 * Screen with two VideoViews, each with its own controls. Fields without a trailing underscore
 * belong to the first player, and fields with one belong to the second. Mute state and slot
 * choice live in static AppHelper fields, so they outlast this activity when it restarts itself.
 */
public class DoubleViewsActivity extends Activity
{
    VideoView video_view,video_view_;
    SeekBar seekBar,seekBar_;
    TextView tv_start ,tv_end,tv_start_ ,tv_end_;
    ImageView iv_mute,iv_add,iv_pauseplay,iv_mute_,iv_add_,iv_pauseplay_;
    RelativeLayout rl_bottomlayout,rl_bottomlayout_;
    /**
     * Frame sizes copied from each prepared MediaPlayer, recorded only when the view was not
     * already playing at prepare time.
     */
    int videowidth , videoheight , videowidth_ , videoheight_;
    /**
     * Kept from onPrepared so the mute buttons can change volume later; both are null until their
     * video has prepared.
     */
    MediaPlayer mediaPlayer , mediaPlayer_;
    // Each player's pause flag: 1 ends that player's tick loop.
    int paused , paused_;
    /**
     * Overlay parts for the gesture indicator: the percent image is resized against the full
     * image's height to draw a level bar.
     */
    ImageView iv_operation_full, iv_operation_percent, iv_operation, iv_operation_full_, iv_operation_percent_, iv_operation_;
    FrameLayout fl_volume_brightness_layout, fl_volume_brightness_layout_;
    /**
     * Request code shared by both picker launches; which slot the result belongs to is told apart
     * by AppHelper.doubleResult, not by this code.
     */
    final static int OPEN_MEDIA_PICKER = 1;
    /**
     * Built in onCreate and fed every touch from onTouchEvent; its scroll and tap callbacks drive
     * brightness, volume and control-bar visibility.
     */
    GestureDetector gestureDetector;
    /**
     * Static handle set to this in onResume, so it points at the most recently resumed instance.
     */
    public static Activity activity;
    /**
     * Maximum STREAM_MUSIC index, read once in onCreate; it scales slide percentages into volume
     * steps and volume steps into bar height.
     */
    private int mMaxVolume, mMaxVolume_;
    RelativeLayout rel_ad_layout;
    /**
     * Both managers come from the same system service and act on the same STREAM_MUSIC stream, so
     * the two players share one volume level.
     */
    AudioManager audio, audio_;
    /**
     * -1 means no baseline yet; onVolumeSlide captures the current volume on the first scroll
     * event and ACTION_UP resets it to -1 for the next gesture.
     */
    private int mVolume = -1, mVolume_ = -1;
    /**
     * Same -1 sentinel for brightness: the baseline is captured once per gesture so each slide is
     * measured from where the drag began.
     */
    private float mBrightness_ = -1f;

    //Ad Units...
    //AdMob ( Google ) Ad Unit...
    AdView adView;
    /**
     * Banner view for ad type "2"; adView serves type "1". Only the one matching
     * EUGeneralHelper.ad_type is created and added.
     */
    AdManagerAdView adManagerAdView;
    AdRequest banner_adRequest;
    AdManagerAdRequest banner_manager_request;
    AdRequest interstitial_adRequest;
    AdManagerAdRequest interstitial_manager_request;

    /**
     * Loaded interstitial, or null when none is ready; set by the load callback and cleared once
     * shown or when showing fails, so onBackPressed only tries to show a fresh ad.
     */
    InterstitialAd ad_mob_interstitial;
    AdManagerInterstitialAd adManagerInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( R.layout.activity_double_views );

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
        {
            try
            {
                Method m = StrictMode.class.getMethod( "disableDeathOnFileUriExposure" );
                m.invoke( null );
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }


        // Views for the first player; the block after video_view_ looks up the matching
        // second-player views by the same ids with a trailing underscore.
        iv_add = findViewById( R.id.iv_add );
        iv_pauseplay = findViewById( R.id.iv_pauseplay );

        tv_start = findViewById( R.id.tv_start );
        tv_end = findViewById( R.id.tv_end );
        seekBar = findViewById( R.id.seekBar );
        rl_bottomlayout = findViewById( R.id.rl_bottomlayout );

        fl_volume_brightness_layout = findViewById( R.id.fl_volume_brightness_layout );
        iv_operation_full = findViewById( R.id.iv_operation_full );
        iv_operation_percent = findViewById( R.id.iv_operation_percent );
        iv_operation = findViewById( R.id.iv_operation );

        audio = (AudioManager) getSystemService( Context.AUDIO_SERVICE );
        video_view = findViewById( R.id.video_view );

        video_view_ = findViewById( R.id.video_view_ );
        iv_add_ = findViewById( R.id.iv_add_ );
        iv_pauseplay_ = findViewById( R.id.iv_pauseplay_ );

        tv_start_ = findViewById( R.id.tv_start_ );
        tv_end_ = findViewById( R.id.tv_end_ );
        seekBar_ = findViewById( R.id.seekBar_ );
        rl_bottomlayout_ = findViewById( R.id.rl_bottomlayout_ );

        fl_volume_brightness_layout_ = findViewById( R.id.fl_volume_brightness_layout_ );
        iv_operation_full_ = findViewById( R.id.iv_operation_full_ );
        iv_operation_percent_ = findViewById( R.id.iv_operation_percent_ );
        iv_operation_ = findViewById( R.id.iv_operation_ );

        audio_ = (AudioManager) getSystemService( Context.AUDIO_SERVICE );
        // Both maxima come from the same stream, so they are equal; each player's volume code
        // keeps its own copy.
        mMaxVolume = audio.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
        mMaxVolume_ = audio_.getStreamMaxVolume( AudioManager.STREAM_MUSIC );

        iv_mute = findViewById( R.id.iv_mute );
        iv_mute_ = findViewById( R.id.iv_mute_ );

        // The mute icons mirror the static flags, which keep their values across the self-restart
        // done after picking media.
        if (AppHelper.isMutedDoubleOne)
        {
            iv_mute.setImageResource( R.mipmap.mute );
        }
        else
        {
            iv_mute.setImageResource( R.mipmap.unmute );
        }

        if (AppHelper.isMutedDoubleTwo)
        {
            iv_mute_.setImageResource( R.mipmap.mute );
        }
        else
        {
            iv_mute_.setImageResource( R.mipmap.unmute );
        }

        // setVideoPath prepares asynchronously, so the prepared listeners set below are in place
        // before either onPrepared callback runs.
        loadSavedVideo();
        loadSavedVideo_();

        video_view.setOnPreparedListener( new MediaPlayer.OnPreparedListener()
        {

            @Override
            public void onPrepared(MediaPlayer mp)
            {
                // mediaPlayer is assigned only here, so the mute handlers check it for null before
                // calling setVolume.
                mediaPlayer = mp;
                // If the view reports it is already playing it is paused instead; otherwise the
                // size is recorded, slideshow is set to 1 so the next tap takes the slide-down
                // branch, and playback starts.
                if (video_view.isPlaying())
                {
                    video_view.pause();
                }
                else
                {
                    videowidth = mp.getVideoWidth();
                    videoheight = mp.getVideoHeight();
                    AppHelper.slideshow = 1;
                    video_view.start();
                }
                // Mute is reapplied on every prepare, because a freshly prepared MediaPlayer
                // starts at full volume whatever the flag says.
                if (AppHelper.isMutedDoubleOne)
                {
                    mediaPlayer.setVolume( 0f, 0f );
                }
                else
                {
                    mediaPlayer.setVolume( 1f, 1f );
                }
                iv_pauseplay.setImageResource( R.mipmap.pause );

                // The seek bar's range is the duration in milliseconds, so progress values and
                // seekTo positions are both milliseconds.
                seekBar.setMax( video_view.getDuration() );
                tv_end.setText( getTimeForTrackFormat( video_view.getDuration() , true ) );
                // Starts the first player's tick loop one second after preparing; pause/play
                // clicks post further ticks.
                seekBar.postDelayed( onEverySecond, 1000 );
            }
        } );

        video_view_.setOnPreparedListener( new MediaPlayer.OnPreparedListener()
        {

            @Override
            public void onPrepared(MediaPlayer mp_)
            {
                // Same steps as the first player's listener, using the second player's views, flag
                // isMutedDoubleTwo and tick loop onEverySecond_.
                mediaPlayer_ = mp_;
                if (video_view_.isPlaying())
                {
                    video_view_.pause();
                }
                else
                {
                    videowidth_ = mp_.getVideoWidth();
                    videoheight_ = mp_.getVideoHeight();
                    AppHelper.slideshow = 1;
                    video_view_.start();
                }
                if (AppHelper.isMutedDoubleTwo)
                {
                    mediaPlayer_.setVolume( 0f, 0f );
                }
                else
                {
                    mediaPlayer_.setVolume( 1f, 1f );
                }
                iv_pauseplay_.setImageResource( R.mipmap.pause );

                seekBar_.setMax( video_view_.getDuration() );
                tv_end_.setText( getTimeForTrackFormat( video_view_.getDuration() , true ) );
                seekBar_.postDelayed( onEverySecond_, 1000 );
            }
        } );

        //  OnClick Listener...
        PushDownAnim.setPushDownAnimTo( iv_mute , iv_add , iv_pauseplay
            , iv_mute_ , iv_add_ , iv_pauseplay_ ).setScale( 1, 2 ).setDurationPush( 50 ).setDurationRelease( 125 ).setInterpolatorPush( PushDownAnim.DEFAULT_INTERPOLATOR ).setInterpolatorRelease( PushDownAnim.DEFAULT_INTERPOLATOR ).setOnClickListener( view ->
        {

            // One click handler serves all six buttons and dispatches by view identity; each
            // branch touches only its own player's views, flags and static AppHelper fields.
            if (view == iv_mute)
            {
                //Example 1 Mute...
                if (AppHelper.isMutedDoubleOne)
                {
                    AppHelper.isMutedDoubleOne = false;
                    iv_mute.setImageResource( R.mipmap.unmute );
                    if (mediaPlayer != null)
                    {
                        mediaPlayer.setVolume( 1f, 1f );
                    }
                }
                else
                {
                    AppHelper.isMutedDoubleOne = true;
                    iv_mute.setImageResource( R.mipmap.mute );
                    if (mediaPlayer != null)
                    {
                        mediaPlayer.setVolume( 0f, 0f );
                    }
                }

            }
            else if (view == iv_add)
            {
                // doubleResult tells onActivityResult which slot to fill, because both launches
                // use the same request code.
                AppHelper.doubleResult = 1;
                Intent intent = new Intent( DoubleViewsActivity.this, Gallery_Activity.class );
                intent.putExtra( "title", "Select 1 media" );
                // Gallery_Activity reads these extras; only the first entry of whatever it returns
                // is used.
                intent.putExtra( "mode", 3 );
                intent.putExtra( "maxSelection", 1 );
                startActivityForResult( intent, OPEN_MEDIA_PICKER );
            }
            else if (view == iv_pauseplay)
            {
                // Clicks are ignored while the view is not shown.
                if (video_view.isShown())
                {
                    if (video_view.isPlaying())
                    {
                        // The tick posted right after pausing runs once and returns at its paused
                        // check, which ends the loop; the play branch clears the flag first so its
                        // posted tick keeps the loop going.
                        paused = 1;
                        video_view.pause();
                        seekBar.postDelayed( onEverySecond, 1000 );
                        iv_pauseplay.setImageResource( R.mipmap.play );
                    }
                    else
                    {
                        paused = 0;
                        video_view.start();
                        seekBar.postDelayed( onEverySecond, 1000 );
                        iv_pauseplay.setImageResource( R.mipmap.pause );
                    }
                }
            }else if (view == iv_mute_)
            {
                //Example 2 Mute...
                if (AppHelper.isMutedDoubleTwo)
                {
                    AppHelper.isMutedDoubleTwo = false;
                    iv_mute_.setImageResource( R.mipmap.unmute );
                    if (mediaPlayer_ != null)
                    {
                        mediaPlayer_.setVolume( 1f, 1f );
                    }
                }
                else
                {
                    AppHelper.isMutedDoubleTwo = true;
                    iv_mute_.setImageResource( R.mipmap.mute );
                    if (mediaPlayer_ != null)
                    {
                        mediaPlayer_.setVolume( 0f, 0f );
                    }
                }

            }
            else if (view == iv_add_)
            {
                // Slot 2 launch; identical extras, only doubleResult differs.
                AppHelper.doubleResult = 2;
                Intent intent = new Intent( DoubleViewsActivity.this, Gallery_Activity.class );
                intent.putExtra( "title", "Select 1 media" );
                intent.putExtra( "mode", 3 );
                intent.putExtra( "maxSelection", 1 );
                startActivityForResult( intent, OPEN_MEDIA_PICKER );
            }
            else if (view == iv_pauseplay_)
            {
                if (video_view_.isShown())
                {
                    if (video_view_.isPlaying())
                    {
                        // Setting the flag to 1 ends this player's tick loop on its next run.
                        paused_ = 1;
                        video_view_.pause();
                        seekBar_.postDelayed( onEverySecond_, 1000 );
                        iv_pauseplay_.setImageResource( R.mipmap.play );

                    }
                    else
                    {
                        paused_ = 0;
                        video_view_.start();
                        seekBar_.postDelayed( onEverySecond_, 1000 );
                        iv_pauseplay_.setImageResource( R.mipmap.pause );
                    }
                }
            }
        } );


        seekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
        {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Only user drags seek; the tick loop's own setProgress calls arrive with fromUser
                // false, so they do not feed back into seekTo.
                if (fromUser)
                {
                    if (video_view.isShown())
                    {
                        // progress is already in milliseconds because the bar's max was set to the
                        // duration.
                        video_view.seekTo( progress );
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        } );

        // Second player's seek bar, same rule as the first: only user drags seek, within the same
        // millisecond range.
        seekBar_.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
        {

            @Override
            public void onProgressChanged(SeekBar seekBar_, int progress, boolean fromUser)
            {
                if (fromUser)
                {
                    if (video_view_.isShown())
                    {
                        video_view_.seekTo( progress );
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar_)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar_)
            {

            }
        } );

        // onDown, onFling and onScroll all return false, so the detector never claims events and
        // onTouchEvent still reaches its ACTION_UP handling.
        gestureDetector = new GestureDetector( DoubleViewsActivity.this, new GestureDetector.OnGestureListener()
        {

            @Override
            public boolean onDown(MotionEvent e)
            {
                Log.d( "JMQ", "onDown" );
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY)
            {
                Log.d( "JMQ", "onFling" );
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e)
            {
                Log.d( "JMQ", "onLongPress" );

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY)
            {
                // Gestures adjust anything only while the first video view is shown.
                if (video_view.isShown())
                {
                    // The start point comes from the first event in view coordinates and the
                    // current point from the raw Y, and the drag is expressed as a fraction of
                    // screen height, positive upward. Example: height 2000, start y 1500, now 1000
                    // gives (1500 - 1000) / 2000 = 0.25.
                    float mOldX = e1.getX();
                    float mOldY = e1.getY();
                    int y = (int) e2.getRawY();
                    Display disp = getWindowManager().getDefaultDisplay();
                    int windowWidth = disp.getWidth();
                    int windowHeight = disp.getHeight();

                    // The half is chosen by where the drag started: right half changes brightness,
                    // left half changes volume. With width 1080 the split is 540, and a start
                    // exactly at 540 does neither.
                    if (mOldX > windowWidth / 2)
                    {
                        Log.d( "JMQ", "moldx1=" + mOldX );
                        onBrightnessSlide( (mOldY - y) / windowHeight );
                    }
                    if (mOldX < windowWidth / 2)
                        onVolumeSlide( (mOldY - y) / windowHeight );
                }
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e)
            {
                Log.d( "JMQ", "onShowPress" );

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                Log.d( "JMQ", "onSingleTapUp" );

                // The tap's x picks the bar: below the RelativeLayout's width toggles the first
                // player's bar, above it the second's, and exactly equal toggles neither.
                float mOldX = e.getX();
                float mOldY = e.getY();

                RelativeLayout layoutView = findViewById( R.id.RelativeLayout );
                int viewWidth = layoutView.getWidth();

                if (mOldX < viewWidth)
                {
                    // AppHelper.slideshow is one flag shared by both bars and both onPrepared
                    // listeners: 0 plays the slide-up animation, flips the bar's visibility and
                    // sets it to 1; 1 plays slide-down, flips visibility and sets it to 0.
                    if (AppHelper.slideshow == 0)
                    {
                        final Animation animslideup = AnimationUtils.loadAnimation( DoubleViewsActivity.this, R.anim.slide_up );

                        if (video_view.isShown())
                        {
                            rl_bottomlayout.startAnimation( animslideup );

                            if (rl_bottomlayout.getVisibility() != View.VISIBLE)
                            {
                                rl_bottomlayout.setVisibility( View.VISIBLE );
                            }
                            else
                            {
                                rl_bottomlayout.setVisibility( View.GONE );
                            }

                        }
                        AppHelper.slideshow = 1;
                    }
                    else
                    {
                        // While AppHelper.unhidealllayout holds 55 the slide-down branch is
                        // skipped, so slideshow stays 1 and repeated taps change nothing.
                        if (AppHelper.unhidealllayout != 55)
                        {
                            final Animation animdown = AnimationUtils.loadAnimation( DoubleViewsActivity.this, R.anim.slide_down );

                            if (video_view.isShown())
                            {
                                rl_bottomlayout.startAnimation( animdown );

                                if (rl_bottomlayout.getVisibility() == View.VISIBLE)
                                {
                                    rl_bottomlayout.setVisibility( View.GONE );
                                }
                                else
                                {
                                    rl_bottomlayout.setVisibility( View.VISIBLE );
                                }
                            }
                            AppHelper.slideshow = 0;
                        }
                    }
                }

                // Same toggle for the second player's bar, reading and writing the same shared
                // slideshow flag.
                if (mOldX > viewWidth)
                {
                    if (AppHelper.slideshow == 0)
                    {
                        final Animation animslideup = AnimationUtils.loadAnimation( DoubleViewsActivity.this, R.anim.slide_up );

                        if (video_view_.isShown())
                        {
                            rl_bottomlayout_.startAnimation( animslideup );

                            if (rl_bottomlayout_.getVisibility() != View.VISIBLE)
                            {
                                rl_bottomlayout_.setVisibility( View.VISIBLE );
                            }
                            else
                            {
                                rl_bottomlayout_.setVisibility( View.GONE );
                            }

                        }
                        AppHelper.slideshow = 1;
                    }
                    else
                    {
                        if (AppHelper.unhidealllayout != 55)
                        {
                            final Animation animdown = AnimationUtils.loadAnimation( DoubleViewsActivity.this, R.anim.slide_down );

                            if (video_view_.isShown())
                            {
                                rl_bottomlayout_.startAnimation( animdown );

                                if (rl_bottomlayout_.getVisibility() == View.VISIBLE)
                                {
                                    rl_bottomlayout_.setVisibility( View.GONE );
                                }
                                else
                                {
                                    rl_bottomlayout_.setVisibility( View.VISIBLE );
                                }
                            }
                            AppHelper.slideshow = 0;
                        }
                    }
                }

                return false;
            }
        } );

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult( requestCode, resultCode, data );

        // Any exception here, such as reading extras from a null data intent, is printed and the
        // current videos stay as they are.
        try
        {
            // The slot recorded by the button that launched the picker; 0 means no slot was chosen
            // and nothing is updated.
            if (AppHelper.doubleResult != 0)
            {
                if (AppHelper.doubleResult == 1)
                {
                    if (requestCode == OPEN_MEDIA_PICKER)
                    {
                        // AppHelper.activity is a string set elsewhere naming the screen that
                        // returned; "Backpress" or null skips the update.
                        if (AppHelper.activity != null && !AppHelper.activity.equals( "Backpress" ))
                        {
                            if (AppHelper.activity.equals( "Gallery_Activity" ))
                            {
                                // Gallery_Activity returns its selection in the "resultview"
                                // extra; an empty or missing list leaves the slot unchanged.
                                ArrayList<String> result = data.getStringArrayListExtra( "resultview" );

                                if (result != null && result.size() > 0)
                                {
                                    AppHelper.filepath1 = result.get( 0 );

                                    VideoPreference.setVideopath1( "VIDEO_PATH1", AppHelper.filepath1, DoubleViewsActivity.this );
                                    // The new path is saved first, then the activity restarts so
                                    // loadSavedVideo() and loadSavedVideo_() load both saved
                                    // paths from scratch.
                                    finish();
                                    Intent intent = new Intent( DoubleViewsActivity.this, DoubleViewsActivity.class );
                                    startActivity( intent );
                                }
                            }
                            else if (AppHelper.activity.equals( "OpenGallery_Activity" ))
                            {
                                // OpenGallery_Activity returns its selection through its static
                                // imagesSelected list rather than the result intent.
                                if (OpenGallery_Activity.imagesSelected != null && OpenGallery_Activity.imagesSelected.size() > 0)
                                {
                                    AppHelper.filepath1 = OpenGallery_Activity.imagesSelected.get( 0 );

                                    VideoPreference.setVideopath1( "VIDEO_PATH1", AppHelper.filepath1, DoubleViewsActivity.this );
                                    finish();
                                    Intent intent = new Intent( DoubleViewsActivity.this, DoubleViewsActivity.class );
                                    startActivity( intent );
                                }
                            }
                        }
                    }
                }

                else if (AppHelper.doubleResult == 2)
                {
                    // Slot 2 mirrors slot 1, writing filepath2 and the VIDEO_PATH2 preference
                    // before relaunching.
                    if (requestCode == OPEN_MEDIA_PICKER)
                    {
                        if (AppHelper.activity != null && !AppHelper.activity.equals( "Backpress" ))
                        {
                            if (AppHelper.activity.equals( "Gallery_Activity" ))
                            {
                                ArrayList<String> result = data.getStringArrayListExtra( "resultview" );

                                if (result != null && result.size() > 0)
                                {
                                    AppHelper.filepath2 = result.get( 0 );

                                    VideoPreference.setVideopath2( "VIDEO_PATH2", AppHelper.filepath2, DoubleViewsActivity.this );
                                    finish();
                                    Intent intent = new Intent( DoubleViewsActivity.this, DoubleViewsActivity.class );
                                    startActivity( intent );
                                }
                            }
                            else if (AppHelper.activity.equals( "OpenGallery_Activity" ))
                            {
                                if (OpenGallery_Activity.imagesSelected != null && OpenGallery_Activity.imagesSelected.size() > 0)
                                {
                                    AppHelper.filepath2 = OpenGallery_Activity.imagesSelected.get( 0 );

                                    VideoPreference.setVideopath2( "VIDEO_PATH2", AppHelper.filepath2, DoubleViewsActivity.this );
                                    finish();
                                    Intent intent = new Intent( DoubleViewsActivity.this, DoubleViewsActivity.class );
                                    startActivity( intent );
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Ticks once a second to sync the first seek bar and elapsed time. It reposts itself until
     * paused is 1, which only the first player's pause sets. Each pause/play click posts a
     * new run.
     */
    private Runnable onEverySecond = new Runnable()
    {

        public void run()
        {

            // The loop ends only through the flag; while it is 0 every run posts the next one.
            if (paused == 1)
                return;


            // While the view is shown, the bar and elapsed label follow the current position in
            // milliseconds.
            if (seekBar != null && video_view.isShown())
            {

                seekBar.setProgress( video_view.getCurrentPosition() );

                tv_start.setText(getTimeForTrackFormat( video_view.getCurrentPosition() , true ));
            }

            // When the view is not playing, as when it reaches the end, it is sought to zero and
            // restarted, so the video loops for as long as the tick loop runs.
            if (video_view.isPlaying())
            {
                seekBar.postDelayed( onEverySecond, 1000 );
            }
            else
            {
                video_view.seekTo( 0 );
                video_view.start();
                seekBar.postDelayed( onEverySecond, 1000 );
            }
        }
    };

    /**
     * Same tick loop for the second player, stopped by its own flag paused_.
     */
    private Runnable onEverySecond_ = new Runnable()
    {

        public void run()
        {

            // Same flow as onEverySecond: exit on the flag, sync bar and label, then loop from
            // zero when playback stops.
            if (paused_ == 1)
                return;


            if (seekBar_ != null && video_view_.isShown())
            {

                seekBar_.setProgress( video_view_.getCurrentPosition() );

                tv_start_.setText(getTimeForTrackFormat( video_view_.getCurrentPosition() , true ));
            }

            if (video_view_.isPlaying())
            {
                seekBar_.postDelayed( onEverySecond_, 1000 );
            }
            else
            {
                video_view_.seekTo( 0 );
                video_view_.start();
                seekBar_.postDelayed( onEverySecond_, 1000 );
            }
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds by integer division, zero-padding each
     * below 10. Example: 3725000 ms gives hour 1, minutes 62 % 60 = 2, seconds 3725 % 60 = 5,
     * returned as "01:02:05"; 100 hours or more gives a three-digit hour field.
     */
    public static String getTimeForTrackFormat(int timeInMilis, boolean showHour)
    {
        int hour = timeInMilis / (1000 * 60 * 60);
        int minutes = (timeInMilis / (1000 * 60)) % 60;
        int seconds = (timeInMilis / 1000) % 60;

        String strHour = String.valueOf( hour );
        String strMinutes = String.valueOf( minutes );
        String strSeconds = String.valueOf( seconds );


        if (hour < 10)
        {
            strHour = "0" + hour;
        }

        if (minutes < 10)
        {
            strMinutes = "0" + minutes;
        }

        if (seconds < 10)
        {
            strSeconds = "0" + seconds;
        }

        return strHour + ":" + strMinutes + ":" + strSeconds;
    }

    /**
     * 滑动改变亮度 percent:滑动的距离
     */
    private void onBrightnessSlide(float percent)
    {
        // The baseline is read once per gesture. A window that follows the system setting reports
        // -1, which fails the check below and becomes 0.50, so slides start from mid brightness.
        if (mBrightness_ < 0)
        {
            mBrightness_ = getWindow().getAttributes().screenBrightness;
            if (mBrightness_ <= 0.00f)
            {
                mBrightness_ = 0.50f;

            }
            // Only a positive value below 0.01 reaches this floor, because zero and negatives were
            // already replaced by 0.50.
            if (mBrightness_ < 0.01f)
            {
                mBrightness_ = 0.01f;

            }

        }

        // The brightness indicator appears in the second overlay and stays until ACTION_UP hides
        // it.
        fl_volume_brightness_layout_.setVisibility( View.VISIBLE );
        iv_operation_.setVisibility(View.VISIBLE);
        iv_operation_.setImageResource(R.mipmap.brightness);

        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // The slide fraction is added to the gesture's starting brightness, not the previous
        // frame's, because the fraction is measured from where the drag began. Example: baseline
        // 0.5 with 0.25 gives 0.75, while 0.7 gives 1.2 and is clamped to 1.0.
        lpa.screenBrightness = mBrightness_ + percent;
        if (lpa.screenBrightness > 1.0f)
        {
            lpa.screenBrightness = 1.0f;
        }
        else if (lpa.screenBrightness < 0.0f)
        {
            lpa.screenBrightness = 0.0f;
        }
        DoubleViewsActivity.this.getWindow().setAttributes( lpa );

        ViewGroup.LayoutParams lp = iv_operation_percent_.getLayoutParams();
        // The bar's height is the full image's height scaled by the brightness; for a 300 px full
        // image at 0.75 the bar becomes 225 px.
        lp.height = (int) (findViewById( R.id.iv_operation_full ).getLayoutParams().height * lpa.screenBrightness);
        iv_operation_percent_.setLayoutParams( lp );

    }

    /**
     * 滑动改变声音大小
     *
     */
    private void onVolumeSlide(float percent)
    {
        // The baseline is captured only on the first scroll event of a gesture; both stream
        // volumes are read here because the two managers share one stream.
        if (mVolume == -1)
        {
            mVolume = audio.getStreamVolume( AudioManager.STREAM_MUSIC );
            mVolume_ = audio_.getStreamVolume( AudioManager.STREAM_MUSIC );

            if (mVolume < 0)
                mVolume = 0;
        }

        fl_volume_brightness_layout.setVisibility(View.VISIBLE);
        iv_operation.setVisibility(View.VISIBLE);
        iv_operation.setImageResource(R.mipmap.volume);

        // Slide fraction times the maximum is truncated and added to the starting volume, then
        // clamped. Example: max 15, baseline 7, fraction 0.25 gives (int) 3.75 = 3, so 10; a
        // fraction of -1 gives -15 + 7 = -8, clamped to 0.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        // Both managers set the same stream to the same index; flags 0 means no system volume
        // panel is shown.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        audio_.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        ViewGroup.LayoutParams lp = iv_operation_percent.getLayoutParams(); // 重新设置滚动条大小
        // Multiplying before dividing keeps integer precision: index 10, full height 300 px and
        // max 15 give 10 * 300 / 15 = 200 px.
        lp.height = index
            * findViewById(R.id.iv_operation_full).getLayoutParams().height
            / mMaxVolume;
        iv_operation_percent.setLayoutParams(lp);

    }

    /**
     * Loads the first saved path and clears the first player's pause flag so its tick loop runs
     * once playback starts.
     */
    public void loadSavedVideo()
    {

        // The saved path for slot 1 is opened in the first view, which starts async preparation
        // and later triggers its prepared listener.
        String path = VideoPreference.getVideopath1( "VIDEO_PATH1", DoubleViewsActivity.this );
        video_view.setVideoPath( path );

        paused = 0;
    }

    /**
     * Same for the second slot, with the second player's pause flag.
     */
    public void loadSavedVideo_()
    {

        // Slot 2's saved path goes to the second view, which triggers its own prepared listener.
        String path_ = VideoPreference.getVideopath2( "VIDEO_PATH2", DoubleViewsActivity.this );
        video_view_.setVideoPath( path_ );

        paused_ = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Every event first goes to the gesture detector; because the callbacks return false, the
        // end-of-gesture handling below still runs.
        if (gestureDetector.onTouchEvent( event ))
            return true;

        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_UP:
                // Finger lift ends a gesture: both baselines go back to their sentinels so the
                // next drag recaptures them, and both indicator overlays are hidden.
                mVolume = -1;
                fl_volume_brightness_layout.setVisibility(View.GONE);
                iv_operation.setVisibility(View.GONE);
                mBrightness_ = -1f;
                fl_volume_brightness_layout_.setVisibility( View.GONE );
                iv_operation_.setVisibility(View.GONE);

                break;
        }
        return super.onTouchEvent( event );
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, so the ad ids, ad type and consent flow are re-read and banners
        // reloaded each time the screen comes back.
        activity = this;

        //________AdMob ( Google ) Ad Units...

        //________Banner Ad Unit...
        EUGeneralHelper.ad_mob_banner_ad_id = FastSave.getInstance().getString( EUGeneralHelper.banner_code, "" );

        //________Interstitial Ad Unit...
        EUGeneralHelper.ad_mob_interstitial_ad_id = FastSave.getInstance().getString( EUGeneralHelper.interstitial_code, "" );

        //________Native Ad Unit...
        EUGeneralHelper.ad_mob_native_ad_id = FastSave.getInstance().getString( EUGeneralHelper.native_code, "" );

        //________Reward Ad Unit...
        EUGeneralHelper.ad_mob_reward_ad_id = FastSave.getInstance().getString( EUGeneralHelper.reward_code, "" );

        //________Open Ads Ad Unit...
        EUGeneralHelper.ad_mob_open_ads_ad_id = FastSave.getInstance().getString( EUGeneralHelper.open_code, "" );

        // ad_type "1" selects AdMob request and view classes and "2" selects Ad Manager ones; any
        // other value, including the empty default, loads no banner or interstitial.
        EUGeneralHelper.ad_type = FastSave.getInstance().getString( EUGeneralHelper.adtype, "" );
        EUGeneralHelper.pub_id = FastSave.getInstance().getString( EUGeneralHelper.pub_id_code, "" );

        AdMobConsent();
    }

    /**
     * Decides whether ads load: REMOVE_ADS true or no network hides the ad container, an EEA user
     * without recorded consent goes through EUGeneralClass.DoConsentProcess, and everyone else
     * goes to AdsProcess.
     */
    private void AdMobConsent()
    {
        // Every flag here is read from FastSave with false as the default, so a missing key takes
        // the non-EEA, ads-shown path.
        if ( ! FastSave.getInstance().getBoolean( "REMOVE_ADS" , false ) )
        {
            //REMOVE_ADS FALSE
            if ( EUGeneralClass.isOnline( DoubleViewsActivity.this ) )
            {
                //NET CONNECTED
                if ( FastSave.getInstance().getBoolean( "EEA_USER" , false ) )
                {
                    //EEA USER
                    if ( FastSave.getInstance().getBoolean( "ADS_CONSENT_SET" , false ) )
                    {
                        //ADS CONSENT SET
                        AdsProcess();
                    }
                    else
                    {
                        //ADS CONSENT NOT SET
                        EUGeneralClass.DoConsentProcess( DoubleViewsActivity.this, DoubleViewsActivity.this );
                    }
                }
                else
                {
                    //NON EEA USER
                    AdsProcess();
                }
            }
            else
            {
                //NET NOT CONNECTED
                HideViews();
            }
        }
        else
        {
            //REMOVE_ADS TRUE
            HideViews();
        }
    }

    /**
     * Loads only when GOOGLE_PLAY_STORE_USERS_ONLY is true; otherwise the ad container is hidden.
     * The banner is loaded first, then at most one interstitial matching ad_type.
     */
    private void AdsProcess()
    {
        if ( FastSave.getInstance().getBoolean( "GOOGLE_PLAY_STORE_USERS_ONLY" , false ) )
        {
            //GOOGLE PLAY STORE USERS
            LoadAdMobBannerAd();

            if ( EUGeneralHelper.ad_type.equals( "1" ) )
            {
                LoadAdMobInterstitialAd();
            }
            else if ( EUGeneralHelper.ad_type.equals( "2" ) )
            {
                LoadAdManagerInterstitialAd();
            }
        }
        else
        {
            //NON GOOGLE PLAY STORE USERS
            HideViews();
        }
    }

    /**
     * Hides the whole ad container and keeps it in rel_ad_layout; banners already inside it are
     * not removed.
     */
    private void HideViews()
    {
        rel_ad_layout = findViewById( R.id.ad_layout );
        rel_ad_layout.setVisibility( View.GONE );
    }

    private void LoadAdMobBannerAd()
    {
        // The "npa" = "1" extra asks the ad network for non-personalized ads; it is attached only
        // when SHOW_NON_PERSONALIZE_ADS is set.
        Bundle extras = new Bundle();
        extras.putString( "npa", "1" );

        if ( FastSave.getInstance().getBoolean( "SHOW_NON_PERSONALIZE_ADS" , false ) )
        {
            //SHOW NON PERSONALIZE ADS USERS
            if ( EUGeneralHelper.ad_type.equals( "1" ) )
            {
                //AD TYPE ADMOB
                banner_adRequest =
                    new AdRequest.Builder()
                        .addNetworkExtrasBundle( AdMobAdapter.class, extras )
                        .build();
            }
            else if ( EUGeneralHelper.ad_type.equals( "2" ) )
            {
                //AD TYPE AD MANAGER
                banner_manager_request =
                    new AdManagerAdRequest.Builder()
                        .addNetworkExtrasBundle( AdMobAdapter.class, extras )
                        .build();
            }
        }
        else
        {
            //NON SHOW NON PERSONALIZE ADS USERS
            if ( EUGeneralHelper.ad_type.equals( "1" ) )
            {
                //AD TYPE ADMOB
                banner_adRequest =
                    new AdRequest.Builder()
                        .build();
            }
            else if ( EUGeneralHelper.ad_type.equals( "2" ) )
            {
                //AD TYPE AD MANAGER
                banner_manager_request =
                    new AdManagerAdRequest.Builder()
                        .build();
            }
        }

        // The request built above matches this ad_type branch, so each view loads the request for
        // its own type. It takes the place of the banner that an earlier resume added.
        ( (RelativeLayout) findViewById( R.id.ad_layout ) ).removeAllViews();
        // For an ad_type other than "1" or "2" the container was just cleared and nothing is added
        // back.
        if ( EUGeneralHelper.ad_type.equals( "1" ) )
        {
            adView = new AdView( this );
            AdSize adSize = getAdSize();
            adView.setAdSize( adSize );
            adView.setAdUnitId( EUGeneralHelper.ad_mob_banner_ad_id );
            // Loading starts before the view is added; the request field was filled above for this
            // same type.
            adView.loadAd( banner_adRequest );
            RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT );
            ( (RelativeLayout) findViewById( R.id.ad_layout ) ).addView( adView , adParams);
            rel_ad_layout = findViewById( R.id.ad_layout );
        }
        else if ( EUGeneralHelper.ad_type.equals( "2" ) )
        {
            adManagerAdView = new AdManagerAdView(this);
            AdSize adSize = getAdSize();
            adManagerAdView.setAdSize( adSize );
            adManagerAdView.setAdUnitId( EUGeneralHelper.ad_mob_banner_ad_id );
            adManagerAdView.loadAd( banner_manager_request );
            RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT );
            ( (RelativeLayout) findViewById( R.id.ad_layout ) ).addView( adManagerAdView , adParams);
            rel_ad_layout = findViewById( R.id.ad_layout );
        }
    }

    /**
     * Anchored adaptive banners need the screen width in dp; the ad library picks the height for
     * the current orientation.
     */
    private AdSize getAdSize()
    {
        // Determine the screen width in dp to use for the ad width.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R )
        {
            // On API 30 and later the configuration already gives the width in dp.
            int widthDp = getResources()
                .getConfiguration()
                .screenWidthDp;

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize( this, widthDp );
        }
        else
        {
            // Older versions convert pixels to dp by dividing by density and truncating. Example:
            // 1080 px at density 2.75 is 392.7, passed as 392.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics( outMetrics );

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize( this, (int) ( widthPixels / density ) );
        }
    }

    /**
     * Starts an async load; the callback stores the ad or null, and onBackPressed checks the
     * field, so a back press before loading completes simply finishes the screen.
     */
    private void LoadAdMobInterstitialAd()
    {
        try
        {
            Bundle extras = new Bundle();
            extras.putString( "npa", "1" );

            if ( FastSave.getInstance().getBoolean( "SHOW_NON_PERSONALIZE_ADS" , false ) )
            {
                //SHOW NON PERSONALIZE ADS USERS
                interstitial_adRequest =
                    new AdRequest.Builder()
                        .addNetworkExtrasBundle( AdMobAdapter.class, extras )
                        .build();
            }
            else
            {
                //SHOW PERSONALIZE ADS USERS
                interstitial_adRequest =
                    new AdRequest.Builder()
                        .build();
            }

            // The request built above carries the "npa" extra only for non-personalized users; the
            // unit id comes from the value copied in onResume.
            InterstitialAd.load(DoubleViewsActivity.this, EUGeneralHelper.ad_mob_interstitial_ad_id, interstitial_adRequest,
                new InterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
                    {
                        ad_mob_interstitial = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                    {
                        // A failed load leaves the field null, which routes the next back press
                        // straight to BackScreen.
                        ad_mob_interstitial = null;
                    }
                });
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Ad Manager counterpart of LoadAdMobInterstitialAd, using the same interstitial unit id and
     * storing into adManagerInterstitialAd.
     */
    private void LoadAdManagerInterstitialAd()
    {
        try
        {
            Bundle extras = new Bundle();
            extras.putString( "npa", "1" );

            if ( FastSave.getInstance().getBoolean( "SHOW_NON_PERSONALIZE_ADS" , false ) )
            {
                //SHOW NON PERSONALIZE ADS USERS
                interstitial_manager_request =
                    new AdManagerAdRequest.Builder()
                        .addNetworkExtrasBundle( AdMobAdapter.class, extras )
                        .build();
            }
            else
            {
                //SHOW PERSONALIZE ADS USERS
                interstitial_manager_request =
                    new AdManagerAdRequest.Builder()
                        .build();
            }

            AdManagerInterstitialAd.load(DoubleViewsActivity.this, EUGeneralHelper.ad_mob_interstitial_ad_id, interstitial_manager_request,
                new AdManagerInterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd)
                    {
                        adManagerInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                    {
                        adManagerInterstitialAd = null;
                    }
                });
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * The back press never calls super; finishing always happens through BackScreen, either
     * directly or after a shown ad is dismissed or fails.
     */
    @Override
    public void onBackPressed()
    {
        // An ad is shown only when ads are allowed, the device is online and an interstitial of
        // the current ad_type is loaded; every other case finishes at once.
        if ( ! FastSave.getInstance().getBoolean( "REMOVE_ADS" , false ) )
        {
            //REMOVE_ADS FALSE
            if ( EUGeneralClass.isOnline( DoubleViewsActivity.this ) )
            {
                //NET CONNECTED
                if ( EUGeneralHelper.ad_type.equals( "1" ) )
                {
                    //AD TYPE ADMOB
                    if ( ad_mob_interstitial != null )
                    {
                        ShowAdMobInterstitialAd();
                    }
                    else
                    {
                        BackScreen();
                    }
                }
                else if ( EUGeneralHelper.ad_type.equals( "2" ) )
                {
                    //AD TYPE AD MANAGER
                    if ( adManagerInterstitialAd != null )
                    {
                        ShowAdMobInterstitialAd();
                    }
                    else
                    {
                        BackScreen();
                    }
                }
                else
                {
                    BackScreen();
                }
            }
            else
            {
                //NET NOT CONNECTED
                BackScreen();
            }
        }
        else
        {
            //REMOVE_ADS TRUE
            BackScreen();
        }
    }

    /**
     * Shows the loaded ad only while the app process is at least STARTED; if it is in the
     * background, or the ad is gone, the screen finishes without an ad.
     */
    private void ShowAdMobInterstitialAd()
    {
        if ( EUGeneralHelper.ad_type.equals( "1" ) )
        {
            //AD TYPE ADMOB
            if ( ad_mob_interstitial != null )
            {
                if ( ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast( Lifecycle.State.STARTED ) )
                {
                    DisplayInterstitialAd();
                }
                else
                {
                    BackScreen();
                }
            }
            else
            {
                BackScreen();
            }
        }
        else if ( EUGeneralHelper.ad_type.equals( "2" ) )
        {
            //AD TYPE AD MANAGER
            if ( adManagerInterstitialAd != null )
            {
                if ( ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast( Lifecycle.State.STARTED ) )
                {
                    DisplayInterstitialAd();
                }
                else
                {
                    BackScreen();
                }
            }
            else
            {
                BackScreen();
            }
        }
    }

    /**
     * The content callback is attached before show so dismissal and show failure both finish the
     * screen, and a shown ad clears its field so it cannot be shown twice.
     */
    private void DisplayInterstitialAd()
    {
        if ( EUGeneralHelper.ad_type.equals( "1" ) )
        {
            //AD TYPE ADMOB
            if ( ad_mob_interstitial != null )
            {
                ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback()
                {
                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        Log.e("TAG", "The ad was dismissed.");
                        BackScreen();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError)
                    {
                        Log.e("TAG", "The ad failed to show.");
                        // Closes the screen as a dismissal would, and drops the ad.
                        ad_mob_interstitial = null;
                        BackScreen();
                    }

                    @Override
                    public void onAdShowedFullScreenContent()
                    {
                        ad_mob_interstitial = null;
                        Log.e("TAG", "The ad was shown.");
                    }
                });
            }
            // show returns before the ad is dismissed; finishing happens later, in
            // onAdDismissedFullScreenContent.
            ad_mob_interstitial.show( DoubleViewsActivity.this );
        }
        else if ( EUGeneralHelper.ad_type.equals( "2" ) )
        {
            //AD TYPE AD MANAGER
            if ( adManagerInterstitialAd != null )
            {
                adManagerInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                {
                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        Log.e("TAG", "The ad was dismissed.");
                        BackScreen();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError)
                    {
                        Log.e("TAG", "The ad failed to show.");
                        // Closes the screen as a dismissal would, and drops the ad.
                        adManagerInterstitialAd = null;
                        BackScreen();
                    }

                    @Override
                    public void onAdShowedFullScreenContent()
                    {
                        adManagerInterstitialAd = null;
                        Log.e("TAG", "The ad was shown.");
                    }
                });
            }
            // Same as the AdMob branch: the screen finishes from the dismiss or failure callback,
            // not here.
            adManagerInterstitialAd.show( DoubleViewsActivity.this );
        }

        // Runs right after show returns, before any dismissal; BackScreen then sets the flag back
        // to true once the ad closes.
        EUGeneralHelper.is_show_open_ad = false;
    }

    /**
     * Every exit path ends here: it sets is_show_open_ad to true and finishes the activity.
     */
    private void BackScreen()
    {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        // Zero resource ids turn off the exit transition animation.
        overridePendingTransition( 0 , 0 );
    }

}
