/*
 * Drives the app from CategoryScreen: each step taps a list row and builds the next screen from
 * the intent just started, so Controler gets the extras MainActivity sent. Playback is checked on
 * the static ApplicationClass.mp, the one player the screens share. The provider set before each
 * test gives every song the same length, so idling the main looper for set times moves playback
 * and song ends in a known order.
 */
package com.dradatra.hindioff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Each job of the app, started from the launcher and followed through the intents that the screens start.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Every song's length in ms; idling SONG_MS + 50 passes one song's end, and the drag test
     * expects 750 as three quarters of it.
     */
    private static final int SONG_MS = 1000;

    /**
     * The launcher screen, built anew before each test; each job starts from its list and reads
     * the intents it starts.
     */
    private CategoryScreen categories;

    @Before
    public void startAtLauncher() {
        // The host's decoder: every song lasts SONG_MS.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        categories = Robolectric.buildActivity(CategoryScreen.class).setup().get();
    }

    /**
     * getNextStartedActivity takes the oldest started intent not yet read, so calls in a row walk
     * the started screens in order. Building from that same intent hands its extras, such as
     * songIndex, to the new screen.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void tap(Activity activity, int row) {
        // Fires the list's item click for the row as a tap would, which makes the screen start its
        // next intent.
        shadowOf((ListView) activity.findViewById(R.id.mobile_list)).performItemClick(row);
    }

    private MainActivity openCategory() {
        tap(categories, 0);
        return follow(categories, MainActivity.class);
    }

    private Controler playSong(int row) {
        MainActivity songs = openCategory();
        tap(songs, row);
        return follow(songs, Controler.class);
    }

    /**
     * Compares pictures by the resource id their drawable was made from, such as
     * R.drawable.pause1.
     */
    private static int drawn(Activity activity, int viewId) {
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    /** The player plays song n, and the screen shows its name, picture and the pause icon. */
    private static void assertShows(Controler player, int n) {
        // Index n lines up across subcat1, subcat1_songsId and subcat1_imgId, so one n checks the
        // sound, the name and both pictures.
        assertEquals(ApplicationClass.subcat1_songsId[n], shadowOf(ApplicationClass.mp).getSourceResId());
        assertTrue(ApplicationClass.mp.isPlaying());
        assertEquals(ApplicationClass.subcat1[n], ((TextView) player.findViewById(R.id.songName)).getText());
        assertEquals(ApplicationClass.subcat1_imgId[n], drawn(player, R.id.songImage));
        assertEquals(ApplicationClass.subcat1_imgId[n], drawn(player, R.id.songimage1));
        assertEquals(R.drawable.pause1, drawn(player, R.id.btnPlay));
    }

    @Test
    public void openCategoryPausesTheSharedPlayerAndListsItsSongs() {
        playSong(0);
        assertTrue(ApplicationClass.mp.isPlaying());
        // Back at the category list, which is still open, the next tap pauses the song.
        MainActivity songs = openCategory();
        assertEquals(0, ApplicationClass.catId);
        assertFalse(ApplicationClass.mp.isPlaying());
        assertEquals(3, ((ListView) songs.findViewById(R.id.mobile_list)).getCount());
    }

    @Test
    public void pickSongPlaysItAndShowsIt() {
        assertShows(playSong(1), 1);
    }

    @Test
    public void nextAndPreviousStepAndWrapAtBothEnds() {
        Controler player = playSong(2);
        player.findViewById(R.id.btnPlay).performClick();
        // Kept because a skip is expected to put a new player in the shared field and release this
        // one, leaving it in END.
        MediaPlayer old = ApplicationClass.mp;
        // From song 2 of 3, next wraps to 0 and plays even though the song was paused; next gives
        // 1, previous 0, and previous from 0 wraps to 2.
        player.findViewById(R.id.btnNext).performClick();
        assertShows(player, 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
        player.findViewById(R.id.btnNext).performClick();
        assertShows(player, 1);
        player.findViewById(R.id.btnPrevious).performClick();
        assertShows(player, 0);
        player.findViewById(R.id.btnPrevious).performClick();
        assertShows(player, 2);
    }

    @Test
    public void playPauseTogglesPlaybackAndIcon() {
        Controler player = playSong(0);
        player.findViewById(R.id.btnPlay).performClick();
        assertFalse(ApplicationClass.mp.isPlaying());
        assertEquals(R.drawable.playbutton, drawn(player, R.id.btnPlay));
        player.findViewById(R.id.btnPlay).performClick();
        assertShows(player, 0);
    }

    @Test
    public void seekBarFollowsTheSongAndOnlyTheUsersDragSeeks() {
        Controler player = playSong(0);
        SeekBar bar = player.findViewById(R.id.seekbar);
        // After 300 ms the bar should have max SONG_MS and progress within 100 ms of the player's
        // position.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        int position = ApplicationClass.mp.getCurrentPosition();
        assertEquals(SONG_MS, bar.getMax());
        assertTrue(position > 0);
        assertEquals(position, bar.getProgress(), 100);

        // A change made in code is not a user's drag, so the player must keep its position.
        bar.setProgress(800);
        ShadowLooper.idleMainLooper();
        assertEquals(position, ApplicationClass.mp.getCurrentPosition());

        // A drag to three quarters of the bar's width.
        float x = bar.getPaddingLeft() + 0.75f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // Down and up at x make a tap that sets progress from x: 0.75 of max 1000 is 750, and the
        // player should seek there, give or take 10 for rounding to a pixel.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(750, ApplicationClass.mp.getCurrentPosition(), 10);
    }

    @Test
    public void songEndStartsTheNextAndTheLastWrapsToTheFirst() {
        Controler player = playSong(1);
        // Song 1 starts at 0, so 1050 ms passes its end and song 2 plays; the next 1050 ms pass
        // song 2, the last, and song 0 follows.
        ShadowLooper.idleMainLooper(SONG_MS + 50, TimeUnit.MILLISECONDS);
        assertShows(player, 2);
        ShadowLooper.idleMainLooper(SONG_MS + 50, TimeUnit.MILLISECONDS);
        assertShows(player, 0);
    }

    @Test
    public void aPlayerLeftAndOpenedAgainAdvancesOnceAndShowsIt() {
        MainActivity songs = openCategory();
        tap(songs, 0);
        // The first player screen is built from its intent and taken through pause, stop and
        // destroy, as when the user leaves it, before the same song is tapped again.
        Robolectric.buildActivity(Controler.class, shadowOf(songs).getNextStartedActivity()).setup().pause().stop().destroy();
        tap(songs, 0);
        Controler player = follow(songs, Controler.class);
        // The pause moves the song's end off this screen's polls, where a loop left by the first screen would see it first.
        player.findViewById(R.id.btnPlay).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        player.findViewById(R.id.btnPlay).performClick();
        ShadowLooper.idleMainLooper(SONG_MS + 50, TimeUnit.MILLISECONDS);
        // One advance from song 0 gives 1; a second, from another screen also acting on the end,
        // would give 2.
        assertShows(player, 1);
    }

    @Test
    public void backAsksFirstThenYesStopsTheSongAndLeaves() {
        playSong(0);
        // A back press on the category screen is expected to open a yes/no dialog instead of
        // finishing it.
        categories.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        categories.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Half a second lets the dialog finish closing; the cancel button must leave the screen
        // open and the song playing.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertFalse(categories.isFinishing());
        assertTrue(ApplicationClass.mp.isPlaying());

        categories.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertFalse(ApplicationClass.mp.isPlaying());
        assertTrue(categories.isFinishing());
    }

    @Test
    public void playerMenuHasItsFourItemsEachConsumed() {
        Controler player = playSong(0);
        Menu menu = new RoboMenu(player);
        assertTrue(player.onCreateOptionsMenu(menu));
        assertEquals(4, menu.size());
        for (int id : new int[] {R.id.share, R.id.track, R.id.Rate, R.id.other}) {
            // clickMenuItem passes on what the screen's item handler returns, so true means the
            // item was consumed.
            assertTrue(shadowOf(player).clickMenuItem(id));
        }
    }
}
