/*
 * Plays one YouTube video full screen in landscape, taking the video's URL from the launching
 * intent's youtubePath extra. onCreate sets the window flags and orientation, binds the player
 * view to the activity lifecycle, then initializes it by hand with options. Once the player
 * reports ready, the listener converts the stored URL and loads it. The order matters: videoUrl is
 * set before initialize, so it is available when onReady fires.
 */
package com.solviren.sundargarhdmfschool.utils;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.solviren.sundargarhdmfschool.R;

public class YoutubePlayer extends AppCompatActivity {

    String videoUrl = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoUrl = getIntent().getStringExtra("youtubePath");
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // A manual initialize call with custom options needs automatic initialization turned off;
        // otherwise the library rejects the manual call.
        youTubePlayerView.setEnableAutomaticInitialization(false);
        // The view follows this screen's lifecycle: it pauses on stop and releases its player on
        // destroy.
        getLifecycle().addObserver(youTubePlayerView);
        YouTubePlayerListener listener = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // The value from VideoConfig.extractYoutubeId is passed to loadVideo as the video
                // id, and playback starts at second 0.
                String videoId = VideoConfig.extractYoutubeId(videoUrl);
                youTubePlayer.loadVideo(videoId, 0);
            }
        };
        IFramePlayerOptions options = new IFramePlayerOptions.Builder()
                .controls(1) // enable the player's default controls
                .autoplay(1)
                .build();
        youTubePlayerView.initialize(listener, options);
    }
}
