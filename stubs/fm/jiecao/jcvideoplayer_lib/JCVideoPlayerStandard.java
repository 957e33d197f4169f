// Stands in for fm.jiecao:jiecaovideoplayer 4.x (JCVideoPlayerStandard), which no registry here serves
// (5.7 is served but has no JCFullScreenActivity and needs the pre-AndroidX support library): only the
// player class that callers pass to JCFullScreenActivity.startActivity.
package fm.jiecao.jcvideoplayer_lib;

public class JCVideoPlayerStandard {
}
