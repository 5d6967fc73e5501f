/*
 * Starts DetailsActivity with a path and a video class and checks where the video plays. A YouTube
 * link is handed to YoutubePlayer, which turns landscape and destroys its WebView with the screen.
 * Any other path plays in the activity's own VideoView, with the CDN address put in front of a
 * relative path. The title follows the video class.
 */
package com.solviren.sundargarhdmfschool.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.utils.Constants;
import com.solviren.sundargarhdmfschool.utils.YoutubePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /**
     * Both extras are strings; the tests pass "videoclass" or "multimedia" as the class.
     */
    private DetailsActivity start(String path, String videoClass) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        intent.putExtra("videopath", path);
        intent.putExtra("videoClass", videoClass);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    @Test
    public void youtubeLinkGoesToYoutubePlayerAndFinishes() {
        DetailsActivity activity = start("https://youtu.be/abc_DEF-123", "videoclass");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayer.class.getName(), next.getComponent().getClassName());
        // The player receives the whole link as given, not just the video id found in it.
        assertEquals("https://youtu.be/abc_DEF-123", next.getStringExtra("youtubePath"));
        assertTrue(activity.isFinishing());
        ActivityController<YoutubePlayer> controller = Robolectric.buildActivity(YoutubePlayer.class, next).setup();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        ViewGroup playerView = controller.get().findViewById(R.id.youtube_player_view);
        // The WebView sits two levels down, as the first child of the player view's first child.
        WebView web = (WebView) ((ViewGroup) playerView.getChildAt(0)).getChildAt(0);
        // Destroying the controller must reach WebView.destroy, which is checked through the
        // WebView's shadow.
        controller.destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void otherPathPlaysHereFromTheCdnUnlessItIsAFullAddress() {
        DetailsActivity multimedia = start("/uploads/videos/cells.mp4", "multimedia");
        VideoView video = multimedia.findViewById(R.id.videoView);
        // A path starting with "/" gets Constants.cdnURL in front, while the full address below
        // plays unchanged.
        assertEquals(Constants.cdnURL + "/uploads/videos/cells.mp4", shadowOf(video).getVideoURIString());
        assertEquals("Multimedia Video", multimedia.titleTV.getText().toString());
        // No other screen is started for a path that is not a YouTube link.
        assertNull(shadowOf(multimedia).getNextStartedActivity());

        DetailsActivity lecture = start("https://videos.example/lesson.mp4", "videoclass");
        VideoView lectureVideo = lecture.findViewById(R.id.videoView);
        assertEquals("https://videos.example/lesson.mp4", shadowOf(lectureVideo).getVideoURIString());
        assertEquals("Video Class", lecture.titleTV.getText().toString());
    }
}
