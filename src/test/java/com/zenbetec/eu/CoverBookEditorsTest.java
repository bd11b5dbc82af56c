package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.beans.BackgroundPojo;
import com.android.beans.ClickArea;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J4, J5, J8 in the soft-cover and the album (hard-cover) book editors: the arrows turn the pages,
 * the background, border, layout and photos panels change the spread shown, a tap in the quick
 * view opens that spread, a photo tapped on a page is deleted from it, and an own background in
 * use is not deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverBookEditorsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void softCoverEditorTurnsAndChangesPages() throws Exception {
        editPages("HF_SOFTBOOK");
    }

    @Test
    public void albumEditorTurnsAndChangesPages() throws Exception {
        editPages("HF_ALBUMBOOK");
    }

    @Test
    public void softCoverBackCoverBackgroundStaysInPlace() throws Exception {
        // the back cover takes an own photo, a theme background, then the photo again: it sits where it sat before
        BaseActivity editor = (BaseActivity) AppRun.openBookEditor("HF_SOFTBOOK");
        AppRun.until("the editor's tools", () -> editor.findViewById(R.id.text_bt).hasOnClickListeners());
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null) {
        }
        tap(editor, R.id.editBtnImg);
        String backCover = AppRun.label(com.android.Util.Constant.Preview_label_backcover);
        for (int i = 0; i < 40 && !backCover.equals(text(editor, R.id.leftIndexText)); i++) {
            tap(editor, R.id.rightBtn);
        }
        assertEquals(backCover, text(editor, R.id.leftIndexText));
        AppRun.drawPages(editor);
        tap(editor, R.id.bg_color_bt);
        HorizontalListView own = PageDesignTest.putOwnBackground(editor);
        String x = backCover(editor).getXpos();
        String y = backCover(editor).getYpos();
        // a theme background, then the own photo again
        ((HorizontalListView) editor.findViewById(R.id.background_gallery)).performItemClick(null, 2, 2);
        AppRun.idle(1000);
        own.performItemClick(null, 0, 0);
        AppRun.idle(2000);
        assertEquals(own.getAdapter().getItem(0), backCover(editor).getSource());
        assertEquals(x, backCover(editor).getXpos());
        assertEquals(y, backCover(editor).getYpos());
    }

    private static BackgroundPojo backCover(BaseActivity editor) {
        return editor.oodArrayList.get(editor.oodArrayList.size() - 1).getPagePojo().getBackGroundPojo().get(0);
    }

    private static void editPages(String category) throws Exception {
        BaseActivity editor = (BaseActivity) AppRun.openBookEditor(category);
        AppRun.until("the editor's tools", () -> editor.findViewById(R.id.text_bt).hasOnClickListeners());
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null) {
        }
        tap(editor, R.id.editBtnImg);
        // from the cover to the second spread, with the arrow
        tap(editor, R.id.rightBtn);
        tap(editor, R.id.rightBtn);
        assertEquals("3", text(editor, R.id.leftIndexText));
        assertEquals("4", text(editor, R.id.rightIndexText));
        if (editor.findViewById(R.id.curl) != null) {
            // the soft cover shows its spread on a GL surface, which renders the pages
            AppRun.drawPages(editor);
        }

        // background tool, "apply to spread", the third background: the two pages of the spread take it
        tap(editor, R.id.bg_color_bt);
        editor.findViewById(R.id.both_page).performClick();
        AppRun.idle(300);
        HorizontalListView backgrounds = editor.findViewById(R.id.background_gallery);
        String chosen = (String) backgrounds.getAdapter().getItem(2);
        backgrounds.performItemClick(null, 2, 2);
        AppRun.idle(1000);
        List<PagePojo> spread = new ArrayList<>();
        for (PagePojo page : pages(editor)) {
            if (chosen.equals(page.getBackGroundPojo().get(0).getSource())) {
                spread.add(page);
            }
        }
        assertEquals(2, spread.size());
        PageDesignTest.deleteOwnBackgroundInUse(editor);
        tap(editor, R.id.bg_color_bt);

        // border tool: the photos of the spread get the fourth colour
        tap(editor, R.id.border_color_bt);
        ((AdapterView<?>) editor.findViewById(R.id.border_color_gallery)).performItemClick(null, 3, 3);
        AppRun.idle(1000);
        String border = spread.get(0).getImagePojo().get(0).getBorderColor();
        assertEquals(border, spread.get(1).getImagePojo().get(0).getBorderColor());
        assertTrue(border, !"ffffff".equals(border));
        tap(editor, R.id.border_color_bt);

        // layout panel of the right page: the layout not in use replaces that page's layout
        List<String> layouts = layouts(editor);
        tap(editor, R.id.right_layout_button);
        RecyclerView offered = editor.findViewById(R.id.right_layout_gallery);
        AppRun.until("the layouts", () -> offered.getAdapter() != null && offered.getAdapter().getItemCount() > 1);
        View other = null;
        for (int i = 0; other == null; i++) {
            RecyclerView.ViewHolder row = offered.getAdapter().createViewHolder(offered, offered.getAdapter().getItemViewType(i));
            offered.getAdapter().bindViewHolder(row, i);
            View select = row.itemView.findViewById(R.id.select_layout);
            if (((ColorDrawable) select.getBackground()).getColor() == 0) {
                other = select;
            }
        }
        other.performClick();
        AppRun.until("the new layout", () -> changed(layouts, layouts(editor)) == 1);
        // the panel closes itself half a second later
        AppRun.idle(1000);

        // a tap on the photo of page 4 selects it; "delete" takes it off the page
        View pages = editor.findViewById(R.id.curl);
        if (pages != null) {
            AppRun.drawPages(editor);
        } else {
            // the album editor's page-flip view fills its spread
            pages = ((ViewGroup) editor.findViewById(R.id.layout1)).getChildAt(0);
        }
        List<ImagePojo> page4 = editor.evenArrayList.get(2).getPagePojo().getImagePojo();
        int photos = page4.size();
        ClickArea area = page4.get(0).getClickArea();
        AppRun.tapRightPage(pages, area);
        editor.findViewById(R.id.btn_delectoption).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppRun.until("the photo taken off", () -> editor.evenArrayList.get(2).getPagePojo().getImagePojo().size() == photos - 1);

        // photos panel: the photo taken off waits there, and dropped on the right page it joins its photos
        int[] before = photoCounts(editor);
        AppRun.until("the photo among the unused ones", () -> GlobalState.getInstance().getAddPhotoIteList().size() == 1);
        tap(editor, R.id.add_photos_bt);
        RecyclerView panel = editor.findViewById(R.id.horizontallistview_addphotos);
        AppRun.until("the photo in the panel", () -> panel.getAdapter() != null && panel.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder photo = panel.getAdapter().createViewHolder(panel, panel.getAdapter().getItemViewType(0));
        panel.getAdapter().bindViewHolder(photo, 0);
        assertTrue(photo.itemView.findViewById(R.id.img_grid).performLongClick());
        View rightPage = editor.findViewById(R.id.destinationR);
        assertTrue(AppRun.drop(rightPage, rightPage.getWidth() / 2f, rightPage.getHeight() / 2f));
        AppRun.until("the photo placed", () -> changed(before, photoCounts(editor)) == 1);
        tap(editor, R.id.add_photos_bt);

        // quick view: a tap on the spread of pages 7 and 8 opens it
        tap(editor, R.id.ivWinBtnImg);
        RecyclerView quickView = editor.findViewById(R.id.recycler_view);
        AppRun.until("the quick view", () -> quickView.getAdapter() != null && quickView.getAdapter().getItemCount() > 4);
        RecyclerView.ViewHolder item = quickView.getAdapter().createViewHolder(quickView, quickView.getAdapter().getItemViewType(4));
        quickView.getAdapter().bindViewHolder(item, 4);
        StringBuilder label = new StringBuilder();
        AppRun.texts(item.itemView, label);
        assertTrue(label.toString(), label.toString().contains("7 - 8"));
        item.itemView.performClick();
        AppRun.idle(2000);
        assertEquals("7", text(editor, R.id.leftIndexText));
        assertEquals("8", text(editor, R.id.rightIndexText));
    }

    /** A finger tap on the view: the arrows of the album editor act on the touch, the others on the click. */
    private static void tap(BaseActivity editor, int id) throws Exception {
        AppRun.tap(editor.findViewById(id), 1, 1);
    }

    private static String text(BaseActivity editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    private static List<PagePojo> pages(BaseActivity editor) {
        List<PagePojo> pages = new ArrayList<>();
        for (List<ParpageBean> side : Arrays.asList(editor.evenArrayList, editor.oodArrayList)) {
            for (ParpageBean page : side) {
                pages.add(page.getPagePojo());
            }
        }
        return pages;
    }

    private static List<String> layouts(BaseActivity editor) {
        List<String> layouts = new ArrayList<>();
        for (PagePojo page : pages(editor)) {
            layouts.add(page.getLayoutID());
        }
        return layouts;
    }

    private static int[] photoCounts(BaseActivity editor) {
        List<PagePojo> pages = pages(editor);
        int[] counts = new int[pages.size()];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = pages.get(i).getImagePojo().size();
        }
        return counts;
    }

    /** How many pages differ. */
    private static int changed(List<String> before, List<String> after) {
        int changed = 0;
        for (int i = 0; i < before.size(); i++) {
            changed += before.get(i).equals(after.get(i)) ? 0 : 1;
        }
        return changed;
    }

    private static int changed(int[] before, int[] after) {
        int changed = 0;
        for (int i = 0; i < before.length; i++) {
            changed += after[i] == before[i] + 1 ? 1 : after[i] == before[i] ? 0 : 100;
        }
        return changed;
    }
}
