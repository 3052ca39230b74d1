/*
 * A splash screen that waits 1.5 seconds and then fetches app settings from the server with
 * Retrofit, copying the reply into static Config fields. The reply decides whether MainActivity
 * opens, an update prompt appears, or a network error is shown. onCreate must set app_version and
 * Config.DEVICE_NAME_ before the delayed LoadFirstData runs, because both are read there. If the
 * activity is launched again with REORDER_TO_FRONT after a normal start, it only opens the url
 * extra in a viewer and closes.
 */
package com.evlevio.hdmoviestrailer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evlevio.hdmoviestrailer.connection.RestAdapter;
import com.evlevio.hdmoviestrailer.model.CallInfo;
import com.evlevio.hdmoviestrailer.player.Fungsi;
import com.google.android.gms.iid.InstanceID;
import com.loveplusplus.update.UpdateChecker;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    /**
     * Intent extra keys, read both by startMainActivity and by the relaunch path in onCreate.
     */
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_URL = "url";
    /**
     * Request code for checkPerm's combined request; onRequestPermissionsResult handles only this
     * code.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Set to "1" in onCreate and parsed as an int against the server's app_version, so it must
     * stay numeric.
     */
    public static String app_version;
    /**
     * Static, so it outlives a single instance within the process; it is set on the first normal
     * onCreate and lets later launches be detected.
     */
    public static boolean activityStarted;

    /**
     * Uppercases the first letter at the start and after each whitespace, e.g. "samsung galaxy"
     * gives "Samsung Galaxy"; a non-letter keeps the flag set, so "1abc" gives "1Abc". Null or
     * empty input is returned unchanged.
     */
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;

            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;

            }
            phrase += c;
        }
        return phrase;
    }

    /**
     * The startsWith check is case-sensitive. Manufacturer "Google" with model "Pixel 3" gives
     * "Google Pixel 3", while a model already starting with the manufacturer is used alone; the
     * model is never capitalized in the else branch.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Launch extras override the server's popup values: a msg extra clears the link, and a url
     * extra then sets it. finish() drops the splash from the back stack.
     */
    private void startMainActivity() {
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            if (bd.getString(EXTRA_MSG) != null) {
                Config.SHOW_POP_MSG = true;
                Config.INFO_LINK = "";
                Config.INFO_MESSAGE = bd.getString(EXTRA_MSG);
            }
            if (bd.getString(EXTRA_URL) != null) {
                Config.INFO_LINK = bd.getString(EXTRA_URL);
            }
        }
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    void LoadFirstData(String HTTP_URL) {
        getApplicationContext().getPackageName();
        Config.BASE_URL = HTTP_URL;
        // The abc query parameter carries the device name stored by onCreate.
        String url = Config.CHECK_URL + "&abc=" + Config.DEVICE_NAME_;

        Call<CallInfo> callbacks = RestAdapter.createAPI().getInfo(url);
        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so dialogs and activity starts are allowed here.
        callbacks.enqueue(new Callback<CallInfo>() {
            @Override
            public void onResponse(Call<CallInfo> call, Response<CallInfo> response) {
                final CallInfo resp = response.body();
                // A null body, as with a non-2xx reply, is reported like a connection failure.
                if (resp != null) {
                    Config.MESSAGE_STATUS = resp.v_status;
                    Config.INFO_MESSAGE = resp.video_title;
                    Config.INFO_LINK = resp.video_link;
                    Config.SHOW_POP_MSG = resp.show_pop;
                    // Ad settings are copied only when ads_type is not "0"; otherwise Config keeps
                    // its previous ad values.
                    if (!resp.ads_type.equals("0")) {
                        Config.ADS_TYPE = resp.ads_type;

                        Config.MESSAGE_STATUS = resp.v_status;
                        Config.ADMOB_ID_BANNER = resp.admob_banner;
                        Config.ADMOB_ID_INTER = resp.admob_inter;
                        Config.FB_BANNER = resp.fb_banner;
                        Config.FB_INTER = resp.fb_inter;
                        Config.FB_NATIVE_ID = resp.fb_native_id;
                    }

                    // Both versions must parse as ints, or parseInt throws. For example, server
                    // "2" against local "1" enters the update path, while an equal version goes
                    // straight to MainActivity.
                    if (Integer.parseInt(resp.app_version) > Integer.parseInt(app_version)) {
                        if (resp.app_update.equals("market")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                            builder.setMessage("App Need to Update");
                            builder.setPositiveButton(
                                    "Update",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens the store page for the given package id; the
                                            // splash stays behind it.
                                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + resp.update_market_id));
                                            startActivity(intent);
                                        }
                                    });

                            builder.setNegativeButton(
                                    "Later",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // With a forced update, Later closes the splash
                                            // instead of continuing to MainActivity.
                                            if (resp.app_update_force) {
                                                finish();
                                            } else {
                                                startMainActivity();
                                            }
                                        }
                                    });
                            builder.show();
                        } else {
                            // For any update value other than "market", permissions are requested
                            // and UpdateChecker takes over; MainActivity is not started on this
                            // path.
                            checkPerm();
                            UpdateChecker.checkForDialog(SplashActivity.this);
                        }
                    } else {
                        startMainActivity();
                    }
                } else {
                    Fungsi.showErrorMessage(true, "Oops! Unable to Connect!", "Network Error!", SplashActivity.this);
                }
            }

            @Override
            public void onFailure(Call<CallInfo> call, Throwable t) {
                Fungsi.showErrorMessage(true, "Oops! Unable to Connect! Please try again", "Network Error!", SplashActivity.this);
            }
        });
    }

    /**
     * Only permissions not yet granted are collected, and they are requested together under one
     * code; if all are granted, no request is made.
     */
    public void checkPerm() {

        ArrayList<String> li = new ArrayList<>();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            li.add(Manifest.permission.READ_PHONE_STATE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
            li.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!li.isEmpty())
            ActivityCompat.requestPermissions(this, li.toArray(new String[li.size()]), MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bd = getIntent().getExtras();
        InstanceID.getInstance(this).getId();
        // The relaunch path needs both the static flag and REORDER_TO_FRONT on the intent. A url
        // extra is opened with ACTION_VIEW, and the activity finishes without reloading any data.
        if (activityStarted && getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            if (bd != null) {
                if (bd.getString(EXTRA_URL) != null) {
                    final String url_click = bd.getString(EXTRA_URL);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    i.setData(Uri.parse(url_click));
                    startActivity(i);
                }
            }
            finish();
            return;
        }

        // Set before the delayed load, which compares this value with the server version.
        app_version = String.valueOf(1);
        activityStarted = true;
        Config.DEVICE_NAME_ = getDeviceName();
        new Handler().postDelayed(new Runnable() {
            // Load the server info after a short splash delay, unless the splash was left meanwhile

            @Override
            public void run() {
                if (!isFinishing()) LoadFirstData(Config.BASE_URL);
            }
        }, 1500);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // An empty result array closes the splash; a non-empty one leaves it running
                // whatever was granted.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        String permission = permissions[i];
                        if (Manifest.permission.READ_PHONE_STATE.equals(permission) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                        }
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                        }
                    }
                } else {
                    finish();
                }
                return;
            }
        }
    }
}
