package com.evlevio.hdmoviestrailer.connection;

import c.b.f;
import c.b.k;
import c.b.w;
import c.b_2;

import com.evlevio.hdmoviestrailer.model.CallInfo;
import com.evlevio.hdmoviestrailer.model.VideoList;
import com.google.a.i;

/**
 * Every call sends Cache-Control max-age=0, so a cached copy must be revalidated rather than
 * reused as is.
 */
public interface watchMoviesAPI
{
    @f
    @k(a = {"Cache-Control: max-age=0", "Accept: application/json"})
    b_2<MoviesList> getMovies(@w String apitype);

    @f
    @k(a = "Cache-Control: max-age=0")
    b_2<VideoList> getSrt(@w String apitype);

    @f
    @k(a = "Cache-Control: max-age=0")
    b_2<i> getSuggestion(@w String apitype); // returns raw JSON

    @f()
    @k(a = "Cache-Control: max-age=0")
    b_2<CallInfo> getInfo(@w String url);
}
