// Stands in for com.thefinestartist:ytpa (YouTubeUrlParser), which no registry here serves: the video id
// of a youtube.com/watch?v=, youtu.be/ or /embed/ URL.
package com.thefinestartist.ytpa.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeUrlParser {
    private static final Pattern ID = Pattern.compile("(?:v=|youtu\\.be/|/embed/|/v/)([\\w-]{11})");

    public static String getVideoId(String url) {
        Matcher m = ID.matcher(url == null ? "" : url);
        return m.find() ? m.group(1) : null;
    }
}
