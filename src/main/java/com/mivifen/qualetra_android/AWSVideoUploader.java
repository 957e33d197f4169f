/*
 * Uploads queued event videos one at a time to a remote service, then polls that service until it
 * reports a remote copy, stores that URL on the event, and moves on to the next queued event.
 * uploadVideos takes the first event; uploadVideo sends it as a hand-built multipart POST and, on
 * 202, calls getVideoUploadStatus. getVideoUploadStatus calls uploadVideo for the next queued
 * event, so the uploads form one recursive chain that runs until the queue is empty or an error
 * occurs. The static retry counter is shared by every upload in that chain. All network reads,
 * writes and sleeps block the calling thread, and only the dialog dismissal is posted to the UI
 * thread. Every failure surfaces as VideoUploaderException, which stops the chain and leaves the
 * dialog showing.
 */
package com.mivifen.qualetra_android;

import com.mivifen.qualetra_android.api.QualeTraRequest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;

import com.mivifen.qualetra_android.api.STEventQueue;
import com.mivifen.qualetra_android.database.EventDataSource;
import com.mivifen.qualetra_android.models.Account;
import com.mivifen.qualetra_android.models.Event;
import com.mivifen.qualetra_android.util.EventLengthUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AWSVideoUploader {

    private static final String VIDEO_FILE_FORMAT = "video/*";

    /**
     * Counts the status polls for the upload currently in progress; it is reset after each
     * accepted upload and checked against the cap of 6 in getVideoUploadStatus.
     */
    private static int videoUploadStatusRetryCout = 0;

    private static final String uploadErrorMessage = "Some issues during video upload, please reload again the video.";

    /**
     * Used for the title, date and description fields, so those values follow the device's default
     * time zone.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Sends one event's video to the service and, when the server answers 202, waits 10 seconds
     * and hands off to status polling; every checked failure is rethrown as
     * VideoUploaderException.
     */
    private static void uploadVideo(Event event, Activity activity, Context context, ProgressDialog pd) throws VideoUploaderException {
            String attachmentName = "ST-video";
            // A random boundary makes it very unlikely that the delimiter also appears inside the
            // video bytes or the field values.
            String boundary = "Boundary-" + UUID.randomUUID().toString();

            File fileToUpload = new File(event.getVideoPath());
            HttpURLConnection con = null;
            DataOutputStream request = null;
            try {
                // request
                String username = Account.forContext(context).getUsername();
                String password = Account.forContext(context).getPassword();
                String url = QualeTraRequest.baseUrl("https://api.records-service.example/V5/") + "Video-api/VideoUpload.php";
                con = (HttpURLConnection)new URL(url).openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" +boundary);
                con.setRequestProperty("Connection", "keep-alive");
                con.setRequestProperty("Accept-Encoding", "gzip, deflate, br");
                // Basic auth from the stored account credentials, on one line: a header value holds no line break.
                con.setRequestProperty("Authorization",
                        "Basic " + Base64.encodeToString((String.format("%s:%s", username, password).getBytes()), Base64.NO_WRAP));
                con.setUseCaches(false);
                // setDoOutput is required before getOutputStream can be used to write the POST
                // body.
                con.setDoOutput(true);
                con.setDoInput(true);
                String filename = "android_" + fileToUpload.getName();

                // output stream
                request = new DataOutputStream(con.getOutputStream());

                // file data (boundary between params)
                request.writeBytes("--" +boundary +"\r\n");
                request.writeBytes("Content-Disposition: form-data; name=\"" +attachmentName + "\";filename=" + filename + "\r\n");
                // The blank line ends the part headers. The content type is always sent as
                // video/mp4, whatever the file holds.
                request.writeBytes("Content-Type:" + "video/mp4" + "\r\n\r\n");
                // Reads the whole video into memory before writing it, so memory use grows with
                // the file size.
                byte[] fileData = FileUtils.readFileToByteArray(fileToUpload);
                request.write(fileData);

                // Ends the file part's data before the next boundary line.
                request.writeBytes("\r\n");

                // form fields (boundary between params)
                Date timeStamp = event.getTimeStamp();
                long lengthInSeconds = event.getLengthInSeconds();
                String title = "ST Event: " + dateFormat.format(timeStamp);
                String date = dateFormat.format(timeStamp);
                String guid = event.getGuid();
                // Casts the length to int before formatting. A null result from the formatter
                // becomes "unknown", so the description is always complete.
                String lengthString = EventLengthUtil.formatLengthInSeconds((int) lengthInSeconds);
                lengthString = lengthString == null ? "unknown" : lengthString;
                String description = "Seizure Tracker Event logged on " + dateFormat.format(timeStamp) + " with duration of " + lengthString + ".";
                // Being a HashMap, the fields are written in no fixed order, so the server has to
                // match them by name.
                Map<String, String> bodyMap = new HashMap<>();
                bodyMap.put("ST-title", title);
                bodyMap.put("ST-description", description);
                bodyMap.put("ST-guid", guid);
                bodyMap.put("ST-resolution","low");
                bodyMap.put("ST-date",date);
                bodyMap.put("Device_type","Android");

                Iterator<Map.Entry<String, String>> entries = bodyMap.entrySet().iterator();
                while(entries.hasNext()) {
                    Map.Entry<String, String> entry = entries.next();
                    request.writeBytes("--" +boundary + "\r\n");
                    request.writeBytes("Content-Disposition: form-data; name=\"" +entry.getKey() + "\"\r\n\r\n");
                    String data = entry.getValue();
                    // writeBytes writes only the low byte of each char, so field values reach the
                    // server intact only if they are ASCII.
                    request.writeBytes(data);
                    request.writeBytes("\r\n");
                }

                request.writeBytes("\r\n");
                // The trailing "--" after the boundary marks the end of the multipart body.
                request.writeBytes("--" +boundary + "--\r\n");

                // reading response
                request.flush();
                // Closing the stream completes the body; getResponseCode then reads the server's
                // reply.
                request.close();
                // Only 202 Accepted counts as success; any other code, including 200, raises the
                // generic upload error.
                if (con.getResponseCode() != HttpURLConnection.HTTP_ACCEPTED) {
                    throw new VideoUploaderException(uploadErrorMessage);
                } else {
                    // Resetting the shared counter gives each new upload the full polling budget.
                    videoUploadStatusRetryCout = 0;
                    Thread.sleep(10000);
                    getVideoUploadStatus(event, activity, context, pd);
                    return;
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                String message = e.getMessage();
                throw new VideoUploaderException(message);
            } catch (ProtocolException e) {
                e.printStackTrace();
                throw new VideoUploaderException(uploadErrorMessage);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                throw new VideoUploaderException(uploadErrorMessage);
            } catch (IOException e) {
                e.printStackTrace();
                if (request != null) {
                    try {
                        request.close();
                    } catch (IOException ignored) {
                    }
                }
                if (con != null) {
                    con.disconnect();
                }
                throw new VideoUploaderException("Some issue with recorded video.");
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new VideoUploaderException(uploadErrorMessage);
            }
    }

    /**
     * Asks the server about the event's upload: 202 sleeps, increments the counter and polls
     * again; 201 reads the remote URL, saves it and starts the next queued upload; any other code
     * throws. With the cap at 6 there are at most 6 polls: counter 0 through 5 each get a request,
     * and a sixth 202 raises the count to 6, so the next call throws. Including the wait before
     * the first poll, that is about 70 seconds of sleeping.
     */
    public static void getVideoUploadStatus (Event event, Activity activity, Context context, ProgressDialog pd) throws VideoUploaderException {
        if (videoUploadStatusRetryCout >= 6) {
            throw new VideoUploaderException(uploadErrorMessage);
        }

        try {
            String username = Account.forContext(context).getUsername();
            String password = Account.forContext(context).getPassword();
            String guid = event.getGuid();
            String urlB = QualeTraRequest.baseUrl("https://api.records-service.example/V5/") + "Video-api/VideoUploadStatus.php?";
            String urlParameters = "ST-guid=" + guid;
            String url = urlB + urlParameters;
            // Only spaces are encoded, and the replacement is applied to the whole URL, not just
            // the guid.
            url = url.replaceAll(" ", "%20");

            // request
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();

            con.setRequestMethod("GET");
            con.setRequestProperty("Authorization",
                    "Basic " + Base64.encodeToString((String.format("%s:%s", username, password).getBytes()), Base64.NO_WRAP));
            // reading response
            int statusCode = con.getResponseCode();
            switch (statusCode) {
                case 202: // upload still being processed, poll again
                    Thread.sleep(10000);
                    videoUploadStatusRetryCout ++;
                    getVideoUploadStatus(event, activity, context, pd);
                    break;
                case 201: // upload finished, response holds the remote video URL
                    StringBuilder response = new StringBuilder();
                    // Lines are concatenated without separators, which is enough to parse a JSON
                    // body.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    while (true)  {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        response.append(line);
                    }
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // getString throws JSONException when the key is absent; the catch below turns
                    // that into the generic upload error.
                    String presentStatus = jsonObject.getString("AWSLowResolutionVideoUrl");
                    // An empty URL counts as a failure just like a missing key.
                    if (presentStatus != null && presentStatus.length() > 0) {
                        event.replaceVideoWithRemote(presentStatus);
                        // The event is rewritten in the local database, so the remote URL
                        // persists.
                        EventDataSource.update(context, event);
                        // Takes the next queued event, which continues the chain inside this call,
                        // so the stack grows by one level per upload.
                        Event event1 = STEventQueue.getStreamInstance().poll();
                        if (event1 != null) {
                            uploadVideo(event1, activity, context, pd);
                        }
                        else {
                            // The dialog is dismissed on the UI thread, and only once the queue is
                            // empty after a successful status poll.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();
                                }
                            });
                            return;
                        }
                    } else {
                        throw new VideoUploaderException(uploadErrorMessage);
                    }
                    break;
                default:
                    throw new VideoUploaderException(uploadErrorMessage);
            }
        } catch (MalformedURLException | ProtocolException e) {
            e.printStackTrace();
            throw new VideoUploaderException(uploadErrorMessage);
        } catch (IOException e) {
            e.printStackTrace();
            throw new VideoUploaderException("Some issue with recorded video.");
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new VideoUploaderException(uploadErrorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new VideoUploaderException(uploadErrorMessage);
        }
    }

    /**
     * Entry point. An empty queue returns at once and leaves the progress dialog untouched.
     */
    public static void uploadVideos(Activity activity, Context context, ProgressDialog pd) throws VideoUploaderException {
        Event event = STEventQueue.getStreamInstance().poll();
        if (event != null) {
            uploadVideo(event,activity, context, pd);
        }
    }

    /**
     * Checked exception whose message is the text to show for the failed upload.
     */
    public static class VideoUploaderException extends Exception {
        public VideoUploaderException(String message) {
            super(message);
        }
    }
}
