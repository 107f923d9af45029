package com.quatevio.hdmoviesonline2023;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** What the tests and the start share: the content server stand-in, waiting, screens. */
public final class AppHost {

    private static ContentServer server;

    private AppHost() {
    }

    /**
     * Starts the content server once and points the app's setting at it. Background tasks that an
     * earlier test started finish first, so that they write no shared static of this one.
     */
    public static synchronized ContentServer server() throws Exception {
        if (server == null) {
            server = ContentServer.start(Integer.getInteger("start.port", 0), Paths.get("stubs/server/catalogue.txt"));
            System.setProperty("content.server", "http://127.0.0.1:" + server.port() + "/");
        }
        CountDownLatch earlierTasksDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(earlierTasksDone::countDown);
        earlierTasksDone.await(30, TimeUnit.SECONDS);
        return server;
    }

    /** Runs the main looper while background work goes on, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the main looper for a while so that started tasks can land. */
    public static void settle(long millis) throws InterruptedException {
        waitFor(() -> false, millis);
    }

    /** Waits for the next activity the app starts from the given one, and starts it. */
    public static Activity follow(Activity from, long millis) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
        if (next[0] == null || next[0].getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The texts shown in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Prints a screen's texts (and those of a dialog it shows) and saves its PNG. */
    public static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + String.join(" | ", texts(root)));
        save(root, name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("== " + name + " dialog: " + String.join(" | ", texts(dialogRoot)));
            save(dialogRoot, name + "-dialog");
        }
    }

    private static void save(View root, String name) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
