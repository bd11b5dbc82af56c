/*
 * Drives the app through Robolectric from the product screen to the photo editor, picks the third
 * filter and checks the saved photo's centre pixel. A solid-colour JPEG is written at the device
 * photo path, then PhotoPrintTest.openPrintPhotos opens the print photo screen. Each later screen
 * is reached with AppRun.follow after a click and given time with AppRun.idle. The editor's result
 * intent carries the edited file's path, which is decoded and sampled.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.Util.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;

/** J7: a filter picked in the photo editor (PreviewImageEditActivity) is in the pixels of the edited photo. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFilterTest {

    /**
     * Runs once before the class's tests, and the started backend is shared by them.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void blackAndWhiteFilterTurnsTheEditedPrintGrey() throws Exception {
        // as on a device, a file that is not there decodes to no bitmap
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        SelectProductTypeScreen_Activity home = AppRun.home();
        AppRun.devicePhotos(1);
        // the device photo is orange-brown (200, 100, 50)
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_0001.jpg");
        // JPEG is lossy, so the decoded colour can drift a little from (200, 100, 50), and the
        // asserts below allow for that.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(5600, 4000, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(200, 100, 50));
        g.fillRect(0, 0, 5600, 4000);
        javax.imageio.ImageIO.write(image, "jpg", photo);

        // photo prints: the one photo, to the overview, its edit screen, the photo editor
        PhotoPrint_Activity print = PhotoPrintTest.openPrintPhotos(home, "Grey print", 1);
        View photos = print.getSupportFragmentManager().findFragmentByTag("mainFragment").getView();
        ViewPager pager = photos.findViewById(R.id.viewpager);
        // Selects the one photo, and Next then leads to the overview of prints.
        pager.getChildAt(0).findViewById(R.id.iv_photo_print).performClick();
        AppRun.idle(100);
        photos.findViewById(R.id.next_bt).performClick();
        PhotoPrintsList list = AppRun.follow(print, PhotoPrintsList.class);
        AppRun.idle(500);
        ListView overview = list.findViewById(R.id.lv_photo_prints);
        overview.performItemClick(overview.getChildAt(0), 0, 0);
        PhotoPrintImageEditActivity edit = AppRun.follow(list, PhotoPrintImageEditActivity.class);
        AppRun.idle(500);
        edit.findViewById(R.id.iv_edit_vp).performClick();
        PreviewImageEditActivity editor = AppRun.follow(edit, PreviewImageEditActivity.class);
        AppRun.idle(500);

        // Filter, "black & white" (the third), Next to keep it, Next to save
        editor.findViewById(R.id.filterTextView).performClick();
        AdapterView<?> filters = editor.findViewById(R.id.filterList);
        // Position 2 is the third entry of the filter list, and no row view is passed.
        filters.performItemClick(null, 2, 2);
        AppRun.idle(1500);
        editor.findViewById(R.id.next_bt).performClick();
        AppRun.idle(1500);
        editor.findViewById(R.id.next_bt).performClick();
        // Waits for the editor to finish, so its result intent is in place when it is read.
        AppRun.until("the edited photo", editor::isFinishing);

        Intent result = Shadows.shadowOf(editor).getResultIntent();
        String path = result.getStringExtra(Constant.PU_EDITEDPATH_KEY).replaceFirst("^file:/*", "/");
        // Because invalid image data is refused, a missing file gives null here and the test fails
        // at getPixel.
        Bitmap edited = BitmapFactory.decodeFile(path);
        int pixel = edited.getPixel(edited.getWidth() / 2, edited.getHeight() / 2);
        // grey of the photo's luma: 0.299 * 200 + 0.587 * 100 + 0.114 * 50 = 124
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.blue(pixel)) <= 3);
        assertEquals(124, Color.green(pixel), 4);
    }
}
