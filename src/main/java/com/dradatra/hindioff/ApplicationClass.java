package com.dradatra.hindioff;

import android.app.Application;
import android.media.MediaPlayer;

/**
 * Holds what the screens share: the chosen category, the one MediaPlayer and the lists of names,
 * raw songs and images.
 */
public class ApplicationClass extends Application {
    /**
     * Only written in the shown code, never read.
     */
    public static int catId = 0;
    public static MediaPlayer mp;

    public static String[] categorylist = {"Category 1"};

    /**
     * The three subcat1 arrays run in parallel: index n names, plays and pictures song n, so they
     * need the same length and order.
     */
    public static String[] subcat1 = {"Song 1", "Song 2", "Song 3"};
    public static int[] subcat1_songsId = {R.raw.song1, R.raw.song2, R.raw.song3};
    public static int[] subcat1_imgId = {R.drawable.songimg1, R.drawable.songimg2, R.drawable.songimg3};

    @Override
    public void onCreate() {
        super.onCreate();
        mp = new MediaPlayer();
    }
}
