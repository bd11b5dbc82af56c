/*
 * Opens the photo book editor on its second spread and applies the theme's third background to
 * both pages of the spread. It then checks the spread's two pages against a page outside it. Undo,
 * confirmed in its dialog, must restore the original background on both spread pages. background()
 * reads the source of a page's first background entry.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;

import android.widget.Adapter;

import com.android.Util.Constant;
import com.android.beans.ParpageBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5: a background put on both pages of a spread, and taken back with undo. */
@RunWith(RobolectricTestRunner.class)
public class PageDesignTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void backgroundOnTheSpreadAndUndo() throws Exception {
        PreviewActivity editor = AppRun.openPhotoBookEditor();
        AppRun.editSecondSpread(editor);
        // Read before any change; the same value must come back after undo, and it must stay on
        // the page outside the spread.
        String before = background(editor.evenArrayList.get(1));

        // background tool, "apply to spread", then the third background of the theme
        editor.findViewById(R.id.bg_color_bt).performClick();
        AppRun.idle(300);
        // both_page is tapped before a background is chosen, so the choice goes to the whole
        // spread.
        editor.findViewById(R.id.both_page).performClick();
        AppRun.idle(300);
        HorizontalListView backgrounds = editor.findViewById(R.id.background_gallery);
        Adapter offered = backgrounds.getAdapter();
        String chosen = (String) offered.getItem(2);
        // Position and id 2 select the third background, the same item read from the adapter
        // above.
        backgrounds.performItemClick(null, 2, 2);
        AppRun.idle(1000);
        // pages 2 and 3 (the spread) take it, page 5 keeps its own
        assertEquals(chosen, background(editor.oodArrayList.get(0)));
        assertEquals(chosen, background(editor.evenArrayList.get(1)));
        assertEquals(before, background(editor.evenArrayList.get(2)));

        editor.findViewById(R.id.undo_bt).performClick();
        // Undo asks for confirmation; only the yes answer rolls the background back.
        AppRun.tapDialogButton(AppRun.label(Constant.Preview_Undo_Alert_Yes));
        AppRun.idle(1000);
        assertEquals(before, background(editor.oodArrayList.get(0)));
        assertEquals(before, background(editor.evenArrayList.get(1)));
    }

    private static String background(ParpageBean page) {
        // Only the first background entry of the page is compared.
        return page.getPagePojo().getBackGroundPojo().get(0).getSource();
    }
}
