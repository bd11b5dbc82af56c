/*
 * Opens a photobook editor, taps its quick-view button and checks that every page and both covers
 * got a thumbnail file and that the carousel lists covers and spreads. thumbnails() finds the
 * screenshot folder by scanning the app folders on external storage. count() counts the JPEG files
 * with a given prefix, so the wait for all pages and the cover checks use the same folder lookup.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.android.adapter.CarouselAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J8: the quick view (carousel) of a book in its editor shows a thumbnail of each page and both covers. */
@RunWith(RobolectricTestRunner.class)
public class PreviewBookTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void quickViewShowsEveryPageOfTheBook() throws Exception {
        Activity editor = AppRun.openBookEditor("HF_PHOTOBOOK");
        // The page count comes from the template the editor loaded into GlobalState, so the
        // expected numbers follow the template and not a fixed value.
        int pages = GlobalState.getInstance().getTemplatePojo().getLayoutPojo().getPagePojo().size();
        // A click listener on the back button is taken as the sign that the editor has wired its
        // buttons.
        AppRun.until("the editor's buttons", () -> editor.findViewById(R.id.back).hasOnClickListeners());
        editor.findViewById(R.id.ivWinBtnImg).performClick();

        // thumbnails() runs again on every check, because the folder may not exist yet; until then
        // it gives a folder that counts 0.
        AppRun.until("a thumbnail of every page", () -> count(thumbnails(), "page") == pages);
        assertTrue(new File(thumbnails(), "front_cover1.jpg").exists());
        assertTrue(new File(thumbnails(), "back_cover1.jpg").exists());
        RecyclerView quickView = editor.findViewById(R.id.recycler_view);
        assertTrue(quickView.getAdapter() instanceof CarouselAdapter);
        // the front cover, one item per spread (the first and the last page stand alone) and the back cover
        assertEquals(pages / 2 + 3, quickView.getAdapter().getItemCount());
    }

    /** The project's screenshot folder in the app's folder on the device storage. */
    private static File thumbnails() {
        File[] appDirs = Environment.getExternalStorageDirectory().listFiles();
        // listFiles returns null for a missing or unreadable directory, which becomes an empty
        // array so the loop just ends.
        for (File appDir : appDirs == null ? new File[0] : appDirs) {
            File dir = new File(appDir, "My book/SaveScreenshot");
            if (count(dir, "page") > 0) {
                return dir;
            }
        }
        // A folder that does not exist, so count gives 0 and exists() is false for files in it.
        return new File("none");
    }

    private static int count(File dir, String prefix) {
        String[] names = dir.list((d, name) -> name.startsWith(prefix) && name.endsWith(".jpg"));
        // File.list returns null when the folder is missing, which counts as 0 files.
        return names == null ? 0 : names.length;
    }
}
