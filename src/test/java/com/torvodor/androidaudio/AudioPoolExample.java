/*
 * Drives the plug-in the way a game script would, printing through the log instead of asserting.
 * It loads four clips, lets their loads finish, plays them, changes gains, then unloads one clip
 * and clears the pool.
 */
package com.torvodor.androidaudio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does what a game script does with the plug-in. Run it with mvn -B -q test -Dtest=AudioPoolExample
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPoolExample {
    @Test
    public void playLikeAGame() {
        // Sends android.util.Log output to the console so the plug-in's messages show up during
        // the run.
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        AudioPool pool = new AudioPool(activity, 4);
        int shot = pool.load("shot.wav", 0.8f, 0.25f);
        int hit = pool.load("hit.wav");
        int empty = pool.load("empty.wav");
        int missing = pool.load("missing.wav");
        System.out.println("ids: shot " + shot + ", hit " + hit + ", empty " + empty + ", missing " + missing);

        // Runs the load-complete callbacks that the engine shadow posted to the main looper; until
        // this runs, no clip counts as loaded.
        shadowOf(Looper.getMainLooper()).idle();
        pool.play(shot);
        pool.play(hit);
        pool.play(empty);
        pool.play(missing);

        pool.setVolume(shot, 0.5f);
        pool.setBalance(hit, -0.5f);
        pool.play(shot);
        pool.play(hit);

        pool.unload(shot);
        pool.play(shot);
        pool.clear();
        pool.play(hit);
    }
}
