package com.quatevio.hdmoviesonline2023;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): runs the app from its manifest, MoviesApp then LaunchActivity, follows each
 * activity the app starts, and prints and saves every screen reached. -Dstart.clicks=a,b taps the
 * views or menu items of those id names in turn on the screen reached (or its showing dialog),
 * following what they start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private int screens;

    @Test
    public void start() throws Exception {
        AppHost.server();
        System.out.println("content server: " + System.getProperty("content.server"));
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity = followAll(activity);
        for (String name : System.getProperty("start.clicks", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            // A view of a showing dialog (the detail sheet) comes first, then one of the screen.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view == null) {
                view = activity.findViewById(id);
            }
            System.out.println("-- tap " + name);
            if (view != null) {
                view.performClick();
            } else {
                // A menu item: the shown toolbar menu runs the item's own click listener.
                ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
            }
            activity = followAll(activity);
        }
    }

    private Activity followAll(Activity activity) throws Exception {
        AppHost.settle(1500);
        AppHost.show(activity, ++screens + "-" + activity.getClass().getSimpleName());
        for (Activity next; (next = AppHost.follow(activity, 20000)) != null; activity = next) {
            AppHost.settle(1500);
            AppHost.show(next, ++screens + "-" + next.getClass().getSimpleName());
        }
        return activity;
    }
}
