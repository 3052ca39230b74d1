/*
 * Robolectric tests of playback from the details screen. They cover a trailer token sent to
 * YouTube and choosing a quality and starting PlayerActivity with the redirected link and the
 * subtitles. They also cover the warning shown on mobile data, the player's title and timed cue,
 * and casting to a device and back. onWifi runs before each test, so playback goes ahead without
 * the warning unless a test switches to mobile data.
 */
package com.evlevio.hdmoviestrailer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evlevio.hdmoviestrailer.connection.RestAdapter;
import com.evlevio.hdmoviestrailer.model.Srt;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayTest extends ServerTestCase {

    @Before
    public void onWifi() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    private static void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the network type, subtype 0, available and the
        // connected state, so the app sees an active connection of the given type.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    // Taps the play button, then the given entry of the popup menu it opens
    private static void playFromPopup(MovieActivity activity, int entry) {
        activity.findViewById(R.id.fabPlay).performClick();
        // The play button opens a popup menu in its own window. The newest root view name belongs
        // to that window, and findList digs its ListView out of it.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView menu = findList(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]));
        // The entry is clicked through the ListView with no item view, which is enough to fire the
        // popup's item listener.
        menu.performItemClick(null, entry, menu.getItemIdAtPosition(entry));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The combined condition makes the loop body never run for a view that is not a ViewGroup,
        // so leaves return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    // Waits for the quality chooser and picks one
    private static void chooseQuality(int position) throws InterruptedException {
        // The quality chooser appears only after background work, so the test waits for a dialog
        // that has a list before clicking.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
    }

    private static Intent waitForStart(MovieActivity activity, Class<?> started) throws InterruptedException {
        // peekNextStartedActivity leaves the intent in place for the getNextStartedActivity call
        // below, which removes it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aTrailerTokenOpensTheTrailerOrSaysToInstallAnApp() throws Exception {
        MovieActivity activity = openMovie(movie("Iron Comet"));
        activity.findViewById(R.id.fabPlay).performClick();
        // A trailer token becomes a "vnd.youtube:" URI, here with the token "ironcomet04".
        assertEquals(Uri.parse("vnd.youtube:ironcomet04"), shadowOf(activity).getNextStartedActivity().getData());

        // With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
        // resolves the intent. The app is expected to answer that with the toast checked below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.fabPlay).performClick();
        assertEquals("Please Install Youtube to Play Videos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playMovieChoosesQualityAndPlaysTheRedirectedLinkWithSubtitles() throws Exception {
        MovieActivity activity = openMovie(movie("Blue Harbor"));
        playFromPopup(activity, 0);
        // Picks the second quality in the chooser.
        chooseQuality(1);

        Intent player = waitForStart(activity, PlayerActivity.class);
        // The player receives BASE_URL plus "media/movie.mp4", which is where the chosen link ends
        // up after redirects.
        assertEquals(Uri.parse(Config.BASE_URL + "media/movie.mp4"), player.getData());
        assertEquals("Blue Harbor", player.getStringExtra("movie_title"));
        List<?> subtitles = (List<?>) player.getSerializableExtra("subtitle");
        // The whole subtitle list is passed, so the second entry, labelled Spanish, is there too,
        // even though the player loads only the first track.
        assertEquals("Spanish", ((Srt) subtitles.get(1)).getLabel());
    }

    @Test
    public void onMobileDataPlayMovieAsksFirstAndCancelDoesNothing() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        MovieActivity activity = openMovie(movie("Night Train"));
        playFromPopup(activity, 0);

        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.mobile_network_message), shadowOf(warning).getMessage().toString());
        click(warning, DialogInterface.BUTTON_NEGATIVE);
        // The same dialog is still the latest one, so Cancel opened nothing new, and no activity
        // was started.
        assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void playerShowsTheTitleAndTheCueAtItsTime() throws Exception {
        // The subtitle list for movie id 2 is fetched straight from the API and passed to the
        // player the way the details screen passes it.
        List<Srt> subtitles = RestAdapter.createAPI().getSrt("api.php?get=links&id=2").execute().body().getSrt();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .setData(Uri.parse(Config.BASE_URL + "media/movie.mp4"))
                .putExtra("movie_title", "Blue Harbor")
                .putExtra("subtitle", (Serializable) subtitles);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        TextView subtitle = (TextView) player.findViewById(R.id.txtSubtitle);

        assertEquals(Config.BASE_URL + "media/movie.mp4", shadowOf(video).getVideoURIString());
        assertEquals("Blue Harbor", ((TextView) player.findViewById(R.id.txtPlayerTitle)).getText().toString());
        // The first cue covers the start of the video, so it shows once the worker thread has
        // delivered the cues and the ticker has run.
        waitUntil(() -> subtitle.getText().toString().equals("Keep the light burning."));
        video.seekTo(1600);
        // After the seek to 1600 ms the next tick, at most 250 ms later, finds the cue that covers
        // that position.
        waitUntil(() -> subtitle.getText().toString().equals("Until spring."));
    }

    @Test
    public void castingLoadsTheMovieOnTheDeviceUntilTheSessionEnds() throws Exception {
        MovieActivity activity = openMovie(movie("Night Train"));
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar_movie_detail);
        // Pressing the cast item here connects a session, so the next play goes to the device and
        // not to the local player.
        toolbar.getMenu().performIdentifierAction(R.id.media_route_menu_item, 0);
        playFromPopup(activity, 0);
        chooseQuality(0);

        // With a session, playing opens ExpandedControlsActivity. The remote client holds
        // MediaInfo whose content id is the link and whose metadata title is the movie's title.
        waitForStart(activity, ExpandedControlsActivity.class);
        MediaInfo loaded = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession().getRemoteMediaClient().getMediaInfo();
        assertEquals("Night Train", loaded.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(Config.BASE_URL + "media/movie.mp4", loaded.getContentId());

        // A second press ends the session, after which the same steps start PlayerActivity again.
        toolbar.getMenu().performIdentifierAction(R.id.media_route_menu_item, 0);
        playFromPopup(activity, 0);
        chooseQuality(0);
        waitForStart(activity, PlayerActivity.class);
    }
}
