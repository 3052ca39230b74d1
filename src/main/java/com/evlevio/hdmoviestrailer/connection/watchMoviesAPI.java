/*
 * Declares the Retrofit endpoints served by the client from RestAdapter. Every method takes its
 * URL through @Url, so callers pick the endpoint per call. Cache-Control max-age=0 tells caches to
 * treat stored copies as stale.
 */
package com.evlevio.hdmoviestrailer.connection;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;
import retrofit2.Call;

import com.evlevio.hdmoviestrailer.model.CallInfo;
import com.evlevio.hdmoviestrailer.model.VideoList;
import com.google.gson.JsonElement;

public interface watchMoviesAPI
{
    @GET
    @Headers({"Cache-Control: max-age=0", "Accept: application/json"})
    Call<MoviesList> getMovies(@Url String apitype);

    @GET
    @Headers("Cache-Control: max-age=0")
    Call<VideoList> getSrt(@Url String apitype);

    /**
     * Returning JsonElement lets the caller walk the decrypted JSON tree without a model class.
     */
    @GET
    @Headers("Cache-Control: max-age=0")
    Call<JsonElement> getSuggestion(@Url String apitype); // returns raw JSON

    @GET()
    @Headers("Cache-Control: max-age=0")
    Call<CallInfo> getInfo(@Url String url);
}
