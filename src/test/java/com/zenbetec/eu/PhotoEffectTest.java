package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.android.Cropimage.CropBean;
import com.android.Cropimage.ZoomLayout;
import com.android.Util.Constant;
import com.android.beans.ClickArea;
import com.android.beans.ImagePojo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/**
 * J7: a photo on a book page turned black and white with the editor's effects, then back to the
 * original; photos zoomed and moved in the crop frame, each crop of the editor session cut to
 * what the frame shows then.
 */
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
        String shown = tapPhotoOfPage3(editor).getImage_url();

        // Effects, then the third preview (black and white)
        editor.findViewById(R.id.btn_magicoption).performClick();
        HorizontalListView effects = editor.findViewById(R.id.horizontallistview_toplayer);
        AppRun.until("the effect previews", () -> previewsReady(effects));
        effects.performItemClick(null, 2, 2);
        AppRun.until("the edited photo", () -> !shown.equals(photoOfPage3(editor).getImage_url()));

        ImagePojo edited = photoOfPage3(editor);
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
        ImagePojo reverted = photoOfPage3(editor);
        assertEquals(shown, reverted.getImage_url());
    }

    @Test
    public void everyCropInTheEditorStoresWhatTheFrameShowsAtThatMoment() throws Exception {
        PreviewActivity editor = AppRun.openPhotoBookEditor();
        tapPhotoOfPage3(editor);
        // the tap opens the crop frame over the photo (5600 x 4000)
        float[] framed = zoomAndDrag(editor, true);
        CropBean cropped = crop(editor, () -> photoCrop(editor));
        assertCrop(framed, cropped);
        // the frame of the photo's slot shows about half the photo's width and height
        assertEquals(0.5, cropped.getWidth() / 5600, 0.06);
        assertEquals(0.5, cropped.getHeight() / 4000, 0.06);

        // then the first photo of page 2, zoomed only
        View curl = editor.findViewById(R.id.curl);
        ClickArea area = editor.oodArrayList.get(0).getPagePojo().getImagePojo().get(0).getClickArea();
        AppRun.tap(curl, area.getX() + area.getWidth() / 2, area.getY() + area.getHeight() / 2);
        framed = zoomAndDrag(editor, false);
        assertCrop(framed, crop(editor, () -> editor.oodArrayList.get(0).getPagePojo().getImagePojo().get(0).getCropBean()));

        // and page 3's photo again, where the frame opens at its crop
        AppRun.tapRightPage(curl, photoOfPage3(editor).getClickArea());
        framed = zoomAndDrag(editor, true);
        assertCrop(framed, crop(editor, () -> photoCrop(editor)));

        // a frame closed with no pinch or drag keeps the crop
        CropBean kept = photoCrop(editor);
        AppRun.tapRightPage(curl, photoOfPage3(editor).getClickArea());
        openedFrame(editor).findViewById(R.id.Button_close).performClick();
        AppRun.until("the frame closed", () -> cropView(editor) == null);
        AppRun.idle(2000);
        assertSame(kept, photoCrop(editor));
    }

    @Test
    public void photoAsPageBackgroundIsCroppedToWhatTheFrameShows() throws Exception {
        PreviewActivity editor = AppRun.openPhotoBookEditor();
        AppRun.editSecondSpread(editor);
        // background tool, own photos: a photo of the device album is added and put on the spread
        editor.findViewById(R.id.bg_color_bt).performClick();
        AppRun.idle(500);
        HorizontalListView own = PageDesignTest.putOwnBackground(editor);
        // a second tap opens its crop frame
        own.performItemClick(null, 0, 0);
        float[] framed = zoomAndDrag(editor, true);
        assertCrop(framed, crop(editor, () -> backgroundCrop(editor)));
    }

    /**
     * In the crop frame that opens: two fingers zoom the photo (5600 x 4000) to about twice its
     * scale (at most the maximum zoom) and, with drag, one finger then drags it. Returns the part
     * of the photo then under the frame, in the photo's pixels, as {left, top, width, height} (the
     * photo is scaled about its centre).
     */
    private static float[] zoomAndDrag(PreviewActivity editor, boolean drag) throws Exception {
        View crop = openedFrame(editor);
        View photo = crop.findViewById(R.id.CropImageView);
        View frame = crop.findViewById(R.id.frame);
        int[] cropAt = new int[2];
        crop.getLocationInWindow(cropAt);
        int[] frameAt = new int[2];
        frame.getLocationInWindow(frameAt);
        float x = frameAt[0] - cropAt[0] + frame.getWidth() / 2f;
        float y = frameAt[1] - cropAt[1] + frame.getHeight() / 2f;

        float scale = photo.getScaleX();
        float dx = photo.getTranslationX();
        float dy = photo.getTranslationY();
        pinch(crop, x, y, photo.getWidth(), photo.getHeight());
        assertEquals(Math.min(2 * scale, ZoomLayout.MAX_ZOOM), ZoomLayout.scale, 0.15 * scale);
        assertEquals(ZoomLayout.scale, photo.getScaleX(), 0.001);
        if (drag) {
            drag(crop, x, y, -30, -20);
            assertEquals(dx - 30, photo.getTranslationX(), 0.5);
            assertEquals(dy - 20, photo.getTranslationY(), 0.5);
        }

        int[] photoAt = new int[2];
        ((View) photo.getParent()).getLocationInWindow(photoAt);
        scale = photo.getScaleX();
        float perPixelX = 5600f / photo.getWidth();
        float perPixelY = 4000f / photo.getHeight();
        float left = photo.getWidth() / 2f + (frameAt[0] - photoAt[0] - photo.getLeft() - photo.getWidth() / 2f - photo.getTranslationX()) / scale;
        float top = photo.getHeight() / 2f + (frameAt[1] - photoAt[1] - photo.getTop() - photo.getHeight() / 2f - photo.getTranslationY()) / scale;
        return new float[] {left * perPixelX, top * perPixelY, frame.getWidth() / scale * perPixelX, frame.getHeight() / scale * perPixelY};
    }

    /** The crop button; returns the new crop that the photo or background then stores. */
    private static CropBean crop(PreviewActivity editor, Supplier<CropBean> stored) throws Exception {
        CropBean before = stored.get();
        cropView(editor).findViewById(R.id.Button_crop).performClick();
        AppRun.until("the new crop", () -> stored.get() != before && stored.get() != null && stored.get().getCropPath() != null);
        return stored.get();
    }

    /** The stored crop is the framed part (to 1% of the photo), and its picture has the crop's proportions. */
    private static void assertCrop(float[] framed, CropBean cropped) {
        assertEquals(framed[0], cropped.getXPos(), 56);
        assertEquals(framed[1], cropped.getYPos(), 40);
        assertEquals(framed[2], cropped.getWidth(), 56);
        assertEquals(framed[3], cropped.getHeight(), 40);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getCropPath(), size);
        assertEquals(cropped.getWidth() / cropped.getHeight(), (float) size.outWidth / size.outHeight, 0.02);
    }

    /**
     * The book editor in edit mode at pages 2 and 3; a tap on the photo of page 3 (the fourth
     * device photo) selects it and opens its tools.
     */
    private static ImagePojo tapPhotoOfPage3(PreviewActivity editor) throws Exception {
        AppRun.editSecondSpread(editor);
        ImagePojo photo = photoOfPage3(editor);
        assertEquals("IMG_0004.jpg", photo.getOriginalImageName());
        ClickArea area = photo.getClickArea();
        View curl = editor.findViewById(R.id.curl);
        AppRun.tapRightPage(curl, area);
        return photo;
    }

    /** The crop frame that opens, once it shows the photo. */
    private static View openedFrame(PreviewActivity editor) throws Exception {
        AppRun.until("the crop frame", () -> cropView(editor) != null && cropView(editor).findViewById(R.id.CropImageView).getWidth() > 0);
        return cropView(editor);
    }

    private static View cropView(PreviewActivity editor) {
        Fragment crop = editor.getSupportFragmentManager().findFragmentByTag("Crop Fragment");
        return crop == null ? null : crop.getView();
    }

    /** The (first) photo of page 3, as the editor holds it now. */
    private static ImagePojo photoOfPage3(PreviewActivity editor) {
        return editor.evenArrayList.get(1).getPagePojo().getImagePojo().get(0);
    }

    private static CropBean photoCrop(PreviewActivity editor) {
        return photoOfPage3(editor).getCropBean();
    }

    private static CropBean backgroundCrop(PreviewActivity editor) {
        return editor.evenArrayList.get(1).getPagePojo().getBackGroundPojo().get(0).getCropBean();
    }

    /**
     * Two fingers put down on the view around (x, y) along the direction (dx, dy), as far apart as
     * the gesture detector needs, spread and lifted: the zoom starts once they have moved a touch
     * slop each, and from there they go on to twice their distance.
     */
    private static void pinch(View view, float x, float y, float dx, float dy) throws Exception {
        ViewConfiguration config = ViewConfiguration.get(view.getContext());
        float from = config.getScaledMinimumScalingSpan();
        float to = 2 * (from + 2 * config.getScaledTouchSlop());
        float unitX = dx / (float) Math.hypot(dx, dy);
        float unitY = dy / (float) Math.hypot(dx, dy);
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        for (int i = 0; i <= 40; i++) {
            float half = (from + (to - from) * i / 40) / 2;
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
            for (int finger = 0; finger < 2; finger++) {
                int side = finger == 0 ? -1 : 1;
                at[finger] = new MotionEvent.PointerCoords();
                at[finger].x = x + side * half * unitX;
                at[finger].y = y + side * half * unitY;
                at[finger].pressure = 1;
                at[finger].size = 1;
            }
            if (i == 0) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
            } else {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + i * 10, MotionEvent.ACTION_MOVE, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            if (i == 40) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 430, MotionEvent.ACTION_POINTER_UP | second, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 440, MotionEvent.ACTION_UP, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
        }
        AppRun.idle(300);
    }

    /** One finger put down at (x, y), moved by (dx, dy), lifted. */
    private static void drag(View view, float x, float y, float dx, float dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        AppRun.idle(300);
    }

    private static boolean previewsReady(HorizontalListView effects) {
        try {
            return effects.getAdapter().getItem(2) != null;
        } catch (RuntimeException notYet) {
            return false;
        }
    }
}
