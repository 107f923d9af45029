/*
 * Checks the home screen under Robolectric: the promo dialog driven by the content server's
 * statuspopup and cancelstatus flags, the search field, the settings menu, and the rating dialog
 * that back opens. home() follows LaunchActivity's sync to MainActivity. rate() opens the rating
 * dialog and moves the bar one step, and the result picks the store route or the feedback route.
 * Started activities are read from the shadow's queue of started intents.
 */
package com.quatevio.hdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.home.HomeFragment;
import contentserver.ContentServer;

/** Home (MainActivity): promo dialog, search field, setting menu, and the rating dialog on back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
    }

    @After
    public void tearDown() {
        // The flags stay on the server after a test, so they go back to no promo with closing
        // allowed, which the other tests expect.
        server.set("statuspopup", "0");
        server.set("cancelstatus", "1");
    }

    /** Starts the app and follows LaunchActivity's sync to the home screen. */
    private MainActivity home() throws Exception {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // follow waits up to 20 s for the activity LaunchActivity moves to; a failed cast means
        // the home screen was not reached.
        MainActivity main = (MainActivity) AppHost.follow(launch, 20000);
        assertNotNull(main);
        return main;
    }

    /** Opens the rating dialog with back and gives the bar one user step up from the given rating. */
    private static Dialog rate(MainActivity main, int from) {
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RatingBar bar = dialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        bar.setRating(from);
        // DPAD_RIGHT changes the rating by one step, as a user would, so a start of 3 becomes 4
        // and a start of 0 becomes 1.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        return dialog;
    }

    @Test
    public void promoDialogShowsTheAppOpensItsStorePageAndClosesOnlyWhenAllowed() throws Exception {
        // With the promo on and not cancellable, the close icon is hidden and back on the dialog
        // finishes the home screen.
        server.set("statuspopup", "1");
        server.set("cancelstatus", "0");
        MainActivity main = home();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        assertEquals("Movie Companion", ((TextView) promo.findViewById(R.id.judul)).getText().toString());
        assertEquals("A companion app with cast notes and reminders for new releases.",
                ((TextView) promo.findViewById(R.id.pesan)).getText().toString());
        assertEquals(View.VISIBLE, promo.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, promo.findViewById(R.id.close).getVisibility());
        TextView button = promo.findViewById(R.id.button_later);
        assertEquals("Later", button.getText().toString());
        // Later opens the promoted app's store page as an ACTION_VIEW with the app id in the id
        // query parameter.
        button.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.example.moviecompanion", store.getData().getQueryParameter("id"));
        promo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(promo.isShowing());
        assertTrue(main.isFinishing());

        // Once cancelling is allowed, reaching home again shows the close icon, which dismisses
        // the promo.
        server.set("cancelstatus", "1");
        home();
        promo = ShadowDialog.getLatestDialog();
        View close = promo.findViewById(R.id.close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(promo.isShowing());
    }

    @Test
    public void searchFieldOpensSearchAndSettingMenuOpensSettings() throws Exception {
        MainActivity main = home();
        // Tapping the search field starts AboutActivity.
        main.findViewById(R.id.et_search).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The item's own click listener does the work, so the item of the shown menu is invoked.
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.setting, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingAboveThreeOpensTheStorePageOrItsWebPageAndFinishes() throws Exception {
        MainActivity main = home();
        // From 3 the step gives 4, above three: the market URI for this package opens, the dialog
        // closes and home finishes.
        Dialog dialog = rate(main, 3);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());

        // No store app: the web page of the listing.
        String web = "http://play.google.com/store/apps/details?id=" + main.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // checkActivities(true) makes starting an intent that no app resolves throw. Only the web
        // URL has a resolver, the browser registered above, so the market start fails and the web
        // page opens instead.
        shadowOf(main.getApplication()).checkActivities(true);
        rate(main, 4);
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratingOfThreeOrLessAsksFeedbackAndSendThanksAndFinishes() throws Exception {
        MainActivity main = home();
        // From 0 the step gives 1, so the feedback layout replaces the rate layout.
        Dialog dialog = rate(main, 0);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_layout_feedback).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_layout_rate).getVisibility());
        dialog.findViewById(R.id.buttun_send_feedback).performClick();
        // Sending feedback shows the toast from R.string.azznnpmppq.
        assertEquals(main.getString(R.string.azznnpmppq), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingCancelClosesAndSubmitStopsTheHomeTaskAndFinishes() throws Exception {
        MainActivity main = home();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_cancel1).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only dismisses the dialog; the home screen stays.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnsubmit).performClick();
        assertFalse(dialog.isShowing());
        // Submit cancels HomeFragment.homeTask before finishing.
        assertTrue(HomeFragment.homeTask.isCancelled());
        assertTrue(main.isFinishing());
    }
}
