/*
 * Starts SplashActivity against the server from ServerTestCase and checks each way it can end:
 * going on to MainActivity with Config filled from the server's info, an update dialog when
 * info.txt names a newer version, a network error dialog when the server is down, and notification
 * extras that set the popup or open a link. Each test first changes info.txt or the server, then
 * starts the splash and runs the main looper until the activity finishes or a dialog appears.
 * Config fields are static, so the values checked are whatever the last splash run wrote.
 */
package com.evlevio.hdmoviestrailer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestCase {

    private SplashActivity startSplash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Advances the main looper clock by 1.5 s so that callbacks posted with delays up to that
        // long have run; the server's answer may still be pending, hence the waitUntil calls that
        // follow.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        return splash;
    }

    private static Intent splashIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    @Test
    public void startReachesMainActivityWithServerInfo() throws Exception {
        final SplashActivity splash = startSplash(splashIntent());
        waitUntil(splash::isFinishing);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // These three values come from info.txt in the copied server data, so editing that file
        // changes what is expected here.
        assertEquals("good", Config.MESSAGE_STATUS);
        assertEquals("native-placement-1", Config.FB_NATIVE_ID);
        assertEquals("Welcome! New movies are added every week.", Config.INFO_MESSAGE);
    }

    @Test
    public void newerVersionOnMarketOffersUpdateAndForcedLaterCloses() throws Exception {
        // Raising app_version makes the server report a version above the app's, which leads to
        // the update dialog.
        setInfo("app_version", "2");
        setInfo("app_update_force", "true");
        final SplashActivity splash = startSplash(splashIntent());
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("App Need to Update", shadowOf(dialog).getMessage().toString());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=com.evlevio.hdmoviestrailer"), shadowOf(splash).getNextStartedActivity().getData());
        // getNextStartedActivity already consumed the market intent, so the null below shows that
        // the negative button under a forced update only finishes the splash and starts nothing.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newerVersionElsewhereAsksPermissionsAndShowsUpdateChecker() throws Exception {
        setInfo("app_version", "2");
        // With app_update set to direct rather than the market route, the splash asks for both
        // permissions under its write-storage request code and shows a different message.
        setInfo("app_update", "direct");
        SplashActivity splash = startSplash(splashIntent());
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("A new version of this app is available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(SplashActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void serverDownShowsNetworkErrorAndOkCloses() throws Exception {
        // Stopping the server before the splash starts makes its info request fail to connect.
        server.stop(0);
        final SplashActivity splash = startSplash(splashIntent());
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Error!", shadowOf(dialog).getTitle().toString());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void notificationExtrasSetThePopupAndARelaunchOpensTheUrl() throws Exception {
        // The msg and url extras are the data a notification would carry.
        final SplashActivity splash = startSplash(splashIntent().putExtra("msg", "New: Paper Moons").putExtra("url", "https://example.org/news"));
        waitUntil(splash::isFinishing);
        assertTrue(Config.SHOW_POP_MSG);
        assertEquals("New: Paper Moons", Config.INFO_MESSAGE);
        assertEquals("https://example.org/news", Config.INFO_LINK);

        SplashActivity relaunch = Robolectric.buildActivity(SplashActivity.class, splashIntent()
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("url", "https://example.org/sale")).setup().get();
        assertEquals(Uri.parse("https://example.org/sale"), shadowOf(relaunch).getNextStartedActivity().getData());
        assertTrue(relaunch.isFinishing());
    }
}
