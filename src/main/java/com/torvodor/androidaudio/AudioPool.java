/*
 * Plays short clips from the app's assets through an Android SoundPool, with a separate left and
 * right gain for each clip. load opens the asset through the Unity activity, starts an
 * asynchronous SoundPool load and stores an AudioClipSettings under the returned sample id. The
 * load-complete listener adds an id to loadedSampleIds only when its status is 0. play and unload
 * act only on ids in that list, so playing a clip does nothing until its load has finished.
 * setVolume and setBalance change the stored settings, which take effect on the next play.
 */
package com.torvodor.androidaudio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AudioPool{
	private static final int PRIORITY = 1;
	private static final int SRC_QUALITY = 0;

	private SoundPool soundPool;
	private ArrayList<Integer> loadedSampleIds;

    private HashMap<Integer, AudioClipSettings> audioClipSettingsMap = new HashMap<Integer, AudioClipSettings>();

    public UnityPlayerActivity unityPlayerActivity;

	public AudioPool(UnityPlayerActivity upa){
		this(upa, 1);
	}
	
	public AudioPool(UnityPlayerActivity upa, int maxStreams){
        unityPlayerActivity = upa;
        // maxStreams caps how many streams play at once; the one-argument constructor passes 1.
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, SRC_QUALITY);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if(status == 0) {
                    loadedSampleIds.add(sampleId);
                }
                Log.i("AUDIOPOOL", "sample id " + sampleId + " status is " + status);
            }
        });
        loadedSampleIds = new ArrayList<Integer>();
	}
	
	// Load method with default volume and balance
	public int load(String fileName){
		return load(fileName, 1f, 0);
	}
	
	// Load method with user defined volume and default balance
	public int load(String fileName, float volume){
		return load(fileName, volume, 0);
	}
	
	// Main load method
	public int load(String fileName, float volume, float balance) {
	    // If opening the asset throws, -1000 is returned; no settings are stored for it and it
	    // never enters loadedSampleIds, so the other methods ignore it.
	    int sid = -1000;
	    try {
	        AssetFileDescriptor fileDescriptor = unityPlayerActivity.getAssets().openFd(fileName);
	        sid = soundPool.load(fileDescriptor.getFileDescriptor(),
	            fileDescriptor.getStartOffset(),
	            fileDescriptor.getLength(),
	            PRIORITY);
            // If the id already has settings, they are kept and the volume and balance passed here
            // are ignored.
            if(!audioClipSettingsMap.containsKey(sid)){
                audioClipSettingsMap.put(sid, new AudioClipSettings(volume, balance));
            }
	        fileDescriptor.close();
	    }
	    catch (IOException e) {
	        e.printStackTrace();
	    }
	    return sid;
	}

    public void play(int sid) {
        // Ids whose load is still pending, has failed or was unloaded are skipped without playing.
        if(loadedSampleIds.contains(sid)) {
            if(audioClipSettingsMap.containsKey(sid)){
                Log.i("AUDIOPOOL", "gonna play sample id " + sid + ", volumes L " + audioClipSettingsMap.get(sid).getLeftVolume() + " : R " + audioClipSettingsMap.get(sid).getRightVolume());
                // The call passes loop 0, which plays the clip once, and rate 1.0, which is normal
                // speed.
                soundPool.play(sid, audioClipSettingsMap.get(sid).getLeftVolume(), audioClipSettingsMap.get(sid).getRightVolume(), PRIORITY, 0, 1.0f);
            }else{
                // Without stored settings, the clip plays at full gain on both channels.
                soundPool.play(sid, 1, 1, PRIORITY, 0, 1.0f);
            }
        }
    }
    
    public void setVolume(int sid, float newVolume){
        if(audioClipSettingsMap.containsKey(sid)){
            audioClipSettingsMap.get(sid).setVolume(newVolume);
        }
    }
    
    public void setBalance(int sid, float newBalance){
        if(audioClipSettingsMap.containsKey(sid)){
            audioClipSettingsMap.get(sid).setBalance(newBalance);
        }
    }

    public void unload(int sampleId){
        if(loadedSampleIds.contains(sampleId)) {
            soundPool.unload(sampleId);
            // Boxing the id makes this ArrayList.remove(Object), which removes the value; a plain
            // int would be treated as a list index.
            loadedSampleIds.remove(Integer.valueOf(sampleId));
            audioClipSettingsMap.remove(sampleId);
        }
    }

    public void clear(){
        // Only samples that have finished loading are unloaded here; settings for loads still
        // pending are dropped below as well.
        for(int sid : loadedSampleIds){
            soundPool.unload(sid);
        }
        loadedSampleIds.clear();
        audioClipSettingsMap.clear();
    }

}
