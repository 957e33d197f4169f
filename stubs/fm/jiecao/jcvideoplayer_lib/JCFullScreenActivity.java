// Stands in for fm.jiecao:jiecaovideoplayer 4.x (JCFullScreenActivity), which no registry here serves:
// it hands the video (a URL or a local path) to whatever app plays video.
package fm.jiecao.jcvideoplayer_lib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class JCFullScreenActivity {
    public static void startActivity(Context context, String url, Class<? extends JCVideoPlayerStandard> player, String title) {
        Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*").putExtra(Intent.EXTRA_TITLE, title);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app can play this video", Toast.LENGTH_SHORT).show();
        }
    }
}
