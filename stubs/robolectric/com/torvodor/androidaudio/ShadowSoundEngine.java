package com.torvodor.androidaudio;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's sound engine behind SoundPool, registered for every Robolectric run in
 * robolectric.properties. Each load gets a new sample id and reports later on the main looper,
 * status 0 for a sample with data; each play is recorded as {id, left gain, right gain}.
 */
@Implements(SoundPool.class)
public class ShadowSoundEngine extends ShadowSoundPool {
    public static final List<float[]> plays = new ArrayList<float[]>();

    @RealObject
    private SoundPool soundPool;
    private SoundPool.OnLoadCompleteListener listener;
    private int lastSampleId;

    @Implementation
    protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected int load(FileDescriptor fd, long offset, long length, int priority) {
        final int sampleId = ++lastSampleId;
        // Status comes from length alone, without decoding, unlike SoundPool, which decodes the
        // sample.
        final int status = length > 0 ? 0 : 1;
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoadComplete(soundPool, sampleId, status));
        return sampleId;
    }

    @Implementation
    protected int _play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
        // Records instead of playing, and ignores loop, rate and priority, unlike SoundPool, which
        // starts playback.
        plays.add(new float[] {soundId, leftVolume, rightVolume});
        return plays.size();
    }
}
