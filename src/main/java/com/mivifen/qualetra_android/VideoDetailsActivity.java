/*
 * Shows one recorded event video, with its thumbnail, date and duration, and lets the user play
 * it, upload it, or confirm its deletion. onCreate loads the event from EventDataSource when a
 * positive id is passed, and otherwise reads the path, timestamp and length from intent extras.
 * The sync button passes login, network and Wi-Fi checks, then calls startawsUploading, which
 * shows a progress dialog and runs awsuploadVideo on a worker thread. awsuploadVideo posts a
 * multipart form, then getVideoUploadStatus polls until the server returns a video URL, and
 * awsVideoUploadSuccess or awsVideoUploadFailure finishes the flow on the UI thread. A separate
 * YouTube path starts when ApiAuthUtil calls onSuccess, which runs uploadVideo on a worker thread;
 * both paths share mVideoPath, mEvent, progress and mMenu across the UI and worker threads.
 */
package com.mivifen.qualetra_android;

import com.mivifen.qualetra_android.api.QualeTraRequest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mivifen.qualetra_android.api.google.ApiAuthUtil;
import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.models.Account;
import com.mivifen.qualetra_android.models.Auth;
import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.util.EventLengthUtil;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.InputStreamContent;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoFileDetails;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatus;
import com.google.common.io.ByteSource;
import com.google.common.io.Files;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;
import com.thefinestartist.ytpa.utils.YouTubeUrlParser;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the ApiAuthUtil listener so that authentication results arrive here: onSuccess starts
 * the YouTube upload, and the four exception callbacks each show an error dialog.
 */
public class VideoDetailsActivity extends AppCompatActivity implements ApiAuthUtil.OnApiAuthenticationListener {

    /**
     * Intent extra keys read by onCreate when no positive event id is supplied; the video path,
     * timestamp and length then come from these extras instead of the database.
     */
    public static String EXTRAS_VIDEO_PATH_KEY = "video path";
    public static String EXTRAS_EVENT_ID_KEY = "event_id";
    public static String EXTRAS_EVENT_TIMESTAMP_KEY = "event_timestamp";
    public static String EXTRAS_EVENT_LENGTH_KEY = "event_length";
    /**
     * Result-intent keys set by uploadVideo when there is no stored event, so the caller learns
     * that the video was uploaded and where it lives.
     */
    public static String EXTRAS_YOUTUBE_UPLOADED_KEY = "youtubeUploaded";
    public static String EXTRAS_YOUTUBE_URL_KEY = "youtubeUrl";

    /**
     * Result-intent keys set by awsVideoUploadSuccess when there is no stored event; the URL key
     * matches the JSON field name that getVideoUploadStatus reads.
     */
    public static String EXTRAS_AWS_UPLOADED_KEY = "awsUploaded";
    public static String EXTRAS_AWS_URL_KEY = "AWSLowResolutionVideoUrl";

    /**
     * This field belongs to each instance, so it is not shared across instances. startawsUploading
     * creates it, and every success or failure path of an upload dismisses it.
     */
    public ProgressDialog progress;

    /**
     * Holds the id taken from the extras; a value of zero or less means no database lookup ran and
     * mEvent stays null.
     */
    private long mEventId;
    private Date mEventTimestamp;
    /**
     * Event length in seconds, turned into readable text by EventLengthUtil for the upload title
     * and description.
     */
    private long mEventLength;
    /**
     * Starts as a local file path; after a successful upload it is replaced by the remote URL, so
     * the URL checks then route playback and hide the sync and delete controls.
     */
    private String mVideoPath;
    /**
     * Non-null only when onCreate received a positive event id; awsuploadVideo and
     * getVideoUploadStatus depend on it for the event guid.
     */
    private Event mEvent;
    private Button playButton;
    private Button syncButton;
    private boolean syncCompleted = false;
    private ApiAuthUtil mApiAuthUtil = null;
    private TextView dateView;
    private TextView durationView;
    private ImageView imageThumbnail;
    private GoogleApiClient client;

