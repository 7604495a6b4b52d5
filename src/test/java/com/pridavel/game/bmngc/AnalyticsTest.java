package com.pridavel.game.bmngc;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Umeng keeps the first Application of a JVM: this class's one test runs in a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventsAreRecordedByUmeng() throws Exception {
        ActivityController<?> app = Launch.app(true);
        UnityPlayerActivity activity = (UnityPlayerActivity) app.get();

        activity.umengOnEvent("level_start");
        activity.umengOnEvent("buy", "gem");
        app.pause();

        // Umeng writes its events from a worker thread once the main looper has idled
        List<String> events = recordedEvents(activity);
        for (int i = 0; i < 50 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
            events = recordedEvents(activity);
        }
        assertEquals(List.of("level_start", "buy"), events);
    }

    private static List<String> recordedEvents(Context context) {
        List<String> events = new ArrayList<String>();
        File file = context.getDatabasePath("ua.db");
        if (!file.exists()) {
            return events;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor rows = db.rawQuery("SELECT __e FROM __et", null)) {
            while (rows.moveToNext()) {
                events.add(rows.getString(0));
            }
        } catch (RuntimeException tableNotYetMade) {
            // read again on the next round
        } finally {
            db.close();
        }
        return events;
    }
}
