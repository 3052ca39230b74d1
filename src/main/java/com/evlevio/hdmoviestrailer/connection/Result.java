/*
 * Gson-mapped record for one video entry. Each field is bound to a snake_case JSON key through
 * @SerializedName and exposed through plain getters and setters. Every field except id is a
 * String, so numeric-looking values such as rating or duration arrive as text and any parsing is
 * left to callers. Implementing Serializable lets instances be written with Java serialization,
 * which requires any subclass fields to be serializable as well.
 */
package com.evlevio.hdmoviestrailer.connection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Result implements Serializable {

    /**
     * Held as a String under "cat_id", while CatsList keeps the matching category key under "cid".
     */
    @Expose
    @SerializedName("cat_id")
    private String catId;
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Boxed Integer, so a missing or null "id" leaves it null instead of 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("song_production")
    private String songProduction;
    @Expose
    @SerializedName("song_themes")
    private String songThemes;
    @Expose
    @SerializedName("video_country")
    private String videoCountry;
    @Expose
    @SerializedName("video_description")
    private String videoDescription;
    @Expose
    @SerializedName("video_down")
    private String videoDown;
    @Expose
    @SerializedName("video_duration")
    private String videoDuration;
    /**
     * A separate string key from the numeric id above; the two are read independently and nothing
     * here ties them together.
     */
    @Expose
    @SerializedName("video_id")
    private String videoId;
    /**
     * Kept verbatim as text, so a value like "7.5" must be parsed by the caller, and non-numeric
     * text is not rejected at parse time.
     */
    @Expose
    @SerializedName("video_rating")
    private String videoRating;
    @Expose
    @SerializedName("video_thumbnail")
    private String videoThumbnail;
    @Expose
    @SerializedName("video_title")
    private String videoTitle;
    /**
     * Stored as received, with no decoding or expiry handling in this class.
     */
    @Expose
    @SerializedName("video_token")
    private String videoToken;
    @Expose
    @SerializedName("video_trailer")
    private String videoTrailer;
    @Expose
    @SerializedName("video_url")
    private String videoUrl;

    public String getCatId() {
        return catId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Unboxing this into an int throws NullPointerException when the JSON lacked "id".
     */
    public Integer getId() {
        return id;
    }

    public String getSongProduction() {
        return songProduction;
    }

    public String getSongThemes() {
        return songThemes;
    }

    public String getVideoCountry() {
        return videoCountry;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public String getVideoDown() {
        return videoDown;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoRating() {
        return videoRating;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoToken() {
        return videoToken;
    }

    public String getVideoTrailer() {
        return videoTrailer;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Setters store values as given with no validation, so null or empty strings are accepted and
     * later returned unchanged by the getters.
     */
    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSongProduction(String songProduction) {
        this.songProduction = songProduction;
    }

    public void setSongThemes(String songThemes) {
        this.songThemes = songThemes;
    }

    public void setVideoCountry(String videoCountry) {
        this.videoCountry = videoCountry;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public void setVideoDown(String videoDown) {
        this.videoDown = videoDown;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoRating(String videoRating) {
        this.videoRating = videoRating;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoToken(String videoToken) {
        this.videoToken = videoToken;
    }

    public void setVideoTrailer(String videoTrailer) {
        this.videoTrailer = videoTrailer;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
