package com.solviren.sundargarhdmfschool.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells YouTube links from other video paths.
 */
public class VideoConfig {

    private static final Pattern YOUTUBE = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:[^#]*&)?v=|embed/|live/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]+)");

    /**
     * The video id of a youtube.com/watch?v=, youtu.be/, /embed/, /live/ or /shorts/ link, extra
     * query parameters allowed; null for any other path.
     */
    public static String extractYoutubeId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE.matcher(url.trim());
        return matcher.find() ? matcher.group(1) : null;
    }
}
