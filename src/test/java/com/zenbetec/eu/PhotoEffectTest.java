package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.Util.Constant;
import com.android.beans.ClickArea;
import com.android.beans.ImagePojo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** J7: a photo on a book page turned black and white with the editor's effects, then back to the original. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEffectTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void blackAndWhiteEffectWritesAGreyPhotoThatThePageUsesUntilBackToOriginal() throws Exception {
        PreviewActivity editor = AppRun.openPhotoBookEditor();
        // the fourth device photo is a colourful one
        AppRun.colourPhoto("IMG_0004.jpg");
        editor.findViewById(R.id.editBtnImg).performClick();
        AppRun.idle(500);
        editor.findViewById(R.id.rightBtn).performClick();
        AppRun.idle(500);
        editor.findViewById(R.id.rightBtn).performClick();
        AppRun.idle(500);
        AppRun.drawPages(editor);
        ImagePojo photo = editor.evenArrayList.get(1).getPagePojo().getImagePojo().get(0);
        assertEquals("IMG_0004.jpg", photo.getOriginalImageName());
        String shown = photo.getImage_url();
        ClickArea area = photo.getClickArea();
        View curl = editor.findViewById(R.id.curl);
        AppRun.tap(curl, curl.getWidth() / 2f + area.getX() + area.getWidth() / 2, area.getY() + area.getHeight() / 2);

        // Effects, then the third preview (black and white)
        editor.findViewById(R.id.btn_magicoption).performClick();
        HorizontalListView effects = editor.findViewById(R.id.horizontallistview_toplayer);
        AppRun.until("the effect previews", () -> previewsReady(effects));
        effects.performItemClick(null, 2, 2);
        AppRun.until("the edited photo", () -> !shown.equals(editor.evenArrayList.get(1).getPagePojo().getImagePojo().get(0).getImage_url()));

        ImagePojo edited = editor.evenArrayList.get(1).getPagePojo().getImagePojo().get(0);
        assertNotEquals(shown, edited.getImage_url());
        assertTrue(new File(edited.getImage_url()).isFile());
        BufferedImage grey = ImageIO.read(new File(edited.getEditedImageUrl()));
        assertEquals(700, grey.getWidth());
        // where the photo was red, green or blue it is now grey
        for (int[] at : new int[][] {{650, 20}, {20, 480}, {20, 20}, {350, 250}}) {
            int rgb = grey.getRGB(at[0], at[1]);
            int r = (rgb >> 16) & 0xff;
            int g = (rgb >> 8) & 0xff;
            int b = rgb & 0xff;
            assertTrue(Integer.toHexString(rgb), Math.abs(r - g) <= 6 && Math.abs(g - b) <= 6);
        }

        // back to the original photo
        editor.findViewById(R.id.btn_back_to_original).performClick();
        AppRun.tapDialogButton(AppRun.label(Constant.CEO_BACK_TO_ORIGNAL_PHOTO_YES));
        AppRun.idle(1500);
        ImagePojo reverted = editor.evenArrayList.get(1).getPagePojo().getImagePojo().get(0);
        assertEquals(shown, reverted.getImage_url());
    }

    private static boolean previewsReady(HorizontalListView effects) {
        try {
            return effects.getAdapter().getItem(2) != null;
        } catch (RuntimeException notYet) {
            return false;
        }
    }
}
