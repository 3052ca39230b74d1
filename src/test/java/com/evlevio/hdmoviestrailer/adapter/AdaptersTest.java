/*
 * Tests SearchAdapter and MoviesAdapter alone, with no server: rows are built by hand from Result
 * objects and bound into view holders under a bare FrameLayout. onNext takes a list and a page
 * number, and the tests show that pages are listed in the order they arrive, not by number, that a
 * null list adds nothing, and that a page sent again replaces its rows. They also check the
 * quality label and its colour on movie posters, one-letter titles, and that a row bound to a
 * second movie before the first one's poster loads ends up with no label and its letter drawable.
 */
package com.evlevio.hdmoviestrailer.adapter;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.evlevio.hdmoviestrailer.Config;
import com.evlevio.hdmoviestrailer.R;
import com.evlevio.hdmoviestrailer.ServerTestCase;
import com.evlevio.hdmoviestrailer.connection.Result;
import com.lid.lib.LabelImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * The quality goes into the video id; a token starting with vnd.youtube: marks a trailer-only
     * movie in these tests.
     */
    private static Result movie(String title, String quality, String token) {
        Result result = new Result();
        result.setVideoTitle(title);
        result.setVideoId(quality);
        result.setVideoToken(token);
        result.setVideoThumbnail("http://localhost:1/poster.png");
        return result;
    }

    private SearchAdapter.MyViewHolder bindSearch(SearchAdapter adapter, int position) {
        // createViewHolder and bindViewHolder are the public RecyclerView.Adapter entry points
        // that call the adapter's onCreateViewHolder and onBindViewHolder.
        SearchAdapter.MyViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private MoviesAdapter.MyViewHolder bindMovies(MoviesAdapter adapter, int position) {
        MoviesAdapter.MyViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void pagesListInTheOrderTheyArrived() {
        SearchAdapter adapter = new SearchAdapter();
        adapter.onNext(Arrays.asList(movie("Later page", "HD", "t")), 2);
        adapter.onNext(Arrays.asList(movie("First", "HD", "t"), movie("Second", "HD", "t")), 1);
        // Page 2 arrives first, then page 1 with two items, then a null page 3: the count is 3,
        // row 0 is Later page and row 2 is Second, so rows follow arrival order and the null list
        // adds none.
        adapter.onNext(null, 3);

        assertEquals(3, adapter.getItemCount());
        assertEquals("Later page", bindSearch(adapter, 0).movTitle.getText().toString());
        assertEquals("Second", bindSearch(adapter, 2).movTitle.getText().toString());
    }

    @Test
    public void qualityLabelsTakeTheirColours() {
        // Config is static and shared by all tests, so each test sets MESSAGE_STATUS itself
        // instead of relying on test order.
        Config.MESSAGE_STATUS = "good";
        String[] qualities = {"SD 360p", "HDCAM", "CAM", "HD 720p", "WEB-DL"};
        // Four qualities have fixed colours; WEB-DL has none, so it expects the generator's colour
        // for its own text.
        int[] colours = {Color.parseColor("#b82257"), Color.parseColor("#c54b0f"), Color.parseColor("#ab9e12"),
                Color.parseColor("#38947c"), ColorGenerator.MATERIAL.getColor("WEB-DL")};
        MoviesAdapter adapter = new MoviesAdapter();
        for (String quality : qualities) {
            // Using the current count as the page number gives the five one-item pages the numbers
            // 0 to 4, so each adds a row instead of replacing one.
            adapter.onNext(Arrays.asList(movie("Night Train", quality, "api.php?get=links&id=1")), adapter.getItemCount());
        }
        for (int i = 0; i < qualities.length; i++) {
            MoviesAdapter.MyViewHolder holder = bindMovies(adapter, i);
            assertEquals(qualities[i], holder.movImage.getLabelText());
            assertEquals(colours[i], holder.movImage.getLabelBackgroundColor());
        }

        // A trailer-only movie keeps its letter drawable and gets no label
        adapter.onNext(Arrays.asList(movie("Iron Comet", "SD", "vnd.youtube:ironcomet04")), 9);
        MoviesAdapter.MyViewHolder trailer = bindMovies(adapter, 5);
        assertEquals("", trailer.movImage.getLabelText());
        assertTrue(trailer.movImage.getDrawable() instanceof TextDrawable);
    }

    @Test
    public void aOneLetterTitleIsListed() {
        SearchAdapter search = new SearchAdapter();
        search.onNext(Arrays.asList(movie("X", "HD", "t")), 1);
        MoviesAdapter movies = new MoviesAdapter();
        movies.onNext(Arrays.asList(movie("Y", "HD", "t")), 1);

        assertEquals("X", bindSearch(search, 0).movTitle.getText().toString());
        assertEquals("Y", bindMovies(movies, 0).movTitle.getText().toString());
    }

    @Test
    public void aPageLoadedAgainShowsItsNewResults() {
        SearchAdapter search = new SearchAdapter();
        search.onNext(Arrays.asList(movie("Old", "HD", "t")), 1);
        bindSearch(search, 0);
        // Page 1 is sent again after a bind, so the adapter has to replace its rows and the rebind
        // below must show the new title.
        search.onNext(Arrays.asList(movie("New", "HD", "t")), 1);
        MoviesAdapter movies = new MoviesAdapter();
        movies.onNext(Arrays.asList(movie("Old", "HD", "t")), 1);
        bindMovies(movies, 0);
        movies.onNext(Arrays.asList(movie("New", "HD", "t")), 1);

        assertEquals("New", bindSearch(search, 0).movTitle.getText().toString());
        assertEquals("New", bindMovies(movies, 0).movTitle.getText().toString());
    }

    // Binds one row to a movie with a poster and then, before the poster arrives, to a trailer
    @SuppressWarnings("unchecked")
    private LabelImageView reuseRow(RecyclerView.Adapter adapter) throws InterruptedException {
        RecyclerView.ViewHolder reused = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(reused, 0);
        adapter.bindViewHolder(reused, 1);
        // A second row with the same poster: once it shows, the first row's request has ended too
        RecyclerView.ViewHolder poster = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(poster, 0);
        LabelImageView posterImage = (LabelImageView) poster.itemView.findViewById(R.id.movImage);
        // waitUntil only runs the main looper, so no server is needed here; it fails after about 4
        // s.
        ServerTestCase.waitUntil(() -> posterImage.getDrawable() instanceof BitmapDrawable);
        return (LabelImageView) reused.itemView.findViewById(R.id.movImage);
    }

    @Test
    public void aReusedRowDropsTheEarlierMoviesLabelAndPoster() throws Exception {
        Config.MESSAGE_STATUS = "good";
        Result withPoster = movie("Night Train", "HD", "t");
        // A file URI to the poster kept in the repository, so the image loads without any network.
        withPoster.setVideoThumbnail(Paths.get("stubs/server/media/poster.png").toUri().toString());
        SearchAdapter search = new SearchAdapter();
        search.onNext(Arrays.asList(withPoster, movie("Iron Comet", "SD", "vnd.youtube:x")), 1);
        MoviesAdapter movies = new MoviesAdapter();
        movies.onNext(Arrays.asList(withPoster, movie("Iron Comet", "SD", "vnd.youtube:x")), 1);

        // For both adapters the reused row must show the trailer's state, meaning the poster that
        // finished for position 0 was not drawn onto it.
        for (LabelImageView row : Arrays.asList(reuseRow(search), reuseRow(movies))) {
            assertEquals("", row.getLabelText());
            assertTrue(row.getDrawable() instanceof TextDrawable);
        }
    }
}
