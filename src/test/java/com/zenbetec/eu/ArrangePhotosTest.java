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
        GridView grid = arrange.findViewById(R.id.arrage_photo_grid);
        System.out.println("GRID " + grid.getWidth() + "x" + grid.getHeight() + " children " + grid.getChildCount()
                + " first " + grid.getFirstVisiblePosition() + " focus " + grid.hasWindowFocus() + " cols " + grid.getNumColumns());
        // the fourth photo is held and dragged over the sixth cell, then lifted
        View from = grid.getChildAt(3 - grid.getFirstVisiblePosition());
        View to = grid.getChildAt(5 - grid.getFirstVisiblePosition());
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float x2 = to.getLeft() + to.getWidth() / 2f, y2 = to.getTop() + to.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        AppRun.idle(ViewConfiguration.getLongPressTimeout() + 200);
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (x2 - x) * i / 10, y + (y2 - y) * i / 10, 0));
            AppRun.idle(30);
            StringBuilder cs = new StringBuilder("MOVE " + i + " x " + (x + (x2 - x) * i / 10) + " y " + y + " at " + grid.pointToPosition((int) (x + (x2 - x) * i / 10), (int) (y + (y2 - y) * i / 10)) + " first " + grid.getFirstVisiblePosition());
            for (int c = 0; c < grid.getChildCount(); c++) { View ch = grid.getChildAt(c); cs.append(" [" + ch.getLeft() + "," + ch.getTop() + "," + ch.getRight() + "," + ch.getBottom() + " v" + ch.getVisibility() + "]"); }
            System.out.println(cs);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
        AppRun.idle(500);
        StringBuilder d0 = new StringBuilder("ADAPTER ");
        for (Object b : ((com.android.CustomGridView.BaseDynamicGridAdapter) grid.getAdapter()).getItems()) d0.append(((com.android.beans.GalleryBean) b).getOriginalImageUrl().replaceAll(".*/", "")).append(' ');
        System.out.println(d0);

        HFNewWizScreenActivity wz = AppRun.wizardFrom(arrange);
        StringBuilder dbg = new StringBuilder("GAL ");
        for (com.android.beans.GalleryBean b : GlobalState.getInstance().get_galleryList()) dbg.append(b.getOriginalImageUrl().replaceAll(".*/", "")).append(' ');
        System.out.println(dbg);
        AppRun.buildBook(wz);
        dbg = new StringBuilder("PAGES ");
        for (PagePojo page : GlobalState.getInstance().getTemplatePojo().getLayoutPojo().getPagePojo()) { dbg.append('['); for (ImagePojo ph : page.getImagePojo()) dbg.append(ph.getOriginalImageName()).append(' '); dbg.append(']'); }
        System.out.println(dbg);
        // the book's pages hold the photos in the new order: 1-3, 5, 6, 4, 7-26
        List<String> expected = new ArrayList<>();
        for (int i : new int[] {1, 2, 3, 5, 6, 4}) {
            expected.add(String.format("IMG_%04d.jpg", i));
        }
        for (int i = 7; i <= 26; i++) {
            expected.add(String.format("IMG_%04d.jpg", i));
        }
        List<String> placed = new ArrayList<>();
        for (PagePojo page : GlobalState.getInstance().getTemplatePojo().getLayoutPojo().getPagePojo()) {
            for (ImagePojo photo : page.getImagePojo()) {
                placed.add(photo.getOriginalImageName());
            }
        }
        assertEquals(expected, placed);
    }
}
