// Stand-in for Unity's player activity, which the Unity engine supplies in a real build. It is a
// plain Activity here, so that MainActivity can run without the engine.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
