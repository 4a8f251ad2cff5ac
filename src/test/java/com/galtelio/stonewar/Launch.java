/*
 * Runs the launcher activity under Robolectric and prints its first screen: the class is read from
 * the package manager's launch intent, so it follows the manifest rather than a fixed name, and
 * setup() takes it through create, start and resume before any dialog is looked up.
 */
package com.galtelio.stonewar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: starts the activity that the manifest names for MAIN/LAUNCHER, with the
 * launcher's intent, and prints what the screen then shows. Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when no activity is declared for MAIN/LAUNCHER, which makes the next line throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, intent).setup().get();
        System.out.println("Started " + main.getName());
        // Only the most recent dialog is checked, and a dialog that is not an AlertDialog fails
        // this cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("No dialog; finishing: " + activity.isFinishing());
            return;
        }
        System.out.println("Dialog: " + shadowOf(dialog).getTitle());
        System.out.println("Buttons: [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText()
                + "] [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
    }
}
