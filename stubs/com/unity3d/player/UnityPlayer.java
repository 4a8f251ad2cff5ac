// Stand-in for Unity's player, which the Unity engine supplies in a real build. UnitySendMessage
// only logs what would reach the game, under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
