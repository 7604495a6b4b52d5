/*
 * Test helper that starts the app through its manifest and reads back what the SDKs logged. app()
 * grants the runtime permissions or not, finds the launcher activity and runs it through setup.
 * The readers then turn Robolectric's captured log into message lists for assertions.
 */
package com.pridavel.game.bmngc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does: the manifest's application, then its launcher activity. */
final class Launch {

    static ActivityController<? extends Activity> app(boolean grantPermissions) throws Exception {
        // Sends log output to the console as well, so a failing test shows the SDK calls.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        if (grantPermissions) {
            // With false, none of these three permissions is granted, and the activity sees them
            // as missing.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Resolved from the manifest's launcher entry, so the test starts whatever activity the
        // manifest names.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume before returning.
        return Robolectric.buildActivity(activity, launcher).setup();
    }

    /** What a stand-in logged under its tag: Unity, VivoUnionSDK or SdkManager. */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** A stand-in's log lines as one text, to look for a call in. */
    static String logText(String tag) {
        return String.join("\n", logs(tag));
    }

    /**
     * Keeps only the UnitySendMessage lines, with the prefix cut off, leaving
     * "Object.Method(message)", for example "AndroidHelper.AdCompleteCallback(1)".
     */
    static List<String> unityMessages() {
        List<String> messages = new ArrayList<String>();
        for (String line : logs("Unity")) {
            if (line.startsWith("UnitySendMessage ")) {
                messages.add(line.substring("UnitySendMessage ".length()));
            }
        }
        return messages;
    }
}
