package com.evlevio.hdmoviestrailer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One subtitle track: its label and the link to its file.
 */
public class Srt implements Serializable {

    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("file")
    private String file;

    public String getLabel() {
        return label;
    }

    public String getFile() {
        return file;
    }
}
