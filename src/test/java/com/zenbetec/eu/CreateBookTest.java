/*
 * Drives book creation end to end in Robolectric against a backend started once for the class. A
 * test opens the arrange screen for a product category, optionally edits it (a cover photo, a
 * theme), builds the book from the wizard, and then checks the editor screen that opens and the
 * TemplatePojo that GlobalState holds afterwards. Cover pages come from getElementPojo() and inner
 * pages from getLayoutPojo(). The names helper turns each page into sorted file names, so checks
 * ignore slot order within a page. A further test checks that too few photos keep the user in the
 * album with a dialog.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.TemplatePojo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J3: a photo book made from the device's photos, up to its editor with the built pages. */
@RunWith(RobolectricTestRunner.class)
public class CreateBookTest {

    /**
     * Runs once before all tests in the class, so every test uses the same backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void photoBookOpensEditorWithPagesOfChosenPhotosInTheChosenTheme() throws Exception {
        ArrangePhotoSequenceActivity arrange = AppRun.openArrange("HF_PHOTOBOOK");
        // a double tap on the fifth photo, then "add to front cover" (the tile makeBackCoverButtonLayout)
        GridView order = arrange.findViewById(R.id.arrage_photo_grid);
        // Two item clicks on position 4 (zero-based, the fifth photo) make the double tap that
        // opens the photo's dialog.
        order.performItemClick(null, 4, 4);
        order.performItemClick(null, 4, 4);
        // getLatestDialog is the most recently shown dialog, so nothing may open another dialog
        // between the taps and this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.makeBackCoverButtonLayout).performClick();
        AppRun.idle(500);
        HFNewWizScreenActivity wizard = AppRun.wizardFrom(arrange);
        // the user picks the fourth theme (winter) on the theme screen
        wizard.findViewById(R.id.layoutTheme).performClick();
        // The theme screen is not started for real; its intent is taken from the shadow, built by
        // hand and reused as the request when the result is delivered.
        Intent pick = Shadows.shadowOf(wizard).getNextStartedActivity();
        SelectLayoutTheamActivity themes = Robolectric.buildActivity(SelectLayoutTheamActivity.class, pick).setup().get();
        GridView grid = themes.findViewById(R.id.gridView);
        // The theme grid is filled asynchronously, and clicking before its adapter exists would
        // have nothing to select.
        AppRun.until("the themes", () -> grid.getAdapter() != null);
        grid.performItemClick(null, 3, 3);
        ShadowActivity theme = Shadows.shadowOf(themes);
        // Hands the theme screen's result code and intent back to the wizard as onActivityResult
        // would; without this the wizard keeps its previous theme.
        Shadows.shadowOf(wizard).receiveResult(pick, theme.getResultCode(), theme.getResultIntent());

        Activity editor = AppRun.buildBook(wizard);
        assertTrue(String.valueOf(editor), editor instanceof PreviewActivity);
        assertFalse(editor.isFinishing());
        TemplatePojo book = GlobalState.getInstance().getTemplatePojo();
        // the front cover shows the first photo and the fifth, the back cover the last photo
        List<PagePojo> covers = book.getElementPojo().getPagePojo();
        // Front cover: the first and fifth photos; names sorts them, so their slot order is not
        // checked.
        assertEquals(Arrays.asList("IMG_0001.jpg", "IMG_0005.jpg"), names(covers.get(0)));
        assertEquals(Arrays.asList("IMG_0026.jpg"), names(covers.get(1)));
        // 26 photos on the book's 24 pages: every photo once, in the shown order, on the winter theme
        List<PagePojo> pages = book.getLayoutPojo().getPagePojo();
        assertEquals(24, pages.size());
        List<String> placed = new ArrayList<>();
        for (PagePojo page : pages) {
            placed.addAll(names(page));
            // Only each page's first background is checked, so every page needs at least one.
            assertTrue(page.getBackGroundPojo().get(0).getSource().startsWith("theme_imges/03_winter_theme/"));
        }
        List<String> chosen = new ArrayList<>();
        for (int i = 1; i <= 26; i++) {
            // %04d zero-pads to four digits, e.g. 7 gives IMG_0007.jpg, matching the device photo
            // names.
            chosen.add(String.format("IMG_%04d.jpg", i));
        }
        // Sorting is per page only, so equality proves the page order follows the photo order and
        // that no photo is lost or repeated.
        assertEquals(chosen, placed);
    }

    @Test
    public void photoBookOfAboutThreePhotosAPageOpensItsEditor() throws Exception {
        // 71 photos: the wizard's 24 pages take 5 or 6 on each spread, no page more than 4
        Activity editor = AppRun.buildBook(AppRun.wizardFrom(AppRun.openArrange("HF_PHOTOBOOK", "Full book", 71)));
        assertTrue(String.valueOf(editor), editor instanceof PreviewActivity);
        List<PagePojo> pages = GlobalState.getInstance().getTemplatePojo().getLayoutPojo().getPagePojo();
        assertEquals(24, pages.size());
        int placed = 0;
        for (PagePojo page : pages) {
            assertTrue(page.getImagePojo().size() <= 4);
            placed += names(page).size();
        }
        // 71 in total across 24 pages, each holding at most 4 slots.
        assertEquals(71, placed);
    }

    /** The photos of a page, by file name. */
    private static List<String> names(PagePojo page) {
        List<String> names = new ArrayList<>();
        for (ImagePojo photo : page.getImagePojo()) {
            names.add(photo.getOriginalImageName());
        }
        // Makes the result independent of the order in which a layout fills its slots.
        Collections.sort(names);
        return names;
    }

    @Test
    public void tooFewPhotosForTheBookKeepTheUserChoosing() throws Exception {
        AlbumGridFragment album = AppRun.openAlbum("HF_PHOTOBOOK", "Short book", 5);
        AppRun.pickAllAndGoOn(album, 5);
        // a book of 24 pages needs 24 photos
        assertTrue(AppRun.dialogText(), AppRun.dialogText().startsWith("Príliš málo fotiek|"));
        assertTrue(AppRun.dialogText(), AppRun.dialogText().contains("|Vyberte prosím aspoň 24 fotiek.|"));
        // Null means the album screen started no next screen, so the user stays on it to pick
        // more.
        assertNull(Shadows.shadowOf(album.getActivity()).getNextStartedActivity());
    }

    @Test
    public void albumBookOpensTheHardCoverEditor() throws Exception {
        Activity editor = AppRun.openBookEditor("HF_ALBUMBOOK");
        assertTrue(String.valueOf(editor), editor instanceof com.android.hardcoverbook.HardCoverBook);
        assertFalse(editor.isFinishing());
        assertEquals("hardcover-front", GlobalState.getInstance().getTemplatePojo().getElementPojo().getPagePojo().get(0).getType());
    }

    @Test
    public void softCoverBookOpensItsEditor() throws Exception {
        Activity editor = AppRun.openBookEditor("HF_SOFTBOOK");
        assertTrue(String.valueOf(editor), editor instanceof PreviewSoftCoverActivity_New);
        assertFalse(editor.isFinishing());
        assertEquals("softcover-front", GlobalState.getInstance().getTemplatePojo().getElementPojo().getPagePojo().get(0).getType());
    }
}
