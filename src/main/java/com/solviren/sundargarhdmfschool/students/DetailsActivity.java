/*
 * Decides how to play the "videopath" extra. If extractYoutubeId finds an id, the path goes to
 * YoutubePlayer and this screen finishes without adding any content. Otherwise it puts its layout
 * under the drawer, picks a title from "videoClass", and streams the video in a VideoView with
 * media controls.
 */
package com.solviren.sundargarhdmfschool.students;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.solviren.sundargarhdmfschool.BaseActivity;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.utils.Constants;
import com.solviren.sundargarhdmfschool.utils.VideoConfig;
import com.solviren.sundargarhdmfschool.utils.YoutubePlayer;

/**
 * Video player. A YouTube link is handed to YoutubePlayer; any other path plays here, from the CDN
 * when it is not a full http address.
 */
public class DetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videopath = getIntent().getStringExtra("videopath");
        String videoClass = getIntent().getStringExtra("videoClass");

        if (VideoConfig.extractYoutubeId(videopath) != null) {
            Intent i = new Intent(this, YoutubePlayer.class);
            i.putExtra("youtubePath", videopath);
            startActivity(i);
            // Finishing here means going back from YoutubePlayer skips this empty screen.
            finish();
            return;
        }

        View contentView = getLayoutInflater().inflate(R.layout.activity_details, null, false);
        mDrawerLayout.addView(contentView, 0);
        // Calling equals on the literal lets a null videoClass through; any value other than
        // "multimedia", null included, gets the class-video title.
        titleTV.setText(getString("multimedia".equals(videoClass) ? R.string.multimedia_video : R.string.video_class));

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // The "http" prefix also matches "https". A path without it is appended to cdnURL as it
        // is, so "/a.mp4" becomes cdnURL + "/a.mp4".
        String url = videopath.startsWith("http") ? videopath : Constants.cdnURL + videopath;
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
}
