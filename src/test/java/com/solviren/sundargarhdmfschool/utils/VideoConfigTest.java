/*
 * Checks that the YouTube id extraction finds the id in every supported link form and gives null
 * for anything else, null input included.
 */
package com.solviren.sundargarhdmfschool.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class VideoConfigTest {

    @Test
    public void extractsIdFromEachYoutubeLinkForm() {
        assertEquals("dQw4w9WgXcQ", VideoConfig.extractYoutubeId("https://www.youtube.com/watch?v=dQw4w9WgXcQ"));
        // The v parameter is found anywhere in the query, not only first, and later parameters are
        // cut off.
        assertEquals("dQw4w9WgXcQ", VideoConfig.extractYoutubeId("https://www.youtube.com/watch?feature=share&v=dQw4w9WgXcQ&t=42"));
        assertEquals("abc_DEF-123", VideoConfig.extractYoutubeId("https://youtu.be/abc_DEF-123?si=xyz"));
        assertEquals("abc_DEF-123", VideoConfig.extractYoutubeId("https://www.youtube.com/embed/abc_DEF-123"));
        assertEquals("abc_DEF-123", VideoConfig.extractYoutubeId("https://youtube.com/live/abc_DEF-123?feature=share"));
        assertEquals("abc_DEF-123", VideoConfig.extractYoutubeId("https://m.youtube.com/shorts/abc_DEF-123"));
    }

    @Test
    public void givesNullForOtherPaths() {
        assertNull(VideoConfig.extractYoutubeId("/uploads/videos/lesson1.mp4"));
        assertNull(VideoConfig.extractYoutubeId("https://cdn.portal.example/videos/watch?v=abc"));
        // A YouTube host alone is not enough, since the channel path carries no video id; a watch
        // path on another host gives null too.
        assertNull(VideoConfig.extractYoutubeId("https://www.youtube.com/channel/UC123"));
        assertNull(VideoConfig.extractYoutubeId(null));
    }
}
