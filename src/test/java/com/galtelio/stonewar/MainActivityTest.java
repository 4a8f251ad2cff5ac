/*
 * Checks how MainActivity starts under Robolectric: the privacy dialog and the isFirstStart flag
 * it keeps in the "base" preferences, what refusing does, how an extra launcher instance behaves,
 * and the toast for an empty WeChat app id. The helpers launch with a MAIN/LAUNCHER intent and
 * read back the showing dialog and the preferences.
 */
package com.galtelio.stonewar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
    }

    /**
     * Null when no dialog was ever shown or the latest one is no longer showing, so callers can
     * assert its absence.
     */
    private static AlertDialog privacyDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Idles the main looper after the click so that any work the button posts has run before the
     * assertions.
     */
    private static void click(int button) {
        privacyDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences base(Context context) {
        return context.getSharedPreferences("base", Context.MODE_PRIVATE);
    }

    @Test
    public void agreeingStoresTheFlagSoTheNextStartAsksNothing() {
        MainActivity first = launch();
        AlertDialog dialog = privacyDialog();
        assertEquals("用户隐私指引", shadowOf(dialog).getTitle());
        assertFalse(shadowOf(dialog).isCancelable());

        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(base(first).getBoolean("isFirstStart", true));

        // Forgets the first launch's dialog so the check below only sees one shown by the second
        // launch.
        ShadowDialog.reset();
        launch();
        assertNull(privacyDialog());
    }

    @Test
    public void refusingEndsTheProcessAndAsksAgain() {
        MainActivity activity = launch();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // getBoolean defaults to true, so this holds whether the flag was never written or was
        // written as true.
        assertTrue(base(activity).getBoolean("isFirstStart", true));
    }

    @Test
    public void anExtraLauncherInstanceFinishesAtOnce() {
        ActivityController<MainActivity> extra = Robolectric.buildActivity(MainActivity.class, launcher());
        // Set before create() so that onCreate already sees the activity as not being the task
        // root.
        shadowOf(extra.get()).setIsTaskRoot(false);
        extra.create();
        assertTrue(extra.get().isFinishing());
        // The flag Android checks after onCreate; unset, it throws SuperNotCalledException.
        assertTrue((Boolean) ReflectionHelpers.getField(extra.get(), "mCalled"));
        assertNull(privacyDialog());
    }

    @Test
    public void anEmptyAppIdIsToldButTheApiIsStillMade() {
        // Cleared first so that the non-null check below proves this call made the API.
        MainActivity.sApi = null;
        launch().initWeiXin("");
        assertEquals("app_id 不能为空", ShadowToast.getTextOfLatestToast());
        assertNotNull(MainActivity.sApi);
    }
}
