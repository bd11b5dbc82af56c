/*
 * Drives the book editor under Robolectric against the test backend. It removes the colour photo
 * from page 3 and checks that it has left that page. It then turns to the next spread,
 * long-presses the only entry in the photos panel and drops it on the right page. The outcome is
 * judged by the photo names each page holds, read from the editor's evenArrayList again after
 * every step.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.beans.ClickArea;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J4: a photo taken off one book page and dragged from the photos panel onto another. */
@RunWith(RobolectricTestRunner.class)
public class PagePhotosTest {

    /**
     * Runs once before the class's tests, so the backend the editor talks to is up before any
     * activity opens.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void photoRemovedFromAPageGoesToThePanelAndOntoAnotherPage() throws Exception {
        PreviewActivity editor = AppRun.openPhotoBookEditor();
        AppRun.colourPhoto("IMG_0004.jpg");
        AppRun.editSecondSpread(editor);
        // the user taps the photo on page 3 (the right page of the spread)
        PagePojo page3 = editor.evenArrayList.get(1).getPagePojo();
        // Index 1 of evenArrayList is read as the spread's right page. Its first photo must be the
        // one coloured above, or the rest of the test would act on another photo.
        ImagePojo photo = page3.getImagePojo().get(0);
        assertEquals("IMG_0004.jpg", photo.getOriginalImageName());
        ClickArea area = photo.getClickArea();
        View curl = editor.findViewById(R.id.curl);
        AppRun.tapRightPage(curl, area);
        // Delete only opens a confirmation dialog. Its OK button removes the photo, and the idle
        // gives the removal time before the page is read again.
        editor.findViewById(R.id.btn_delectoption).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppRun.idle(1500);

        // The page is fetched again instead of reusing the earlier reference, so the loop checks
        // the list the editor holds after the delete.
        page3 = editor.evenArrayList.get(1).getPagePojo();
        for (ImagePojo left : page3.getImagePojo()) {
            assertFalse("IMG_0004.jpg".equals(left.getOriginalImageName()));
        }

        // on to pages 4 and 5; the photos panel offers the removed photo
        editor.findViewById(R.id.rightBtn).performClick();
        AppRun.idle(500);
        // Page 5's existing first photo is noted before the drop, so the final check can expect
        // exactly that photo plus the moved one.
        String page5Photo = editor.evenArrayList.get(2).getPagePojo().getImagePojo().get(0).getOriginalImageName();
        editor.findViewById(R.id.add_photos_bt).performClick();
        AppRun.idle(800);
        RecyclerView panel = editor.findViewById(R.id.horizontallistview_addphotos);
        // Exactly one entry means the panel offers only the photo just removed.
        assertEquals(1, panel.getAdapter().getItemCount());
        // a long press lifts it, and it is dropped on the right page
        assertTrue(panel.getChildAt(0).findViewById(R.id.img_grid).performLongClick());
        View rightPage = editor.findViewById(R.id.destinationR);
        // The drop lands at the centre of the right-page target, and drop must report that it was
        // handled.
        assertTrue(AppRun.drop(rightPage, rightPage.getWidth() / 2f, rightPage.getHeight() / 2f));
        // Polls until page 5 holds more than one photo, the sign that the drop was applied.
        AppRun.until("the photo placed", () -> editor.evenArrayList.get(2).getPagePojo().getImagePojo().size() > 1);

        List<String> page5 = new ArrayList<>();
        for (ImagePojo photoOn5 : editor.evenArrayList.get(2).getPagePojo().getImagePojo()) {
            page5.add(photoOn5.getOriginalImageName());
        }
        // Both lists are sorted so the comparison ignores storage order. A third photo or a
        // duplicate on the page still fails it.
        Collections.sort(page5);
        List<String> expected = new ArrayList<>(Arrays.asList("IMG_0004.jpg", page5Photo));
        Collections.sort(expected);
        assertEquals(expected, page5);
    }
}
