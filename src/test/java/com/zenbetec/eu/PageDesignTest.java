package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

import com.android.Util.Constant;
import com.android.beans.ParpageBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** J5: a background put on both pages of a spread, taken back with undo; an own background in use stays. */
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
        String before = background(editor.evenArrayList.get(1));

        // background tool, "apply to spread", then the third background of the theme
        editor.findViewById(R.id.bg_color_bt).performClick();
        AppRun.idle(300);
        editor.findViewById(R.id.both_page).performClick();
        AppRun.idle(300);
        HorizontalListView backgrounds = editor.findViewById(R.id.background_gallery);
        Adapter offered = backgrounds.getAdapter();
        String chosen = (String) offered.getItem(2);
        backgrounds.performItemClick(null, 2, 2);
        AppRun.idle(1000);
        // pages 2 and 3 (the spread) take it, page 5 keeps its own
        assertEquals(chosen, background(editor.oodArrayList.get(0)));
        assertEquals(chosen, background(editor.evenArrayList.get(1)));
        assertEquals(before, background(editor.evenArrayList.get(2)));

        editor.findViewById(R.id.undo_bt).performClick();
        AppRun.tapDialogButton(AppRun.label(Constant.Preview_Undo_Alert_Yes));
        AppRun.idle(1000);
        assertEquals(before, background(editor.oodArrayList.get(0)));
        assertEquals(before, background(editor.evenArrayList.get(1)));
    }

    /** An album book of 58 pages (more spreads than the default theme has pictures) takes the default theme on all its pages. */
    @Test
    public void longAlbumTakesTheDefaultTheme() throws Exception {
        // 60 photos of the device album, all picked, in the order shown; the wizard goes up to 58 pages
        HFNewWizScreenActivity wizard = AppRun.wizardFrom(AppRun.openArrange("HF_ALBUMBOOK", "My book", 60));
        for (int i = 0; i < 4; i++) {
            wizard.findViewById(R.id.pagePlus).performClick();
        }
        BaseActivity editor = (BaseActivity) AppRun.buildBook(wizard);
        AppRun.until("the editor's tools", () -> editor.findViewById(R.id.text_bt).hasOnClickListeners());
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null) {
        }
        AppRun.tap(editor.findViewById(R.id.editBtnImg), 1, 1);
        AppRun.tap(editor.findViewById(R.id.bg_color_bt), 1, 1);
        ((HorizontalListView) editor.findViewById(R.id.themes_gallery)).performItemClick(null, 0, 0);
        AppRun.tapDialogButton(AppRun.label(Constant.Preview_theme_alert_ok));
        AppRun.idle(1000);
        // the photos of the spreads past the 26th take the theme's border colour too
        String border = editor.evenArrayList.get(1).getPagePojo().getImagePojo().get(0).getBorderColor();
        assertEquals(border, editor.evenArrayList.get(27).getPagePojo().getImagePojo().get(0).getBorderColor());
        assertTrue("the progress dialog closes", !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ownBackgroundInUseOnAPageIsNotDeleted() throws Exception {
        PreviewActivity editor = AppRun.openPhotoBookEditor();
        AppRun.editSecondSpread(editor);
        editor.findViewById(R.id.bg_color_bt).performClick();
        AppRun.idle(500);
        deleteOwnBackgroundInUse(editor);
    }

    /**
     * In the open background tool, own photos: a photo of the device album is added and put on
     * the pages shown; in delete mode a tap on it must leave it there, as the pages use it.
     */
    static void deleteOwnBackgroundInUse(Activity editor) throws Exception {
        HorizontalListView own = putOwnBackground(editor);
        editor.findViewById(R.id.iv_delThemeBG).performClick();
        own.performItemClick(null, 0, 0);
        AppRun.idle(500);
        assertEquals(1, own.getAdapter().getCount());
    }

    /** In the open background tool, own photos: the add button's album photo is added, and a tap puts it on the pages shown. */
    static HorizontalListView putOwnBackground(Activity editor) throws Exception {
        editor.findViewById(R.id.font_family_fream_new_bg).performClick();
        editor.findViewById(R.id.iv_addThemeBG_custom).performClick();
        Intent pick = Shadows.shadowOf(editor).getNextStartedActivity();
        PreviewPhotoAddExchangeActivity picker = Robolectric.buildActivity(PreviewPhotoAddExchangeActivity.class, pick).setup().get();
        ListView albums = picker.findViewById(R.id.gallery_album_listview);
        AppRun.until("the device albums", () -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0);
        albums.performItemClick(null, 0, 0);
        AppRun.idle(1000);
        View album = picker.getSupportFragmentManager().findFragmentByTag("albumGridEdit").getView();
        GridView photos = album.findViewById(R.id.photo_grid);
        AppRun.until("the album photos", () -> photos.getAdapter() != null && photos.getAdapter().getCount() > 0);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.img_grid).performClick();
        AppRun.idle(1000);
        album.findViewById(R.id.next_bt).performClick();
        Shadows.shadowOf(editor).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        AppRun.idle(1000);
        HorizontalListView own = editor.findViewById(R.id.background_gallery_custom);
        own.performItemClick(null, 0, 0);
        AppRun.idle(2000);
        return own;
    }

    private static String background(ParpageBean page) {
        return page.getPagePojo().getBackGroundPojo().get(0).getSource();
    }
}
