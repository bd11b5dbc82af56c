/*
 * Walks the first screens by touch and checks their layout on a 360 x 740 dp phone. touch() checks
 * the current screen, taps a control at the centre of its visible part and follows the screen the
 * tap started. opened() skips the help screen that may come first. check() walks the view tree for
 * controls with click listeners and uses hit() and isIn() to prove a touch at each control's
 * centre lands on the control itself or on a view nested with it. The walk goes from splash to
 * home, through a category and its sizes to photo selection, then to the menu and its entries.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens nearest the start, on a phone of 360 x 740 dp, walked by touch from the launcher:
 * each control the walk taps is more than 0 px and on the screen, a touch at its centre opens its
 * screen or dialog, and no control shown there is covered by another. The native graphics mode
 * measures text as a device does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void everyControlOnTheWayInIsShownAndTakesTheTouch() throws Exception {
        // Three device photos give the photo selection, reached at the end of the category path,
        // something to list.
        AppRun.devicePhotos(3);
        Activity splash = AppRun.launch().get();
        AppRun.until("the health check", () -> com.android.Util.Utility.MAINURL != null);
        // 3500 ms lets the splash finish what it shows before the tap.
        AppRun.idle(3500);
        SelectProductTypeScreen_Activity home = touch(splash, splash.findViewById(R.id.mainLayout), SelectProductTypeScreen_Activity.class);
        RecyclerView categories = home.findViewById(R.id.product_grid);
        AppRun.until("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        AppRun.idle(2000);

        // a category, its sizes (the sub-category list the screen opens closed first), the project
        // name dialog and the photo selection
        ProductDetailActivity detail = touch(home, categories.findViewHolderForAdapterPosition(0).itemView, ProductDetailActivity.class);
        GridView sizes = detail.findViewById(R.id.product_grid);
        AppRun.until("the sizes", () -> sizes.getAdapter() != null && sizes.getChildCount() > 0);
        // The open sub-category list is closed through spinCustomlayer first, so the size grid is
        // not under it when its first cell is pressed.
        if (detail.findViewById(R.id.subCatList).isShown()) {
            press(detail.getWindow().getDecorView(), detail.findViewById(R.id.spinCustomlayer));
        }
        press(detail.getWindow().getDecorView(), sizes.getChildAt(0));
        Dialog name = ShadowDialog.getLatestDialog();
        // The name dialog has its own window, so its decor view is checked as both the tree and
        // the touch root.
        check(name.getWindow().getDecorView(), name.getWindow().getDecorView(), "project name", false);
        ((EditText) name.findViewById(R.id.editTextProjectName)).setText("My book");
        press(name.getWindow().getDecorView(), name.findViewById(R.id.yesButton));
        // The dialog starts the photo screen from the detail screen, so the started intent is read
        // from the detail activity.
        opened(detail, PhotoSelectionActivity.class);

        touch(home, home.findViewById(R.id.dodoImage), HelpScreen_Activity.class);
        MenuActivity menu = touch(home, home.findViewById(R.id.back_bt), MenuActivity.class);
        touch(menu, menu.findViewById(R.id.myProjectLayout), MyProject.class);
        touch(menu, menu.findViewById(R.id.orderedProjectLayout), OrderedProjectActivity.class);
        touch(menu, menu.findViewById(R.id.alertText), NewsAlertActivity.class);
        touch(menu, menu.findViewById(R.id.videoLinkText), VideoTutorialActivity.class);
        touch(menu, menu.findViewById(R.id.privacyPolicyText), PrivacyPolicyActivity.class);
        // The cart entry with no one logged in leads to the login screen.
        touch(menu, menu.findViewById(R.id.myCartLayout), LoginActivityNew.class);
    }

    /**
     * Checks the screen's controls, touches the control at its centre as a finger does and opens
     * the screen it starts, whose controls are checked in turn.
     */
    private static <T extends Activity> T touch(Activity screen, View control, Class<T> next) throws Exception {
        // The current screen is checked before the tap, so covered or hidden controls fail on the
        // screen where they are.
        shown(screen);
        press(screen.getWindow().getDecorView(), control);
        return opened(screen, next);
    }

    /** A finger's tap on the control, which must be more than 0 px and on the screen. */
    private static void press(View window, View control) throws Exception {
        // The resource entry name is used only for ids above 0; views without an id are named by
        // toString.
        String name = control.getId() > 0 ? control.getResources().getResourceEntryName(control.getId()) : control.toString();
        // isShown is false when the control or any ancestor is not visible.
        assertTrue(name + " is 0 px", control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        Rect seen = new Rect();
        // getGlobalVisibleRect is false when no part of the control is inside the window, and
        // fills seen with the visible part otherwise.
        assertTrue(name + " is off the screen", control.getGlobalVisibleRect(seen));
        // The tap goes to the centre of the visible part, so a control partly cut off is touched
        // where it can be seen.
        AppRun.tap(window, seen.exactCenterX(), seen.exactCenterY());
    }

    /** The screen the tap started (after the help pages a screen opens by itself on a first visit), checked in turn. */
    private static <T extends Activity> T opened(Activity screen, Class<T> next) throws Exception {
        // Peek reads the next started intent without taking it; help-screen intents are taken off
        // one by one, unless the help screen is the one expected.
        Intent started = Shadows.shadowOf(screen).peekNextStartedActivity();
        while (started != null && started.getComponent().getClassName().equals(HelpScreen_Activity.class.getName())
                && next != HelpScreen_Activity.class) {
            Shadows.shadowOf(screen).getNextStartedActivity();
            started = Shadows.shadowOf(screen).peekNextStartedActivity();
        }
        T opened = AppRun.follow(screen, next);
        // One second of idle time lets the new screen lay out before its controls are measured.
        AppRun.idle(1000);
        shown(opened);
        return opened;
    }

    /** Every shown control of some size that has a click listener is on the screen and on top. */
    private static void shown(Activity screen) {
        View window = screen.getWindow().getDecorView();
        check(window, window, screen.getClass().getSimpleName(), false);
    }

    private static void check(View view, View window, String screen, boolean scrolls) {
        // A view that is not visible hides its whole subtree, so its children are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only controls with a click listener and a size above 0 in both directions are checked.
        if (view.hasOnClickListeners() && view.getWidth() > 0 && view.getHeight() > 0) {
            String name = screen + " " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName());
            Rect seen = new Rect();
            boolean inside = view.getGlobalVisibleRect(seen);
            // Inside a scrolling container a control may lie outside the window, because it can be
            // scrolled into view.
            assertTrue(name + " is off the screen", inside || scrolls);
            if (inside) {
                View hit = hit(window, seen.centerX(), seen.centerY());
                // Example: a click listener on a row whose clickable child takes the touch passes,
                // because the row contains the child; a clickable sibling drawn over the control
                // fails.
                assertTrue(name + " is covered by " + hit, hit != null && (isIn(hit, view) || isIn(view, hit)));
            }
        }
        if (view instanceof ViewGroup) {
            // Once a scrolling container is passed, the flag stays true for every view below it.
            boolean scroller = scrolls || view instanceof ScrollView || view instanceof AbsListView
                    || view instanceof RecyclerView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), window, screen, scroller);
            }
        }
    }

    /** The view a touch at (x, y) reaches first: the topmost clickable one there. */
    private static View hit(View view, int x, int y) {
        Rect seen = new Rect();
        // A view that is not visible, or whose visible rect does not hold the point, can take no
        // touch, and neither can its children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(seen) || !seen.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, because later children are drawn over earlier
            // ones.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // A view that is not clickable gives null, so the search goes on with lower siblings and
        // then the parent.
        return view.isClickable() ? view : null;
    }

    private static boolean isIn(View view, View group) {
        // The loop climbs the parent chain and ends at the first parent that is not a View.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == group) {
                return true;
            }
        }
        return false;
    }
}
