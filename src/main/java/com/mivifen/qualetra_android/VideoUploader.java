package com.mivifen.qualetra_android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.mivifen.qualetra_android.api.STEventQueue;
import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.models.Auth;
import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.util.EventLengthUtil;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.InputStreamContent;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoFileDetails;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatus;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Uploads queued event videos one after another as unlisted videos. Each event's local video is
 * replaced with its watch URL once its upload finishes.
 */
public class VideoUploader {

    private static final String VIDEO_FILE_FORMAT = "video/*";

    public static class VideoUploaderException extends Exception {

        public VideoUploaderException(String message) {
            super(message);
        }
    }

    /**
     * After a successful upload this calls itself for the next queued event, so n queued events
     * nest n calls. The first failure throws and stops the chain. The failing event has already
     * been polled from the queue and is not put back here. The progress dialog is dismissed only
     * when the queue runs empty.
     */
    private static void uploadVideo(Event event, Activity activity, Context mContext, ProgressDialog pd) throws VideoUploaderException {
        // This object is used to make YouTube Data API requests.
        YouTube mYouTubeDataApi = new YouTube.Builder(Auth.HTTP_TRANSPORT, Auth.JSON_FACTORY, Auth.getCredential(mContext))
                .setApplicationName("Seizure Tracker API Project")
                .build();

        // Create some metadata for our video upload request
        Video videoObjectDefiningMetadata = new Video();
        VideoFileDetails fd = new VideoFileDetails();
        VideoStatus status = new VideoStatus();

        // Uploaded videos are unlisted
        status.setPrivacyStatus("unlisted");
        videoObjectDefiningMetadata.setStatus(status);

        // Set the metadata for our video file
        VideoSnippet snippet = new VideoSnippet();

        // Tag the video and add the snippet object to the videoObjectDefiningMetadata resource.
        List<String> tags = new ArrayList<>();
        tags.add("Seizure Tracker Event");
        snippet.setTags(tags);
        videoObjectDefiningMetadata.setSnippet(snippet);


        // Apply a title to the video file
        Calendar c = Calendar.getInstance();
        // H, m and s are not zero-padded, so 9:05:03 appears in the title as "9:5:3".
        SimpleDateFormat df = new SimpleDateFormat("MM dd yyyy H:m:s");
        String formattedDate = df.format(event.getTimeStamp());
        snippet.setTitle("ST Event: " + formattedDate);

        // And a description
        String seizureLength = EventLengthUtil.formatLengthInSeconds(event.getLengthInSeconds());
        // When no length can be formatted, the description reads "unknown" instead of "null".
        if (seizureLength == null) {
            seizureLength = "unknown";
        }

        snippet.setDescription("Seizure Tracker Event logged on " + formattedDate + " with duration of " + seizureLength + ".");

        try {

            File videoFile = new File(event.getVideoPath());
            com.google.common.io.ByteSource videoFileByteSource = Files.asByteSource(videoFile);
            // The stream is handed to the uploader and closed once the upload request returns or fails.
            InputStream inputStream = videoFileByteSource.openStream();

            InputStreamContent mediaContent = new InputStreamContent(VIDEO_FILE_FORMAT, inputStream);

            // Get Size in bytes
            final Long size = videoFile.length();

            // Insert the video. The command sends three arguments. The first
            // specifies which information the API request is setting and which
            // information the API response should return. The second argument
            // is the video resource that contains metadata about the new video.
            // The third argument is the actual video content.
            YouTube.Videos.Insert videoInsert = mYouTubeDataApi.videos()
                    .insert(java.util.Arrays.asList("snippet", "statistics", "status"), videoObjectDefiningMetadata, mediaContent);

            // Set the upload type and add an event listener.
            MediaHttpUploader uploader = videoInsert.getMediaHttpUploader();

            // Indicate whether direct media upload is enabled. A value of
            // "True" indicates that direct media upload is enabled and that
            // the entire media content will be uploaded in a single request.
            // A value of "False," which is the default, indicates that the
            // request will use the resumable media upload protocol, which
            // supports the ability to resume an upload operation after a
            // network interruption or other transmission failure, saving
            // time and bandwidth in the event of network failures.
            uploader.setDirectUploadEnabled(false);
            // 262144 bytes is 256 KiB. Resumable uploads with this library need a chunk size that
            // is a multiple of 256 KiB.
            uploader.setChunkSize(262144);

            MediaHttpUploaderProgressListener progressListener = new MediaHttpUploaderProgressListener() {
                public void progressChanged(MediaHttpUploader uploader) throws IOException {
                    switch (uploader.getUploadState()) {
                        case INITIATION_STARTED:
                            System.out.println("Initiation Started");
                            break;
                        case INITIATION_COMPLETE:
                            System.out.println("Initiation Completed");
                            break;
                        case MEDIA_IN_PROGRESS:
                            // Gives a fraction of the file: 524288 bytes uploaded of 1048576
                            // prints 0.5. Because this is double division, an empty file prints
                            // NaN or Infinity instead of throwing.
                            System.out.println("Upload in progress " + ((double) uploader.getNumBytesUploaded()) / size.longValue());
                            break;
                        case MEDIA_COMPLETE:
                            System.out.println("Upload Completed!");
                            // The listener runs on the uploading thread, and a Toast has to be
                            // posted to the main looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "Upload Successful!", Toast.LENGTH_LONG).show();
                                }
                            });
                            break;
                        case NOT_STARTED:
                            System.out.println("Upload Not Started!");
                            break;
                    }
                }
            };
            uploader.setProgressListener(progressListener);

            // Call the API and upload the video.
            Video returnedVideo;
            try {
                returnedVideo = videoInsert.execute();
            } finally {
                inputStream.close();
            }

            Log.d("returnedVideo.id", returnedVideo.getId());
            Log.d("returnedVideo.getPro", returnedVideo.toString());

            String url = "http://www.youtube.com/watch?v=" + returnedVideo.getId();
            event.replaceVideoWithRemote(url);
            // The URL is persisted before the next upload starts, so a later failure does not lose
            // this one.
            EventDataSource.update(mContext, event);
            // Continue with the next queued event, or close the dialog when the queue is empty
            final Event nextEvent = STEventQueue.getStreamInstance().poll();
            if(nextEvent != null){
                uploadVideo(nextEvent,activity,mContext, pd);
            }else {
                // The dialog must be dismissed on the UI thread, and this method may be running
                // off it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                    }
                });

            }
        } catch (GoogleJsonResponseException e) {
            e.printStackTrace();

            String message = e.getDetails() != null ? e.getDetails().getMessage() : e.getMessage();
            throw new VideoUploaderException(message);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            throw new VideoUploaderException("The upload request timed out. Please check your network connection and try again.");
        } catch (IOException e) {
            e.printStackTrace();
            throw new VideoUploaderException("An error occurred while uploading a video to YouTube. Please check your network connection and try again.");
        } catch (Exception e) {
            e.printStackTrace();
            throw new VideoUploaderException(e.getMessage());
        }

    }


    public static void uploadVideos(Activity activity, Context mContext, ProgressDialog pd) throws VideoUploaderException {

        // Does nothing when the queue is empty. In that case the progress dialog is not dismissed
        // here.
        final Event polledEvent = STEventQueue.getStreamInstance().poll();
        if (polledEvent != null) {
            uploadVideo(polledEvent, activity, mContext, pd);
        }
    }


}
