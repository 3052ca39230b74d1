/*
 * Fields are mapped by Gson through their serialized names. url, contentType and title can be set,
 * but duration has no setter, so it stays 0 unless deserialisation fills it. contentType can be
 * set but has no getter here.
 */
package com.evlevio.hdmoviestrailer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The media sent to the cast device. The duration is in seconds; 0 when unknown.
 */
public class MediaItem {

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("content_type")
    private String contentType;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("duration")
    private long duration;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
