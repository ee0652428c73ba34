/*
 * Checks how AudioClipSettings turns a volume and a balance into left and right gains, that its
 * setters clamp and recompute those gains, and that reset brings back the defaults.
 */
package com.torvodor.androidaudio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AudioClipSettingsTest {
    /**
     * Tolerance for float comparisons, since the expected gains come from float products such as
     * 0.8 × 0.75.
     */
    private static final float DELTA = 1e-6f;

    private static void assertGains(AudioClipSettings settings, float left, float right) {
        assertEquals(left, settings.getLeftVolume(), DELTA);
        assertEquals(right, settings.getRightVolume(), DELTA);
    }

    @Test
    public void balanceLowersTheOppositeChannel() {
        // A positive balance keeps the right gain at the volume and scales the left by one minus
        // the balance: 0.8 × (1 − 0.25) = 0.6. A negative balance mirrors this onto the right
        // channel.
        assertGains(new AudioClipSettings(0.8f, 0.25f), 0.6f, 0.8f);
        assertGains(new AudioClipSettings(0.8f, -0.25f), 0.8f, 0.6f);
        assertGains(new AudioClipSettings(0.5f, 0f), 0.5f, 0.5f);
        assertGains(new AudioClipSettings(), 1f, 1f);
    }

    @Test
    public void settersClampAndRecomputeGains() {
        AudioClipSettings settings = new AudioClipSettings();
        settings.setVolume(1.5f);
        assertEquals(1f, settings.getVolume(), DELTA);
        settings.setVolume(-0.5f);
        assertEquals(0f, settings.getVolume(), DELTA);
        // Once volume is clamped to 0, both channels are silent whatever the balance.
        assertGains(settings, 0f, 0f);

        settings.setVolume(0.8f);
        settings.setBalance(2f);
        assertEquals(1f, settings.getBalance(), DELTA);
        assertGains(settings, 0f, 0.8f);
        settings.setBalance(-3f);
        assertEquals(-1f, settings.getBalance(), DELTA);
        assertGains(settings, 0.8f, 0f);
    }

    @Test
    public void resetRestoresFullVolumeAndCentre() {
        AudioClipSettings settings = new AudioClipSettings(0.3f, -0.7f);
        settings.reset();
        assertEquals(1f, settings.getVolume(), DELTA);
        assertEquals(0f, settings.getBalance(), DELTA);
        assertGains(settings, 1f, 1f);
    }
}
