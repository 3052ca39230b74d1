package com.evlevio.hdmoviestrailer.connection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of movies as the server sends it.
 */
public class MoviesList {

    @Expose
    @SerializedName("result")
    private List<Result> result = null;

    public List<Result> getResult() {
        return result;
    }
}
