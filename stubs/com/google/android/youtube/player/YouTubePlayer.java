// Stands in for the YouTube Android Player API jar (com.google.android.youtube.player), which no registry
// here serves: only the player style that the video screen passes to ytpa's player activity.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    enum PlayerStyle { DEFAULT, MINIMAL, CHROMELESS }
}
