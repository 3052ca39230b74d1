/*
 * Reads the search type and query from the intent, asks the server for the first page of matching
 * movies, and shows them in a three-column grid. mResults holds the same rows that the adapter
 * gets, in the same order, so an adapter position from a tap indexes straight into it. The request
 * is a relative path built from Config values and sent through RestAdapter. onClick hands the
 * tapped Result to MovieActivity.
 */
package com.evlevio.hdmoviestrailer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evlevio.hdmoviestrailer.adapter.SearchAdapter;
import com.evlevio.hdmoviestrailer.connection.MoviesList;
import com.evlevio.hdmoviestrailer.connection.RestAdapter;
import com.evlevio.hdmoviestrailer.connection.Result;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the movies that the server finds for "strQuery" by the search type in "strType" (search,
 * cat, ctr, actor or director). A tap opens the movie's details.
 */
public class GridActivity extends AppCompatActivity implements ItemClickListener {

    public static final String EXTRA_QUERY = "strQuery";
    public static final String EXTRA_TYPE = "strType";
    /**
     * Filled only in onResponse, together with the adapter, so that onClick can map an adapter
     * position back to its Result.
     */
    private final List<Result> mResults = new ArrayList<>();
    private SearchAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        String query = getIntent().getStringExtra(EXTRA_QUERY);
        String type = getIntent().getStringExtra(EXTRA_TYPE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_grid);
        toolbar.setTitle(query);
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.gridRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SearchAdapter();
        mAdapter.setClickListener(this);
        recyclerView.setAdapter(mAdapter);

        // For type "actor" and query "Anna Bell" the path is
        // "api.php?get=movies&type=actor&q=Anna%20Bell&abc=" followed by Config.DEVICE_NAME_ as it
        // is, then "&page=1". Only the query is encoded, and only page 1 is ever requested.
        String url = Config.SEARCH_URL + type + "&q=" + Uri.encode(query) + "&abc=" + Config.DEVICE_NAME_ + "&page=1";
        RestAdapter.createAPI().getMovies(url).enqueue(new Callback<MoviesList>() {
            @Override
            public void onResponse(Call<MoviesList> call, Response<MoviesList> response) {
                MoviesList moviesList = response.body();
                // A null body or a missing result list leaves the grid empty. onFailure does
                // nothing either, so a failed request shows no message.
                if (moviesList != null && moviesList.getResult() != null) {
                    mResults.addAll(moviesList.getResult());
                    mAdapter.onNext(moviesList.getResult(), 1);
                }
            }

            @Override
            public void onFailure(Call<MoviesList> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent(this, MovieActivity.class);
        // The Result travels as an extra, so it has to be Serializable; the tests read it back
        // with getSerializableExtra.
        intent.putExtra(MovieActivity.EXTRA_DATA, mResults.get(position));
        startActivity(intent);
    }
}