    private static final String VIDEO_FILE_FORMAT = "video/*";
    /**
     * Captured in onCreateOptionsMenu so that the upload success handlers can hide the delete item
     * later; it is null until the menu has been created.
     */
    private Menu mMenu;
    /**
     * Counts status polls for one AWS upload; awsuploadVideo resets it to 0 and
     * getVideoUploadStatus stops after six polls.
     */
    private int videoUploadStatusRetryCout = 0;

    /**
     * One pattern shared by the title, the description and the ST-date form field, so all three
     * show the timestamp in exactly the same text.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);

        ViewGroup videoLayout = findViewById(R.id.details_video_content);
        // Keeps the display awake while this layout is showing, so the screen does not sleep
        // during playback or a long upload.
        videoLayout.setKeepScreenOn(true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mApiAuthUtil = new ApiAuthUtil();


        dateView = findViewById(R.id.details_video_date);
        durationView = findViewById(R.id.details_video_duration);

        playButton = findViewById(R.id.details_video_button);
        syncButton = findViewById(R.id.sync_video);
        imageThumbnail = findViewById(R.id.details_video_thumbnail);

        Bundle extras = getIntent().getExtras();

        // The caller must supply a "thumbnail" byte array, because decodeByteArray reads
        // byteArray.length directly.
        byte[] byteArray = getIntent().getByteArrayExtra("thumbnail");
        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        imageThumbnail.setImageBitmap(bmp);

        // The "Date" and "Duration" extras are used only as display text; the uploads build their
        // text from mEventTimestamp and mEventLength.
        dateView.setText("Date: " + extras.getString("Date"));
        durationView.setText("Duration: " + extras.getString("Duration"));

        // A stored event, when present, is the source of truth for length, timestamp and path, and
        // the length and timestamp extras are ignored.
        int eventId = extras.getInt(EXTRAS_EVENT_ID_KEY, 0);
        mEventId = eventId;
        if (eventId > 0) {
            mEvent = EventDataSource.get(this, eventId);
            mEventLength = mEvent.getLengthInSeconds();
            mEventTimestamp = mEvent.getTimeStamp();
            mVideoPath = mEvent.getVideoPath();
        }
        else {
            // With no stored event the timestamp extra is read as epoch milliseconds, and the
            // length arrives as an int that is widened into the long field.
            mEventLength = extras.getInt(EXTRAS_EVENT_LENGTH_KEY);
            mEventTimestamp = new Date(extras.getLong(EXTRAS_EVENT_TIMESTAMP_KEY));
            mVideoPath = extras.getString(EXTRAS_VIDEO_PATH_KEY);
        }

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order of these checks matters: isAWSUrl accepts any http or https URL, so a
                // YouTube link would also match it, and testing YouTube first sends such links to
                // the YouTube player; only a non-URL local path reaches the last branch.
                if(isYoutubeUrl(mVideoPath)) {
                    final Intent intent = new Intent(VideoDetailsActivity.this, YouTubePlayerActivity.class);
                    // The YouTube player receives just the parsed video id rather than the full
                    // URL, and it starts landscape with its own error handling turned off.
                    intent.putExtra("video_id", YouTubeUrlParser.getVideoId(mVideoPath));
                    intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
                    intent.putExtra("orientation", Orientation.AUTO_START_WITH_LANDSCAPE);
                    intent.putExtra("show_audio_ui", true);
                    intent.putExtra("handle_error", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                else if(isAWSUrl(mVideoPath)) {
                    System.out.println("AWS Video url is ....." + mVideoPath);
                    JCFullScreenActivity.startActivity(VideoDetailsActivity.this, mVideoPath, JCVideoPlayerStandard.class, "AWS Video");
                } else {
                    JCFullScreenActivity.startActivity(VideoDetailsActivity.this, mVideoPath, JCVideoPlayerStandard.class, "Event Video");
                }
            }
        });


        // Since isAWSUrl is true for every http or https URL, any remote path hides the sync
        // button, and only local files can be synced.
        if(isYoutubeUrl(mVideoPath)) {
            syncButton.setVisibility(View.GONE);
        } else if(isAWSUrl(mVideoPath)) {
            syncButton.setVisibility(View.GONE);
        }

        syncButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The checks run in this order: login, then any connected network, then Wi-Fi. Only
            // the first one that fails shows a dialog, and an upload starts only after all of them
            // pass or the user accepts the cellular warning.
            if (!Account.forContext(VideoDetailsActivity.this).isLoggedIn()) {

                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(VideoDetailsActivity.this);

                dlgBuilder.setTitle("Error");
                dlgBuilder.setMessage(R.string.sign_in_string);
                dlgBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog errorDialog = dlgBuilder.create();
                errorDialog.show();

            } else if(!isNetworkAvailable()) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(VideoDetailsActivity.this);

                builder1.setTitle("Network Connection");
                builder1.setMessage("A network connection is required for syncing. Check your network status and try again.");
                builder1.setNegativeButton(
                        "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

            } else if(!((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {   //data connection

                AlertDialog.Builder builder1 = new AlertDialog.Builder(VideoDetailsActivity.this);

                builder1.setTitle("Warning:");
                builder1.setMessage("Videos may use large amounts of data to sync. Click Ok if you still want to do this through cell service. You can do this through WiFi later.");
                builder1.setPositiveButton(
                        "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                startawsUploading();
                            }
                        });

                builder1.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            } else {
                // Wi-Fi is connected, so the upload starts without a prompt.
                startawsUploading();
            }
        }
        });
        // Built here but not connected yet; onStart connects it and onStop disconnects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that the upload handlers on worker threads can hide the delete item once the
        // video is remote.
        mMenu = menu;

        getMenuInflater().inflate(R.menu.video_details_menu, mMenu);

        MenuItem deleteItem = mMenu.findItem(R.id.action_delete_video);

        // The later setVisible call decides the final state: the delete item shows only when the
        // path is not an http or https URL, and that test also covers YouTube links.
        deleteItem.setVisible(!isYoutubeUrl(mVideoPath));
        deleteItem.setVisible(!isAWSUrl(mVideoPath));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle button activities
        switch (item.getItemId()) {
            // The Up arrow simply closes the screen and leaves the result unchanged.
            case android.R.id.home:
                this.finish();
                return true;

            case R.id.action_delete_video:
                // The activity deletes nothing itself; on Yes it returns RESULT_OK with "deleted"
                // set to true and finishes, so the choice reaches the caller through the result
                // intent.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                Intent result = new Intent();
                                result.putExtra("deleted", true);
                                setResult(android.app.Activity.RESULT_OK, result);
                                finish();

                                break;

                            // No closes the dialog and leaves the activity and its result as they
                            // were.
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(VideoDetailsActivity.this);
                    builder.setMessage("Are you sure you want to delete this video?")
                            .setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener)
                            .show();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Blocking YouTube upload that must run off the main thread, as onSuccess arranges. It builds
     * unlisted metadata, streams the file in resumable chunks, and on success swaps mVideoPath for
     * the watch URL and either updates the stored event or sets the result intent.
     */
    public void uploadVideo() {

        // The credential comes from Auth for this context; the YouTube client is built fresh on
        // every call.
        YouTube youtube = new YouTube.Builder(Auth.HTTP_TRANSPORT, Auth.JSON_FACTORY, Auth.getCredential(this))
                .setApplicationName("Seizure Tracker API Project").build();

        Video videoObjectDefiningMetadata = new Video();

        VideoFileDetails fileDetails = new VideoFileDetails();

        // The video is uploaded as unlisted.
        VideoStatus status = new VideoStatus();
        status.setPrivacyStatus("unlisted");
        videoObjectDefiningMetadata.setStatus(status);

        VideoSnippet snippet = new VideoSnippet();

        List<String> tags = new ArrayList<String>();
        tags.add("Seizure Tracker Event");

        snippet.setTags(tags);
        videoObjectDefiningMetadata.setSnippet(snippet);

        Calendar now = Calendar.getInstance();
        snippet.setTitle("ST Event: " + dateFormat.format(mEventTimestamp));
        // formatLengthInSeconds may return null, and the description then reads "... with duration
        // of unknown."; the long length is cast to int first.
        String eventLengthStr = EventLengthUtil.formatLengthInSeconds((int)mEventLength);
        if (eventLengthStr == null) {
            eventLengthStr = "unknown";
        }
        snippet.setDescription("Seizure Tracker Event logged on " + dateFormat.format(mEventTimestamp) + " with duration of " + eventLengthStr + ".");

        try {
            // The file is streamed rather than read whole, and its byte length is captured once to
            // serve as the denominator for progress.
            File videoFile = new File(mVideoPath);
            ByteSource byteSource = Files.asByteSource(videoFile);
            InputStream in = byteSource.openStream();

            InputStreamContent mediaContent = new InputStreamContent("video/*", in);
            final Long size = videoFile.length();

            // Requests the snippet, statistics and status parts back in the returned Video; its id
            // is used below.
            YouTube.Videos.Insert videoInsert = youtube.videos().insert(java.util.Arrays.asList("snippet", "statistics", "status"), videoObjectDefiningMetadata, mediaContent);

            MediaHttpUploader uploader = videoInsert.getMediaHttpUploader();
            // Upload in resumable chunks instead of a single direct request.
            uploader.setDirectUploadEnabled(false);

            // 1 << 18 is 262144 bytes (256 KiB), the minimum chunk size MediaHttpUploader accepts,
            // and chunk sizes must be multiples of it; a 1048576-byte file therefore goes up in 4
            // chunks.
            uploader.setChunkSize(1 << 18);
            uploader.setProgressListener(new MediaHttpUploaderProgressListener() {

                @Override
                public void progressChanged(MediaHttpUploader uploader) throws IOException {
                    switch (uploader.getUploadState()) {
                        case INITIATION_STARTED:
                            System.out.println("Initiation Started");
                            break;
                        case INITIATION_COMPLETE:
                            System.out.println("Initiation Completed");
                            break;
                        case MEDIA_IN_PROGRESS:
                            // This is a fraction between 0 and 1, not a percent: 524288 of 1048576
                            // bytes gives 0.5, which the percent formatter below shows as "50%",
                            // and 0.1234 shows as "12.3%" because only one fraction digit is kept.
                            double progressPerc = (double)uploader.getNumBytesUploaded() / size;
                            System.out.println("Upload in progress " + String.valueOf(progressPerc));
                            //Show progress
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    NumberFormat perFormat = NumberFormat.getPercentInstance();
                                    perFormat.setMaximumFractionDigits(1);

                                    progress.setTitle("Uploading to YouTube... (" + perFormat.format(progressPerc) + ")");
                                }
                            });

                            break;
                        case MEDIA_COMPLETE:
                            System.out.println("Upload Completed!");

                            // Toasts need the main thread, so the success toast is posted there
                            // too.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(VideoDetailsActivity.this, "Upload Successful!", Toast.LENGTH_LONG).show();
                                }
                            });
                            break;
                        case NOT_STARTED:
                            System.out.println("Upload Not Started!");
                            break;

                    }
                }
            });

            // Blocks until every chunk has been sent, then returns the created Video with its new
            // id.
            Video returnedVideo = videoInsert.execute();

            Log.d("returnedVideo.id", returnedVideo.getId());
            Log.d("returnedVideo.getPro", returnedVideo.toString());

            // After this swap isYoutubeUrl is true for the path, so Play opens the YouTube player
            // from now on.
            mVideoPath = "http://www.youtube.com/watch?v=" + returnedVideo.getId();

            // For a stored event, the database is updated only if replaceVideoWithRemote returns
            // true; without a stored event, the caller gets the URL through the result intent
            // instead.
            if (mEvent != null) {
                if (!mEvent.replaceVideoWithRemote(mVideoPath))
                    Toast.makeText(getApplicationContext(), "Error deleting video. Please try again.", Toast.LENGTH_LONG).show();
                else  EventDataSource.update(this, mEvent);
            } else {
                Intent result = new Intent();
                result.putExtra(EXTRAS_YOUTUBE_UPLOADED_KEY, true);
                result.putExtra(EXTRAS_YOUTUBE_URL_KEY, mVideoPath);
                setResult(android.app.Activity.RESULT_OK, result);
            }

            // The final UI changes run on the main thread: hide sync and delete, since the video
            // is now remote, and close the progress dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    syncButton.setVisibility(View.GONE);
                    mMenu.findItem(R.id.action_delete_video).setVisible(false);
                    progress.dismiss();
                }
            });

        } catch (final GoogleJsonResponseException e) {
            final String message = e.getDetails().getMessage();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    new androidx.appcompat.app.AlertDialog.Builder(VideoDetailsActivity.this)
                            .setTitle("Error Uploading Video")
                            .setMessage(message)
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) { }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });
        } catch (final SocketTimeoutException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    new androidx.appcompat.app.AlertDialog.Builder(VideoDetailsActivity.this)
                            .setTitle("Error Uploading Video")
                            .setMessage("The request timed out. Please check your network connection and try again.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) { }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });
        } catch (final IOException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    new androidx.appcompat.app.AlertDialog.Builder(VideoDetailsActivity.this)
                            .setTitle("Error Uploading Video")
                            .setMessage("Please check your network connection and try again.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) { }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            final String message = e.getMessage();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    new androidx.appcompat.app.AlertDialog.Builder(VideoDetailsActivity.this)
                            .setTitle("Error Uploading Video")
                            .setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) { }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network getActiveNetworkInfo gives null, and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Must be called on the UI thread because it creates and shows the dialog; the dialog cannot
     * be cancelled, so the back button cannot close it while the worker thread uploads.
     */
    public void startawsUploading() {
        progress = new ProgressDialog(VideoDetailsActivity.this);
        progress.setTitle("Uploading to AWS...");
        progress.setMessage("Do not press the home button or quit this application until your video is done syncing.");
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();

        new Thread(new Runnable() {
            public void run() {
                awsuploadVideo();
            }
        }).start();
    }

    /**
     * Runs on the worker thread from startawsUploading. It posts the video and its metadata as one
     * multipart form, and on a 202 response it waits and then starts polling. A stored event is
     * required for the guid, so a video opened only from extras always ends in the default failure
     * message.
     */
    public void awsuploadVideo() {
        String crlf = "\r\n";
        String twoHyphens = "--";
        // A random UUID in the boundary makes it very unlikely that the delimiter appears inside
        // the video bytes or the field values.
        String boundary = "Boundary-" + UUID.randomUUID().toString();

        if (mEvent == null) {
            awsVideoUploadFailure("");
            return;
        }

        File fileToUpload = new File(mVideoPath);
        String contentType = "video/mp4";

        try
        {
            String userName = Account.forContext(this).getUsername();
            String password = Account.forContext(this).getPassword();

            // QualeTraRequest.baseUrl supplies the API base, with the given URL as a default, and
            // the upload script path is appended to it.
            URL url = new URL(QualeTraRequest.baseUrl("https://api.video-service.example/V5/") + "Video-api/VideoUpload.php");

            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestMethod("POST");

            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            httpUrlConnection.setRequestProperty("Connection", "keep-alive");
            httpUrlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate, br");
            // Basic auth is the Base64 of "username:password"; NO_WRAP keeps the header value on a
            // single line with no trailing newline.
            String authHeaderValue = "Basic " + Base64.encodeToString(String.format("%s:%s", userName, password).getBytes(), Base64.NO_WRAP);
            httpUrlConnection.setRequestProperty("Authorization", authHeaderValue);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);
            String attachmentFileName = "android_" + fileToUpload.getName();

            // Each part is written as "--boundary", CRLF, headers, a blank line, the content, then
            // CRLF; the file part goes first and the text fields follow.
            DataOutputStream request = new DataOutputStream(httpUrlConnection.getOutputStream());

            request.writeBytes(twoHyphens + boundary);
            request.writeBytes(crlf);
            // The filename is prefixed with "android_" and written without quotes, followed by the
            // part's Content-Type header and a blank line.
            request.writeBytes("Content-Disposition: form-data; name=\"ST-video\";filename="+ attachmentFileName + "" + crlf);
            request.writeBytes("Content-Type:"+ contentType + crlf + crlf);
            // The whole video is read into a byte array here, so the full file is held in memory
            // at once.
            request.write(FileUtils.readFileToByteArray(fileToUpload));
            request.writeBytes(crlf);

            final String title = "ST Event: " + dateFormat.format(mEventTimestamp);
            final String eventDate = dateFormat.format(mEventTimestamp);
            final String stGuid = mEvent.getGuid();
            String eventLengthStr = EventLengthUtil.formatLengthInSeconds((int)mEventLength);
            if (eventLengthStr == null) {
                eventLengthStr = "unknown";
            }
            final String description = "Seizure Tracker Event logged on " + dateFormat.format(mEventTimestamp) + " with duration of " + eventLengthStr + ".";

            System.out.println("Event guid" + mEvent.getGuid());

            // HashMap iteration order is unspecified, so the order of these text fields in the
            // body is not fixed; each one is still sent as its own named part.
            Map<String, String> params = new HashMap<>();
            params.put("ST-title", title);
            params.put("ST-description", description);
            params.put("ST-guid", stGuid);
            params.put("ST-resolution", "low");
            params.put("ST-date", eventDate);
            params.put("Device_type", "Android");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                System.out.println(entry.getKey() + " = " + entry.getValue());
                request.writeBytes(twoHyphens + boundary + crlf);
                request.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + crlf + crlf);
                request.writeBytes(entry.getValue().toString());
                request.writeBytes(crlf);
            }
            request.writeBytes(crlf);
            // A closing delimiter is the boundary with "--" added on both sides; it ends the
            // multipart body.
            request.writeBytes(twoHyphens + boundary + twoHyphens + crlf);
            request.flush();
            request.close();
            // getResponseCode completes the request and waits for the server's status line.
            int responseCode = httpUrlConnection.getResponseCode();
            System.out.println("Output from Server" + responseCode + ".... \n");

            // 202 means the server accepted the file for processing: wait 10 s, reset the retry
            // counter so each upload gets the full six polls, then poll. 401 shows a credentials
            // message, and any other code shows the default message.
            if (responseCode == HttpURLConnection.HTTP_ACCEPTED) {
                System.out.println("calling getVideoUploadStatus");
                // wait before polling the upload status
                Thread.sleep(10000);
                videoUploadStatusRetryCout = 0;
                getVideoUploadStatus();
            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                awsVideoUploadFailure("Your username or password were incorrect.");
            } else {
                awsVideoUploadFailure("");
            }
        } catch (UnsupportedEncodingException e) {
            awsVideoUploadFailure("");
            e.printStackTrace();
        } catch (ProtocolException e) {
            awsVideoUploadFailure("");
            e.printStackTrace();
        } catch (MalformedURLException e) {
            awsVideoUploadFailure("");
            e.printStackTrace();
        } catch (IOException e) {
            awsVideoUploadFailure("Some issue with recorded video.");
            e.printStackTrace();
        } catch (InterruptedException e) {
            awsVideoUploadFailure("");
            e.printStackTrace();
        }
    }

    /**
     * Polls the status script by recursion: 201 with a URL means success and 202 means still
     * processing. Counts 0 to 5 each send one request, and a sixth 202 raises the count to 6 so
     * the next call fails; with the initial 10 s wait that comes to about 70 s and seven nested
     * calls at most.
     */
    public void getVideoUploadStatus() {
        if(videoUploadStatusRetryCout < 6) {
            try {
                System.out.println("getVideoUploadStatus started");
                final String userName = Account.forContext(this).getUsername();
                final String password = Account.forContext(this).getPassword();

                final String stGuid = mEvent.getGuid();

                String myUrl = QualeTraRequest.baseUrl("https://api.video-service.example/V5/") + "Video-api/VideoUploadStatus.php?";
                // The guid is the only query parameter, and spaces are the only characters escaped
                // (to %20).
                String params = "ST-guid=" + stGuid;
                String queryParams = (myUrl + params).replaceAll(" ", "%20");
                System.out.println("getVideoUploadStatus url " + queryParams);

                URL url = new URL(queryParams);

                HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setRequestMethod("GET");
                String authHeaderValue = "Basic " + Base64.encodeToString(String.format("%s:%s", userName, password).getBytes(), Base64.NO_WRAP);
                httpUrlConnection.setRequestProperty("Authorization", authHeaderValue);

                int responseCode = httpUrlConnection.getResponseCode();
                System.out.println("Output from Server" + responseCode + ".... \n");

                // 201 means processing is done; the body is read line by line into one JSON
                // string, and the video URL is taken from it.
                if (responseCode == HttpURLConnection.HTTP_CREATED) {
                    final StringBuilder jsonString = new StringBuilder();
                    BufferedReader response = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                    String inputLine;

                    while ((inputLine = response.readLine()) != null)
                        jsonString.append(inputLine);

                    System.out.println("jsonString is" + jsonString);
                    JSONObject jObject = new JSONObject(jsonString.toString());
                    // getString throws JSONException when the key is absent, and the JSONException
                    // catch below turns that into the default failure.
                    final String awsuploadurl = jObject.getString("AWSLowResolutionVideoUrl");
                    System.out.println("AWS URL is" + awsuploadurl);
                    // A present but empty URL still counts as a failure.
                    if (awsuploadurl != null && awsuploadurl.length() > 0) {
                        System.out.println("Upload Completed!");
                        awsVideoUploadSuccess(awsuploadurl);
                    } else {
                        awsVideoUploadFailure("");
                    }
                } else if (responseCode == HttpURLConnection.HTTP_ACCEPTED) {
                    //try again
                    Thread.sleep(10000);
                    videoUploadStatusRetryCout = videoUploadStatusRetryCout + 1;
                    getVideoUploadStatus();
                } else {
                    awsVideoUploadFailure("");
                }
            } catch (MalformedURLException e) {
                awsVideoUploadFailure("");
                e.printStackTrace();
            } catch (ProtocolException e) {
                awsVideoUploadFailure("");
                e.printStackTrace();
            } catch (IOException e) {
                awsVideoUploadFailure("Some issue with recorded video.");
                e.printStackTrace();
            } catch (InterruptedException e) {
                awsVideoUploadFailure("");
                e.printStackTrace();
            } catch (JSONException e) {
                awsVideoUploadFailure("");
                e.printStackTrace();
            }
        } else {
            awsVideoUploadFailure("");
        }
    }

    /**
     * The parameter shadows the field, so the URL is stored into the field first; after that Play
     * and the menu see the remote path. The rest mirrors uploadVideo's handling of a stored event
     * versus the result intent.
     */
    private void awsVideoUploadSuccess(String mVideoPath) {
        this.mVideoPath = mVideoPath;

        if (mEvent != null) {
            if (!mEvent.replaceVideoWithRemote(mVideoPath)) {
                // This method runs on the worker thread, so the toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Error deleting video. Please try again.", Toast.LENGTH_LONG).show();
                    }
                });
            } else  {
                EventDataSource.update(this, mEvent);
            }
        } else {
            Intent result = new Intent();
            result.putExtra(EXTRAS_AWS_UPLOADED_KEY, true);
            result.putExtra(EXTRAS_AWS_URL_KEY, mVideoPath);
            setResult(android.app.Activity.RESULT_OK, result);
        }

        // The success dialog is shown first and the progress dialog closed after it, both on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncButton.setVisibility(View.GONE);
                mMenu.findItem(R.id.action_delete_video).setVisible(false);

                AlertDialog.Builder builder = new AlertDialog.Builder(VideoDetailsActivity.this);
                builder.setTitle("Upload Successful!");
                builder.setMessage("Your video may take a few seconds to process before it's available for viewing.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog errorDialog = builder.create();
                errorDialog.show();

                progress.dismiss();
            }
        });
    }

    /**
     * Can be called from any thread; a null or empty message is replaced by the general text, and
     * the dialog work runs on the UI thread, where the progress dialog is also closed.
     */
    private void awsVideoUploadFailure(String message) {
        final String finalErrorMessage;
        if(message == null || message.length() == 0) {
            finalErrorMessage = "Some issues during video upload, please reload again the video.";
        } else {
            finalErrorMessage = message;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoDetailsActivity.this);
                builder.setTitle("Upload Failed");
                builder.setMessage(finalErrorMessage);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert);

                AlertDialog errorDialog = builder.create();
                errorDialog.show();

                progress.dismiss();
            }
        });
    }

    /**
     * Stores the bare YouTube id as the event's path, not the watch URL that uploadVideo builds.
     */
    private void setupEvent(Video returnedVideo) {
        mEvent.setVideoPath(returnedVideo.getId());

    }

    private Boolean isYoutubeUrl(String url) {
        if((URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) && (url.contains("youtu.be") || url.contains("youtube"))) {
            return true;
        }
        return false;
    }

    private Boolean isAWSUrl(String url) {
        if(URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url) || url.contains("https://s3")) {
            return true;
        }
        return false;
    }


    public long getEventId() {
        return this.mEventId;
    }

    /**
     * The App Indexing view starts only after the client connects; onStop ends the same action
     * before disconnecting, so the two calls stay paired.
     */
    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "VideoDetails Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.qualetra.qualetra/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "VideoDetails Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.qualetra.qualetra/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    /**
     * The YouTube insert blocks on the network, so it runs on a new thread rather than on the
     * thread that delivers this callback.
     */
    @Override
    public void onSuccess() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    uploadVideo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * All four error callbacks show the same kind of dialog with the exception's message;
     * runOnUiThread makes it safe to build the dialog whichever thread the callback arrives on.
     */
    @Override
    public void onGooglePlayServicesAvailabilityException(final GooglePlayServicesAvailabilityException ex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(VideoDetailsActivity.this);

                dlgBuilder.setTitle("YouTube Upload Error");
                dlgBuilder.setMessage("There was an error uploading a video to YouTube. " + ex.getMessage());
                dlgBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = dlgBuilder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void onUserRecoverableAuthException(final UserRecoverableAuthException ex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(VideoDetailsActivity.this);

                dlgBuilder.setTitle("YouTube Upload Error");
                dlgBuilder.setMessage("There was an error uploading a video to YouTube. " + ex.getMessage());
                dlgBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = dlgBuilder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void onIOException(final IOException ex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(VideoDetailsActivity.this);

                dlgBuilder.setTitle("YouTube Upload Error");
                dlgBuilder.setMessage("There was an error uploading a video to YouTube. " + ex.getMessage());
                dlgBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = dlgBuilder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void onGoogleAuthException(final GoogleAuthException ex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(VideoDetailsActivity.this);

                dlgBuilder.setTitle("YouTube Upload Error");
                dlgBuilder.setMessage("There was an error uploading a video to YouTube. " + ex.getMessage());
                dlgBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = dlgBuilder.create();
                alertDialog.show();
            }
        });
    }
}
