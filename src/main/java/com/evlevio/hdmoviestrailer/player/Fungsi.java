package com.evlevio.hdmoviestrailer.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evlevio.hdmoviestrailer.model.Vid;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;

/**
 * Helpers for the video links and the error dialog.
 */
public class Fungsi {

    // Hex text of the MD5 of the string
    public static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // The quality labels of the videos, in their order; null for no list
    public static String[] genVidQual(List<Vid> vids) {
        if (vids == null) {
            return null;
        }
        String[] labels = new String[vids.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = vids.get(i).getLabel();
        }
        return labels;
    }

    // The link of the video with that label, or null
    public static String getVid(List<Vid> vids, String label) {
        for (Vid vid : vids) {
            if (vid.getLabel().equals(label)) {
                return vid.getFile();
            }
        }
        return null;
    }

    // Follows the link's redirects and returns the last URL, or null when it can't be reached
    public static String getFinalRedirectedUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.getResponseCode();
            String finalUrl = connection.getURL().toString();
            connection.disconnect();
            return finalUrl;
        } catch (Exception e) {
            return null;
        }
    }

    // A dialog with the title and message; OK finishes the activity when finish is true
    public static void showErrorMessage(final boolean finish, String message, String title, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finish) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
