/*
 * Static helpers shared by the test classes, with no state of their own. waitUntil drives the
 * paused main looper until background work has posted its results. dialled and sharedText each
 * take the next started intent, so each call reads a newer one. offMain moves blocking database
 * work to a throwaway thread, and reset clears the statics from @After.
 */
package com.cyranor.ussdbanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * What the tests and StartApp need of the Robolectric host: Room's LiveData and the AsyncTask
 * writes run on background threads and post to the paused main looper.
 */
final class Host {
    private Host() {
    }

    /** Idles the main looper until condition holds, or fails after ten seconds. */
    static void waitUntil(BooleanSupplier condition) {
        // A wall-clock deadline, since the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs every task already posted to the paused looper before the condition is checked,
            // so results from background threads become visible.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Gives background threads time to post before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The tel: URI of the call that activity started last. */
    static String dialled(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls read two different
        // starts.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The URI as encoded; e.g. *737# reads tel:*737%23.
        return call.getData().toString();
    }

    static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The text of the "Share via" chooser that activity started last. */
    static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The text sits on the intent wrapped inside the chooser, not on the chooser itself.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Runs a database call off the main thread, where Room allows it. */
    static <T> T offMain(Callable<T> call) throws Exception {
        // A new single thread per call, shut down afterwards, so none is left running.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get();
        } catch (java.util.concurrent.ExecutionException e) {
            // Unwraps the task's exception, so tests catch the original, e.g.
            // SQLiteConstraintException.
            throw (Exception) e.getCause();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Each test gets a new application, but statics outlive it: AppDatabase's instance and the
     * view model factory, which would build the next test's view models with the old application.
     */
    static void reset() throws Exception {
        // Reflection is needed because INSTANCE is a private static of AppDatabase.
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        AppDatabase db = (AppDatabase) instance.get(null);
        if (db != null) {
            // Closed before clearing, so the old connection is released.
            db.close();
        }
        instance.set(null, null);
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Cleared so the next getInstance builds a factory for the new application.
        factory.set(null, null);
    }
}
