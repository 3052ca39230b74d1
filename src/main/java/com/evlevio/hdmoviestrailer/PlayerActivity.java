/*
 * Starts the VideoView on the intent's URI straight away. When a subtitle list is passed, it
 * downloads the first track's file on a worker thread and parses the SRT text into Cue objects. It
 * then hands them to the main thread and starts a ticker that matches the video position against
 * them every 250 ms. mCues is only read and written on the main thread. The ticker reposts itself
 * until onDestroy removes it.
 */
package com.evlevio.hdmoviestrailer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.evlevio.hdmoviestrailer.model.Srt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the link in the intent's data with the "movie_title" shown above it, and under it the cue
 * of the first "subtitle" track for the current position.
 */
public class PlayerActivity extends AppCompatActivity {

    /**
     * Accepts a comma or a dot before the milliseconds and any spaces around the arrow, as in
     * "00:00:01,500 --> 00:00:03,000". Groups 1 to 4 hold the start time and groups 5 to 8 the end
     * time.
     */
    private static final Pattern CUE_TIME = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");
    private final Handler mHandler = new Handler();
    private final List<Cue> mCues = new ArrayList<>();
    private VideoView mVideoView;
    private TextView mSubtitleView;

    /**
     * Times are in milliseconds. start is inclusive and end is exclusive, which is the test the
     * ticker applies.
     */
    private static class Cue {
        int start, end;
        StringBuilder text = new StringBuilder();
    }

    // Shows the cue for the current position, four times a second
    private final Runnable mSubtitleTicker = new Runnable() {
        @Override
        public void run() {
            int position = mVideoView.getCurrentPosition();
            String text = "";
            // The loop does not stop at the first hit, so when cues overlap the last matching one
            // is shown. No match leaves text empty, which clears the view between cues.
            for (Cue cue : mCues) {
                if (cue.start <= position && position < cue.end) {
                    text = cue.text.toString();
                }
            }
            mSubtitleView.setText(text);
            mHandler.postDelayed(this, 250);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        mVideoView = (VideoView) findViewById(R.id.videoView);
        mSubtitleView = (TextView) findViewById(R.id.txtSubtitle);
        ((TextView) findViewById(R.id.txtPlayerTitle)).setText(getIntent().getStringExtra("movie_title"));

        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoURI(getIntent().getData());
        mVideoView.start();

        @SuppressWarnings("unchecked")
        List<Srt> subtitles = (List<Srt>) getIntent().getSerializableExtra("subtitle");
        // Only the first track is loaded. A null or empty list starts neither the loader nor the
        // ticker.
        if (subtitles != null && !subtitles.isEmpty()) {
            loadSubtitle(subtitles.get(0).getFile());
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending ticker post so it stops rescheduling itself and touching the VideoView
        // after the activity is gone.
        mHandler.removeCallbacks(mSubtitleTicker);
        super.onDestroy();
    }

    // Reads the SRT file off the main thread, then starts showing its cues
    private void loadSubtitle(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Cue> cues = new ArrayList<>();
                // try-with-resources closes the stream. An error is printed, and any cues parsed
                // before it are still delivered below.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
                    Cue cue = null;
                    for (String line; (line = reader.readLine()) != null; ) {
                        Matcher time = CUE_TIME.matcher(line);
                        // A time line opens a new cue and a blank line closes it. Any other line
                        // is appended to the open cue. The index number that starts each SRT block
                        // follows a blank line or the file start, when cue is null, so it is
                        // skipped.
                        if (time.find()) {
                            cue = new Cue();
                            cue.start = millis(time, 1);
                            cue.end = millis(time, 5);
                            cues.add(cue);
                        } else if (line.trim().isEmpty()) {
                            cue = null;
                        } else if (cue != null) {
                            // Multi-line cue text is joined with "\n", with no leading newline
                            // before the first line.
                            cue.text.append(cue.text.length() > 0 ? "\n" : "").append(line);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cues are built in a local list and added to mCues only on the main thread,
                // so the ticker never sees a half-filled list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCues.addAll(cues);
                        mHandler.post(mSubtitleTicker);
                    }
                });
            }
        }).start();
    }

    /**
     * Uses four consecutive groups as hours, minutes, seconds and milliseconds. For "01:02:03,450"
     * the result is ((1*60+2)*60+3)*1000+450 = 3723450. The last field is taken as a plain number,
     * so ",5" gives 5 ms, not 500.
     */
    private static int millis(Matcher time, int group) {
        return ((Integer.parseInt(time.group(group)) * 60 + Integer.parseInt(time.group(group + 1))) * 60
                + Integer.parseInt(time.group(group + 2))) * 1000 + Integer.parseInt(time.group(group + 3));
    }
}
