/*
 * Gson target for getSrt, grouping a list of Vid entries with a list of Srt entries.
 */
package com.evlevio.hdmoviestrailer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoList implements Serializable
{
        /**
         * Both lists start as null, so a response missing "vid" or "srt" yields null rather than
         * an empty list, and callers must null-check before iterating.
         */
        @Expose
        @SerializedName("vid")
        private List<Vid> vid = null;
        @Expose
        @SerializedName("srt")
        private List<Srt> srt = null;

        public List<Srt> getSrt() {
                return srt;
        }

        public List<Vid> getVid() {
                return vid;
        }

        public void setSrt(List<Srt> srt) {
                this.srt = srt;
        }

        public void setVid(List<Vid> vid) {
                this.vid = vid;
        }

}
