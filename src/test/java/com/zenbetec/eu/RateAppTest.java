/*
 * Robolectric test of app rating from the menu: a logged-in customer gives four stars and a
 * comment, the first submit is made while offline, and the second reaches the test backend, whose
 * stored ratings are checked. Opening the rating again from the menu then starts no activity and
 * shows the rate-after-a-day message.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.android.Util.Constant;
import com.google.gson.JsonObject;
import com.zenbetec.server.Backend;
import com.zenbetec.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** J26: a logged-in customer rates the app from the menu; the server keeps the rating; a day must pass before the next. */
@RunWith(RobolectricTestRunner.class)
public class RateAppTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void ratingIsSentToTheServerAndOfferedAgainOnlyAfterADay() throws Exception {
        // a new process: no rating sent in it yet
        RatingReview_Activity.appRatingDialogShowOnlyOneTime = true;
        SelectProductTypeScreen_Activity home = AppRun.home();
        AppRun.login(home, "anna@example.com", "photo123");
        Backend backend = BackendServer.getRunning().getBackend();
        // Ratings stored by earlier runs stay on the backend, so only ones added after this count
        // are looked at.
        int before = backend.getRatings().size();

        MenuActivity menu = AppRun.openMenu(home);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ratingText).getVisibility());
        menu.findViewById(R.id.ratingText).performClick();
        AppRating_Activity stars = AppRun.follow(menu, AppRating_Activity.class);
        ((RatingBar) stars.findViewById(R.id.ratingBar)).setRating(4f);
        stars.findViewById(R.id.ratSubmitBtn).performClick();
        RatingReview_Activity review = AppRun.follow(stars, RatingReview_Activity.class);
        ((EditText) review.findViewById(R.id.descEdit)).setText("Nice books");
        // a first submit while the device is offline sends nothing; back online, the submit goes through
        ConnectivityManager cm = (ConnectivityManager) review.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network info can be put back after the offline submit.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the device looks offline to the review screen.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        review.findViewById(R.id.reviewSubmitBtn).performClick();
        AppRun.idle(500);
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        review.findViewById(R.id.reviewSubmitBtn).performClick();

        AppRun.until("the rating to reach the server", () -> backend.getRatings().size() > before);
        List<JsonObject> ratings = backend.getRatings();
        // The rating sent last is the newest entry of the backend's list.
        JsonObject sent = ratings.get(ratings.size() - 1);
        // The star value arrives as a string field, 4 for the 4f set on the bar.
        assertEquals("4", sent.get("starsCount").getAsString());
        assertEquals("Nice books", sent.get("comment").getAsString());
        assertEquals("anna@example.com", sent.get("username").getAsString());
        AppRun.until("the thank-you panel", () -> review.findViewById(R.id.ratFeedback_layout).getVisibility() == View.VISIBLE);

        menu = AppRun.openMenu(home);
        menu.findViewById(R.id.ratingText).performClick();
        // A second rating on the same day starts no activity, and a dialog with the
        // rate-after-a-day text is shown instead.
        assertNull(Shadows.shadowOf(menu).getNextStartedActivity());
        assertTrue(AppRun.dialogText().contains(AppRun.label(Constant.ALERT_RATEAFTERADAY_MESSAGE)));
    }
}
