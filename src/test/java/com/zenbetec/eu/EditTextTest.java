package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.android.Util.Constant;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

/** J6: a text written on a book page in the text tool, in the colour and alignment picked there. */
@RunWith(RobolectricTestRunner.class)
public class EditTextTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void textWrittenInTheTextToolLandsOnThePage() throws Exception {
        PreviewActivity editor = AppRun.openPhotoBookEditor();
        // from the cover to the spread of pages 2 and 3
        editor.findViewById(R.id.rightBtn).performClick();
        AppRun.idle(500);
        editor.findViewById(R.id.rightBtn).performClick();
        AppRun.idle(500);
        AppRun.drawPages(editor);
        // page 3 has no text box: the text button offers a layout with one
        editor.findViewById(R.id.text_bt).performClick();
        AppRun.idle(500);
        AppRun.tapDialogButton(AppRun.label(Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_yes));
        AppRun.idle(300);
        AppRun.drawPages(editor);
        AppRun.idle(1000);
        Intent open = Shadows.shadowOf(editor).getNextStartedActivity();
        TextToolActivity tool = Robolectric.buildActivity(TextToolActivity.class, open).setup().get();

        EditText box = tool.findViewById(R.id.editbox_ed);
        box.requestFocus();
        Shadows.shadowOf(tool).setCurrentFocus(box);
        box.setText("Summer by the sea");
        tool.findViewById(R.id.color_tv).performClick();
        AppRun.idle(300);
        GridView colors = tool.findViewById(R.id.text_colorgridview);
        colors.performItemClick(null, 2, 2);
        @SuppressWarnings("unchecked")
        int picked = ((Map<String, Integer>) colors.getAdapter().getItem(2)).get("font_color");
        // the alignment wheel turned from "center" to "right"
        tool.findViewById(R.id.alinment_tv).performClick();
        AppRun.idle(300);
        WheelView alignment = tool.findViewById(R.id.fontaliment);
        drag(alignment, -alignment.getHeight() / 2);
        AppRun.idle(1000);
        tool.findViewById(R.id.done_tv).performClick();
        ShadowActivity done = Shadows.shadowOf(tool);
        Shadows.shadowOf(editor).receiveResult(open, done.getResultCode(), done.getResultIntent());
        AppRun.idle(500);

        List<ParpageBean> rightPages = editor.evenArrayList;
        TextPojo text = rightPages.get(1).getPagePojo().getTextPojo().get(0);
        assertEquals("Summer by the sea", text.getDefaultText());
        assertEquals(Integer.toHexString(picked).substring(2), text.getFontcolor());
        assertEquals("Right", text.getAlign());
    }

    /** A finger drawn vertically over the view by dy pixels. */
    private static void drag(View view, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
