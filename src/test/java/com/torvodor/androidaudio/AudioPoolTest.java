/*
 * Checks which plays reach the sound engine, and with what gains, by reading what
 * ShadowSoundEngine records for each SoundPool play. Each test loads clips, runs the posted load
 * callbacks with finishLoads, acts on the pool, then compares the flattened {id, left, right}
 * triples returned by takePlays.
 */
package com.torvodor.androidaudio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioPoolTest {
    private static final float DELTA = 1e-6f;
    private AudioPool pool;

    @Before
    public void createPool() {
        // The recorded plays live in a static list, so they must be emptied before each test or an
        // earlier test's plays would leak into this one.
        ShadowSoundEngine.plays.clear();
        pool = new AudioPool(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
    }

    private static void finishLoads() {
        shadowOf(getMainLooper()).idle();
    }

    /** What reached the engine since the last call: id, left and right gain of each play. */
    private static float[] takePlays() {
        float[] all = new float[ShadowSoundEngine.plays.size() * 3];
        for (int i = 0; i < ShadowSoundEngine.plays.size(); i++) {
            System.arraycopy(ShadowSoundEngine.plays.get(i), 0, all, i * 3, 3);
        }
        ShadowSoundEngine.plays.clear();
        return all;
    }

    @Test
    public void loadedClipsPlayWithTheirGains() {
        int shot = pool.load("shot.wav", 0.8f, 0.25f);
        int hit = pool.load("hit.wav", 0.5f);
        assertNotEquals(shot, hit);
        finishLoads();
        pool.play(shot);
        pool.play(hit);
        assertArrayEquals(new float[] {shot, 0.6f, 0.8f, hit, 0.5f, 0.5f}, takePlays(), DELTA);
    }

    @Test
    public void nothingPlaysUnlessItsLoadSucceeded() {
        // missing.wav gives -1000 at once, before any callback runs. All of these stay silent:
        // playing shot before its load completes, the zero-length file whose load reports failure,
        // -1000 itself, and an id never handed out.
        assertEquals(-1000, pool.load("missing.wav"));
        int shot = pool.load("shot.wav");
        pool.play(shot);
        int empty = pool.load("empty.wav");
        finishLoads();
        pool.play(empty);
        pool.play(-1000);
        pool.play(99);
        assertEquals(0, takePlays().length);
    }

    @Test
    public void volumeAndBalanceChangeLaterPlaysClamped() {
        int shot = pool.load("shot.wav");
        finishLoads();
        // Volume 2 clamps to 1, so balance 0.5 gives left 0.5 and right 1. Balance −3 later clamps
        // to −1, giving left 0.4 and right 0. The calls on unknown id 99 change nothing.
        pool.setVolume(shot, 2f);
        pool.setBalance(shot, 0.5f);
        pool.play(shot);
        pool.setVolume(shot, 0.4f);
        pool.setBalance(shot, -3f);
        pool.setVolume(99, 0f);
        pool.setBalance(99, 0f);
        pool.play(shot);
        assertArrayEquals(new float[] {shot, 0.5f, 1f, shot, 0.4f, 0f}, takePlays(), DELTA);
    }

    @Test
    public void unloadStopsOnlyThatClip() {
        int shot = pool.load("shot.wav");
        int hit = pool.load("hit.wav");
        finishLoads();
        pool.unload(shot);
        pool.play(shot);
        pool.play(hit);
        assertArrayEquals(new float[] {hit, 1f, 1f}, takePlays(), DELTA);
    }

    @Test
    public void clearStopsAllAndDropsSettingsOfPendingLoads() {
        int shot = pool.load("shot.wav");
        finishLoads();
        // The hit load is still pending when clear runs, so its 0.5 settings are dropped. It still
        // completes afterwards and plays at the default full gains.
        int hit = pool.load("hit.wav", 0.5f, 0.5f);
        pool.clear();
        finishLoads();
        pool.play(shot);
        pool.play(hit);
        assertArrayEquals(new float[] {hit, 1f, 1f}, takePlays(), DELTA);
    }
}
