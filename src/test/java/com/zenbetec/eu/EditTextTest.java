package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.android.Util.Constant;
import com.android.beans.ClickArea;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.textTool.TextToolActivity;
import com.android.wheel.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * J6: a text written on a book page in the text tool, in the colour, alignment, font and size picked
 * there, as long as it fits its box. The tool measures the text against the box, which Robolectric
 * does only in its native graphics mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTextTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void textWrittenInTheTextToolLandsOnThePage() throws Exception {
        // page 3 has no text box: the text button offers a layout with one
        BaseActivity editor = openTextLayout("HF_PHOTOBOOK");
        Intent open = tapText(editor);
        TextToolActivity tool = Robolectric.buildActivity(TextToolActivity.class, open).setup().get();

        ((EditText) tool.findViewById(R.id.editbox_ed)).setText("Summer by the sea");
        tool.findViewById(R.id.color_tv).performClick();
        AppRun.idle(300);
        GridView colors = tool.findViewById(R.id.text_colorgridview);
        colors.performItemClick(null, 2, 2);
        @SuppressWarnings("unchecked")
        int picked = ((Map<String, Integer>) colors.getAdapter().getItem(2)).get("font_color");
        // the alignment wheel turned from "center" to "right"
        tool.findViewById(R.id.alinment_tv).performClick();
        AppRun.idle(300);
        turn(tool.findViewById(R.id.fontaliment), 2);
        done(editor, open, tool);

        List<ParpageBean> rightPages = editor.evenArrayList;
        TextPojo text = rightPages.get(1).getPagePojo().getTextPojo().get(0);
        assertEquals("Summer by the sea", text.getDefaultText());
        assertEquals(Integer.toHexString(picked).substring(2), text.getFontcolor());
        assertEquals("Right", text.getAlign());
    }

    @Test
    public void photoBookTextTakesAnotherFontAndSize() throws Exception {
        changeFontAndSize("HF_PHOTOBOOK");
    }

    @Test
    public void softCoverTextTakesAnotherFontAndSize() throws Exception {
        changeFontAndSize("HF_SOFTBOOK");
    }

    @Test
    public void softCoverTextLayoutOpensThePageText() throws Exception {
        // Yes on the layout-with-text prompt of the right page opens the text tool with that page's text
        BaseActivity editor = (BaseActivity) AppRun.openBookEditor("HF_SOFTBOOK");
        AppRun.until("the editor's tools", () -> editor.findViewById(R.id.text_bt).hasOnClickListeners());
        AppRun.editSecondSpread(editor);
        layoutPromptOpensThePageText(editor);
    }

    /**
     * The right page of the second spread takes a layout with a text box; a tap on its text opens
     * the text tool, where the font Roboto and one size step smaller fit the short text.
     */
    private static void changeFontAndSize(String category) throws Exception {
        BaseActivity editor = openTextLayout(category);
        View pages = editor.findViewById(R.id.curl);
        // each page is drawn in the product's shape (A4 portrait)
        assertEquals(29.7 / 21, (int) field(pages, "mPageBitmapHeight") / (double) (int) field(pages, "mPageBitmapWidth"), 0.01);
        Intent open = tapText(editor);
        TextToolActivity tool = Robolectric.buildActivity(TextToolActivity.class, open).setup().get();
        tool.findViewById(R.id.font_tv).performClick();
        AppRun.idle(300);
        turn(tool.findViewById(R.id.fontfamily), 3);
        turn(tool.findViewById(R.id.fontfamilysize), 1);
        done(editor, open, tool);

        TextPojo text = editor.evenArrayList.get(editor.pageindexvalue).getPagePojo().getTextPojo().get(0);
        assertEquals("Roboto", text.getFontfamilly());
        assertEquals("11.2", text.getFontsize());
    }

    /** Album editor, second spread: yes on the layout-with-text prompt opens the text tool with the text of the page shown. */
    @Test
    public void albumPageTextLayoutOpensThatPagesText() throws Exception {
        BaseActivity editor = (BaseActivity) AppRun.openBookEditor("HF_ALBUMBOOK");
        AppRun.until("the editor's tools", () -> editor.findViewById(R.id.text_bt).hasOnClickListeners());
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null) {
        }
        AppRun.tap(editor.findViewById(R.id.editBtnImg), 1, 1);
        AppRun.tap(editor.findViewById(R.id.rightBtn), 1, 1);
        AppRun.tap(editor.findViewById(R.id.rightBtn), 1, 1);
        layoutPromptOpensThePageText(editor);
    }

    /**
     * The text button on the spread shown, then yes on the layout-with-text prompt: the text tool
     * opens (after the text tool's first-visit help screen) with the text of the right page, which
     * took the layout.
     */
    private static void layoutPromptOpensThePageText(BaseActivity editor) throws Exception {
        AppRun.tap(editor.findViewById(R.id.text_bt), 1, 1);
        AppRun.idle(500);
        AppRun.tapDialogButton(AppRun.label(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_yes));
        AppRun.idle(500);
        Intent open = Shadows.shadowOf(editor).getNextStartedActivity();
        while (open != null && !TextToolActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = Shadows.shadowOf(editor).getNextStartedActivity();
        }
        assertTrue("the text tool opens", open != null);
        TextPojo pageText = editor.evenArrayList.get(editor.pageindexvalue).getPagePojo().getTextPojo().get(0);
        TextPojo sent = open.getParcelableExtra("textdata");
        assertEquals(pageText.getDefaultText() + " " + pageText.getNodeId() + " " + pageText.getXpos() + "," + pageText.getYpos() + " " + pageText.getWidth() + "x" + pageText.getHeight(),
                sent.getDefaultText() + " " + sent.getNodeId() + " " + sent.getXpos() + "," + sent.getYpos() + " " + sent.getWidth() + "x" + sent.getHeight());
    }

    @Test
    public void textTooLongForItsBoxIsCut() throws Exception {
        BaseActivity editor = openTextLayout("HF_PHOTOBOOK");
        TextToolActivity tool = Robolectric.buildActivity(TextToolActivity.class, tapText(editor)).setup().get();
        EditText box = tool.findViewById(R.id.editbox_ed);
        box.setText("");
        String typed = "";
        while (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            typed += "Summer by the sea ".charAt(typed.length() % 18);
            box.append(typed.substring(typed.length() - 1));
        }
        assertTrue(AppRun.dialogText(), AppRun.dialogText().startsWith(AppRun.label(Constant.TEXTEDITOR_MAXCHARACTER_LIMIT_TITLE)));
        String kept = box.getText().toString();
        // only the keystroke that overflows the box is taken back
        assertEquals(typed.substring(0, typed.length() - 1), kept);
    }

    /** The book editor at the second spread, its right page given a layout with a text box. */
    private static BaseActivity openTextLayout(String category) throws Exception {
        BaseActivity editor = (BaseActivity) AppRun.openBookEditor(category);
        AppRun.until("the editor's tools", () -> editor.findViewById(R.id.text_bt).hasOnClickListeners());
        AppRun.editSecondSpread(editor);
        editor.findViewById(R.id.text_bt).performClick();
        AppRun.idle(500);
        AppRun.tapDialogButton(AppRun.label(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_yes));
        AppRun.idle(300);
        AppRun.drawPages(editor);
        AppRun.idle(1000);
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null) {
        }
        return editor;
    }

    /** A tap on the text of the right page: the text tool it opens. */
    private static Intent tapText(BaseActivity editor) throws Exception {
        ClickArea area = editor.evenArrayList.get(editor.pageindexvalue).getPagePojo().getTextPojo().get(0).getTextClickArea();
        View pages = editor.findViewById(R.id.curl);
        AppRun.tapRightPage(pages, area);
        Intent open = Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(TextToolActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    /** The text tool's done button; the editor takes its result. */
    private static void done(Activity editor, Intent open, TextToolActivity tool) throws Exception {
        // the edit box holds the focus, as on a device
        Shadows.shadowOf(tool).setCurrentFocus(tool.findViewById(R.id.editbox_ed));
        tool.findViewById(R.id.done_tv).performClick();
        ShadowActivity done = Shadows.shadowOf(tool);
        Shadows.shadowOf(editor).receiveResult(open, done.getResultCode(), done.getResultIntent());
        AppRun.idle(500);
    }

    /** A finger turns the wheel until the item at position target stands in its middle, then lifts. */
    private static void turn(WheelView wheel, int target) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        float step = wheel.getCurrentItem() < target ? -3 : 3;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int i = 0;
        while (wheel.getCurrentItem() != target) {
            i++;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30 + 400, MotionEvent.ACTION_UP, x, y + step * i, 0));
        AppRun.idle(1000);
    }

    private static Object field(Object of, String name) throws Exception {
        java.lang.reflect.Field field = of.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }
}
