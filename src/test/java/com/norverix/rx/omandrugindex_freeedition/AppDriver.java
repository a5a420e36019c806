package com.norverix.rx.omandrugindex_freeedition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Drives the app as a user does: it opens the main screen, which installs the sample database,
 * and starts each screen from the intent that the screen before it sent.
 */
final class AppDriver {
    private AppDriver() {
    }

    static MainScreenActivity mainScreen() {
        // The list screens' AsyncTasks then run on the test thread; their results come with idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.buildActivity(MainScreenActivity.class).setup().get();
    }

    /** From here on each list task works on a thread of its own, as on a device, and is waited for. */
    static void onWorkerThreads() {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Opens {@code screen} before any database is saved, its tasks on worker threads. */
    static <T extends Activity> T withoutDatabase(Class<T> screen, Intent intent) {
        onWorkerThreads();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Checks that {@code count} toasts have been shown, the last one telling that the database can't be opened. */
    static void assertErrorsShown(int count) {
        assertEquals(count, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast(),
                ShadowToast.getTextOfLatestToast().startsWith("android.database.sqlite.SQLiteCantOpenDatabaseException"));
    }

    /**
     * Searches with the task on a worker thread and does {@code meanwhile} once that task is done
     * but before its result reaches the screen.
     */
    static void searchMeanwhile(Activity activity, int box, int button, String term, Runnable meanwhile) {
        onWorkerThreads();
        ((EditText) activity.findViewById(box)).setText(term);
        activity.findViewById(button).performClick();
        meanwhile.run();
        idle();
    }

    /** Starts the screen that {@code from} asked for last, after checking that it is {@code expected}. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return next;
    }

    /** Checks that {@code from} last started the main screen by its action, with these flags. */
    static void assertStartedMainScreen(Activity from, int flags) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals("android.intent.action.mainscreen", intent.getAction());
        assertEquals(flags, intent.getFlags());
        assertEquals(MainScreenActivity.class.getName(),
                from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void search(Activity activity, int box, int button, String term) {
        ((EditText) activity.findViewById(box)).setText(term);
        click(activity, button);
    }

    static void tapRow(Activity activity, int list, int position) {
        shadowOf((ListView) activity.findViewById(list)).performItemClick(position);
    }

    /** What the list shows, one string per row, read from each row's item. */
    static <T> List<String> rows(Activity activity, int list, Function<T, String> text) {
        ListAdapter adapter = ((ListView) activity.findViewById(list)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked") T item = (T) adapter.getItem(i);
            shown.add(text.apply(item));
        }
        return shown;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
