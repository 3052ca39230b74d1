/*
 * Robolectric tests of the grid screens: the home list and a tap into details, the home popup and
 * its link, and an actor search. The expected movies come from the server that the tests reach
 * through ServerTestCase, which also supplies waitUntil and click. Each test waits for the
 * asynchronous response, then lays the RecyclerView out at a fixed size so that its children
 * exist. Config fields are static and outlive a test, so each test sets the ones it depends on.
 */
package com.evlevio.hdmoviestrailer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evlevio.hdmoviestrailer.connection.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends ServerTestCase {

    // Waits for the server's movies, then lays the list out so that its items exist
    static RecyclerView loadedList(Activity activity, int id, int count) throws InterruptedException {
        final RecyclerView list = (RecyclerView) activity.findViewById(id);
        // Polls until the adapter holds exactly count rows. A count that never matches leaves the
        // outcome to waitUntil.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        // Robolectric does not lay views out by itself, and without this step getChildAt returns
        // null. The 1080 by 1920 size has to fit every position a test reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static String title(RecyclerView list, int position) {
        // A child index equals the adapter position only while the list sits unscrolled at the
        // top.
        return ((TextView) list.getChildAt(position).findViewById(R.id.movTitle)).getText().toString();
    }

    @Test
    public void homeListsAllMoviesAndATapOpensItsDetails() throws Exception {
        // The flag is static and shared, so it is reset here; otherwise a value left by
        // homeShowsThePopupWithItsLink would put a dialog over this test.
        Config.SHOW_POP_MSG = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedList(main, R.id.gridRecyclerView, 6);
        assertEquals("Blue Harbor", title(list, 1));

        list.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Blue Harbor", ((Result) next.getSerializableExtra(MovieActivity.EXTRA_DATA)).getVideoTitle());
    }

    @Test
    public void homeShowsThePopupWithItsLink() {
        Config.SHOW_POP_MSG = true;
        Config.INFO_MESSAGE = "New: Paper Moons";
        Config.INFO_LINK = "https://example.org/news";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New: Paper Moons", shadowOf(popup).getMessage().toString());

        click(popup, DialogInterface.BUTTON_POSITIVE);
        // The positive button only exists because INFO_LINK is not empty. It starts an ACTION_VIEW
        // intent whose data is that link.
        assertEquals(Uri.parse("https://example.org/news"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void resultsListWhatTheServerMatchesForAnActor() throws Exception {
        // These raw keys are the values of GridActivity.EXTRA_QUERY and EXTRA_TYPE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class)
                .putExtra("strQuery", "Anna Bell").putExtra("strType", "actor");
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        RecyclerView list = loadedList(grid, R.id.gridRecyclerView, 2);

        // GridActivity uses the query itself as the toolbar title.
        assertEquals("Anna Bell", ((Toolbar) grid.findViewById(R.id.toolbar_grid)).getTitle());
        assertEquals("Night Train", title(list, 0));
        assertEquals("Blue Harbor", title(list, 1));
    }
}
