/*
 * Drives the photo grid of the arrange screen with a hand-built touch gesture, then builds the
 * book and checks that the pages take the photos in the new order. The test needs the backend
 * started once for the class, the arrange activity opened for a photo book, and a grid laid out
 * far enough that the fourth and sixth cells exist as children. The gesture runs in a fixed order:
 * press, wait past the long-press timeout, move in steps, lift, and let the grid settle before the
 * book is built.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J3's arrange step: a photo dragged to another place in the page order (long press, drag, lift). */
@RunWith(RobolectricTestRunner.class)
public class ArrangePhotosTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void photoDraggedToAnotherPlaceTakesThatPlaceInTheBook() throws Exception {
        ArrangePhotoSequenceActivity arrange = AppRun.openArrange("HF_PHOTOBOOK");
        // the fourth photo (second row, first cell) is held, dragged over the sixth cell and lifted
        GridView grid = arrange.findViewById(R.id.arrage_photo_grid);
        // A grid child index is the adapter position minus the first visible position, so position
        // 3 (the fourth photo) maps to child 3 when the grid is scrolled to the top.
        View from = grid.getChildAt(3 - grid.getFirstVisiblePosition());
        View to = grid.getChildAt(5 - grid.getFirstVisiblePosition());
        // Only x changes along the drag; y stays 20 px below the top of the held cell, which works
        // because the sixth cell is on the same row as the fourth.
        float x = from.getLeft() + from.getWidth() / 2f, x2 = to.getLeft() + to.getWidth() / 2f, y = from.getTop() + 20;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Waiting 200 ms beyond the long-press timeout lets the grid's long press fire before any
        // move arrives, so the moves count as a drag and not a scroll.
        AppRun.idle(ViewConfiguration.getLongPressTimeout() + 200);
        for (int i = 1; i <= 10; i++) {
            // Each step moves a tenth of the way, so step 5 is at the midpoint and step 10 lands
            // on the centre of the sixth cell, with 30 ms of idle time between steps for the grid
            // to react.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (x2 - x) * i / 10, y, 0));
            AppRun.idle(30);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y, 0));
        AppRun.idle(500);

        AppRun.buildBook(AppRun.wizardFrom(arrange));
        // the pages take the photos in the new order 1-3, 5, 6, 4, 7-26
        List<String> order = new ArrayList<>();
        // Dropping photo 4 onto place 6 moves photos 5 and 6 back one place each, giving 1, 2, 3,
        // 5, 6, 4.
        for (int i : new int[] {1, 2, 3, 5, 6, 4}) {
            order.add(String.format("IMG_%04d.jpg", i));
        }
        for (int i = 7; i <= 26; i++) {
            order.add(String.format("IMG_%04d.jpg", i));
        }
        int next = 0;
        for (PagePojo page : GlobalState.getInstance().getTemplatePojo().getLayoutPojo().getPagePojo()) {
            List<String> placed = new ArrayList<>();
            for (ImagePojo photo : page.getImagePojo()) {
                placed.add(photo.getOriginalImageName());
            }
            // Each page is compared with the next run of the expected order, as long as that
            // page's photo count; sorting both sides checks which photos a page holds, not their
            // order inside the page.
            List<String> expected = new ArrayList<>(order.subList(next, next + placed.size()));
            next += placed.size();
            Collections.sort(placed);
            Collections.sort(expected);
            assertEquals(expected, placed);
        }
        // All pages together must consume exactly the 26 expected photos, so a lost or duplicated
        // photo fails here even if every page matched.
        assertEquals(26, next);
    }
}
