/*
 * Robolectric tests of the movie details screen, opened with movies that the server from
 * ServerTestCase knows, through its openMovie and movie helpers. They check the fields shown, the
 * rows hidden when data is missing, and the searches and download page that taps open. They also
 * cover the related list that fills from the server and the native ad card. Config.MESSAGE_STATUS
 * is static, so each test that depends on the download row sets it first.
 */
package com.evlevio.hdmoviestrailer;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.evlevio.hdmoviestrailer.connection.Result;
import com.facebook.ads.AdChoicesView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest extends ServerTestCase {

    private static String text(MovieActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(MovieActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // Taps a list item the way a finger does, for the list's RecyclerTouchListener
    private static void tap(RecyclerView list, int position) {
        // RecyclerTouchListener only reacts to touches dispatched to the list, so performClick
        // would not reach it. A DOWN and an UP are therefore sent at the centre of the child.
        View child = list.getChildAt(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 50 ms after the DOWN, well inside the long-press delay, so the
        // GestureDetector reports a single tap and not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void assertSearch(MovieActivity activity, String type, String query) {
        // getNextStartedActivity removes the intent it returns, so successive assertSearch calls
        // read the started activities in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("strType"));
        assertEquals(query, intent.getStringExtra("strQuery"));
    }

    @Test
    public void detailsOfAFullMovie() throws Exception {
        // With the status "good" the download row is expected to show.
        Config.MESSAGE_STATUS = "good";
        MovieActivity activity = openMovie(movie("Night Train"));

        assertEquals("Night Train", text(activity, R.id.txt_title));
        assertEquals("A night conductor finds a stranger who knows every stop.", text(activity, R.id.movDescription));
        // A rating is shown out of ten.
        assertEquals("7.5/10", text(activity, R.id.txtStar));
        assertEquals("Drama", text(activity, R.id.txtGenre));
        assertEquals("USA", text(activity, R.id.txtCountry));
        // A movie with a picture gets a loaded backdrop, not the letter drawable that stands in
        // for a missing one.
        assertFalse(((ImageView) activity.findViewById(R.id.backdrop)).getDrawable() instanceof TextDrawable);
        assertTrue(shown(activity, R.id.down_layout));
        RecyclerView actors = ListsTest.loadedList(activity, R.id.movActorsDetail, 2);
        // The actor list in the details shows each name in capitals.
        assertEquals("TOM REED", ((TextView) actors.getChildAt(1)).getText().toString());
        assertTrue(shown(activity, R.id.movDirectorDetail));
    }

    @Test
    public void detailsWithoutRatingActorsOrPicture() throws Exception {
        Config.MESSAGE_STATUS = "";
        MovieActivity orchard = openMovie(movie("The Last Orchard"));

        // A movie without a rating shows "N/A". Without actors or a director both the heading and
        // the list are hidden, and without a picture the backdrop is a TextDrawable.
        assertEquals("N/A", text(orchard, R.id.txtStar));
        assertEquals("Family", text(orchard, R.id.txtGenre));
        assertFalse(shown(orchard, R.id.movActors) || shown(orchard, R.id.movActorsDetail));
        assertFalse(shown(orchard, R.id.movDirector) || shown(orchard, R.id.movDirectorDetail));
        assertTrue(((ImageView) orchard.findViewById(R.id.backdrop)).getDrawable() instanceof TextDrawable);
        // Here the download row shows even though the status is empty.
        assertTrue(shown(orchard, R.id.down_layout));

        // A trailer-only movie hides the download row while the status isn't "good"
        assertFalse(shown(openMovie(movie("Iron Comet")), R.id.down_layout));
    }

    @Test
    public void tapsOpenSearchesAndTheDownloadPage() throws Exception {
        Config.MESSAGE_STATUS = "good";
        MovieActivity activity = openMovie(movie("Blue Harbor"));

        // Each tap starts GridActivity with its own search type: "cat" for the genre, "ctr" for
        // the country, then "actor" and "director" for the lists. These are the types the grid
        // passes to the server.
        activity.findViewById(R.id.btn_genre).performClick();
        assertSearch(activity, "cat", "Drama");
        activity.findViewById(R.id.btn_country).performClick();
        assertSearch(activity, "ctr", "USA");
        // The actor list is laid out first so that its children exist for tap.
        tap(ListsTest.loadedList(activity, R.id.movActorsDetail, 2), 1);
        assertSearch(activity, "actor", "Leo Marsh");
        tap(ListsTest.loadedList(activity, R.id.movDirectorDetail, 1), 0);
        assertSearch(activity, "director", "Ira Cole");

        ((Toolbar) activity.findViewById(R.id.toolbar_movie_detail)).getMenu().performIdentifierAction(R.id.action_search, 0);
        ViewGroup searchView = (ViewGroup) activity.findViewById(R.id.search_view_detail);
        assertTrue(searchView.isShown());
        EditText searchText = (EditText) searchView.getChildAt(0);
        searchText.setText("comet");
        searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertSearch(activity, "search", "comet");

        activity.findViewById(R.id.btn_down).performClick();
        // The download button opens BASE_URL plus "get/evlevio.php?id=" and the movie's id, which
        // is 102 for this movie.
        assertEquals(Uri.parse(Config.BASE_URL + "get/evlevio.php?id=102"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void relatedMoviesFillFromTheServerAndATapOpensOne() throws Exception {
        MovieActivity activity = openMovie(movie("Night Train"));
        // The related list fills from a separate server request, so it is waited for like the
        // grid.
        RecyclerView related = ListsTest.loadedList(activity, R.id.relatedRecyclerView, 2);
        assertEquals("Night Train Returns", ListsTest.title(related, 1));

        tap(related, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Night Train Returns", ((Result) intent.getSerializableExtra(MovieActivity.EXTRA_DATA)).getVideoTitle());
    }

    @Test
    public void nativeAdCardIsBound() throws Exception {
        MovieActivity activity = openMovie(movie("Paper Moons"));
        // Runs the tasks posted to the main looper so that the ad callbacks finish before the card
        // is checked.
        shadowOf(getMainLooper()).idle();

        ViewGroup container = (ViewGroup) activity.findViewById(R.id.native_ad_container_first);
        assertEquals(1, container.getChildCount());
        assertEquals("Sample ad", text(activity, R.id.native_ad_title));
        assertEquals("Learn more", text(activity, R.id.native_ad_call_to_action));
        // The ad-choices container receives an AdChoicesView as its first child.
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);
    }
}
