package com.evlevio.hdmoviestrailer.model;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Both lists start null, not empty. If a key is missing they stay null, so check before iterating
 * over getVid or getSrt.
 */
public class VideoList implements Serializable
{
        @a_2
        @c_2(a = "vid")
        private List<Vid> vid = null;
        @a_2
        @c_2(a = "srt")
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
