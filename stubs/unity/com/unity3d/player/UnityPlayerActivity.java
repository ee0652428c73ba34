package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's UnityPlayerActivity, the game's activity that hosts this plug-in. Unity is
 * not rebuilt here; the plug-in uses only what Activity itself has. Left out of the jar.
 */
public class UnityPlayerActivity extends Activity {
}
