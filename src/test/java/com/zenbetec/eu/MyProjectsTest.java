/*
 * Creates a book in its editor and saves it with the back button, then checks that the save wrote
 * at least one Project_Table row per page. The test follows the project through My projects: a
 * rename to a name already in use is refused, and a valid rename moves all photo rows to the new
 * name. Opening the project while it is in the cart first asks to take it out, then opens
 * PreviewActivity with the saved pages. Deleting frees the name, removes the rows and shows the
 * empty-list text. started() and rename() drive the shadow intent queue and the list's edit mode.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J9: a book saved in its editor is listed under my projects, renamed (a taken name is refused), opened (from the cart too) and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyProjectsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void savedBookIsListedRenamedOpenedAndDeleted() throws Exception {
        Activity editor = AppRun.openBookEditor("HF_PHOTOBOOK");
        // Page count read before saving; it is the lower bound for the photo rows checked below.
        int pages = GlobalState.getInstance().getTemplatePojo().getLayoutPojo().getPagePojo().size();
        // The back button gets its listener only once the editor has finished loading, so a click
        // made sooner would do nothing.
        AppRun.until("the editor's buttons", () -> editor.findViewById(R.id.back).hasOnClickListeners());
        editor.findViewById(R.id.back).performClick();
        AppRun.until("the saved book to close the editor", () -> started(editor, MenuActivity.class));
        // one photo row per picture of the book (covers and pages), written by the editor's save
        int photos = photoRows("My book");
        assertTrue(photos >= pages);

        MenuActivity menu = AppRun.follow(editor, MenuActivity.class);
        menu.findViewById(R.id.myProjectLayout).performClick();
        MyProject projects = AppRun.follow(menu, MyProject.class);
        ListView list = projects.findViewById(R.id.listView);
        // The list is filled in the background; exactly one row means only this book was saved.
        AppRun.until("the project list", () -> list.getChildCount() == 1);
        assertEquals("My book", title(list, 0));

        // a name already in use (here its own) is refused
        rename(projects, list, "My book");
        assertTrue(AppRun.dialogText().contains(AppRun.label(Constant.Project_with_same_name_already_exist)));
        rename(projects, list, "Our trip");
        DataBaseHandler db = DataBaseHandler.getInstance(projects);
        // After the rename the old name is free again, and every photo row has moved: the count
        // equals the one taken under "My book".
        assertTrue(db.checkForNameAvailabilityinOredered("My book"));
        assertEquals(photos, photoRows("Our trip"));

        // the book goes into the cart (the editor's cart button waits for its GL page curl, so the
        // cart status is set by the app's own method); opening it first asks to take it out again
        db.updateProjectStatusFromMyCart("Our trip", "0", "HF_PBP_A4P", "PHOTOBOOK");
        // Tapping a project that is in the cart asks first; answering yes clears its cart status
        // before the book opens.
        AppRun.tap(list.getChildAt(0).findViewById(R.id.top_layout), 1, 1);
        AppRun.tapDialogButton(AppRun.label(Constant.SAVED_CART_PROJECTS_OPEN_YES_ALERT));
        assertFalse(db.isProjectInMyCart("Our trip"));
        AppRun.until("the book to open", () -> started(projects, PreviewActivity.class));
        AppRun.follow(projects, PreviewActivity.class);
        assertEquals(Constant.MY_PROJECT, GlobalState.getInstance().getFROM());
        // The reopened book has as many pages as when it was saved.
        assertEquals(pages, GlobalState.getInstance().getTemplatePojo().getLayoutPojo().getPagePojo().size());

        // Enters edit mode, which shows each row's delete button.
        projects.findViewById(R.id.next_bt).performClick();
        AppRun.idle(100);
        list.getChildAt(0).findViewById(R.id.delete_project).performClick();
        AppRun.tapDialogButton(AppRun.label(Constant.Myprojects_deleteproject_yes));
        assertTrue(db.checkForNameAvailabilityinOredered("Our trip"));
        // Deleting removes the project's photo rows along with its list entry.
        assertEquals(0, photoRows("Our trip"));
        assertEquals(View.VISIBLE, projects.findViewById(R.id.tv_noData).getVisibility());
    }

    /** True once the screen has started an activity of this class; the help screens it opened first are closed. */
    private static boolean started(Activity screen, Class<?> cls) {
        // peek leaves the intent queued. Non-matching intents are removed with get, but a matching
        // one stays for a later AppRun.follow to open.
        android.content.Intent next = Shadows.shadowOf(screen).peekNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(cls.getName())) {
            Shadows.shadowOf(screen).getNextStartedActivity();
            next = Shadows.shadowOf(screen).peekNextStartedActivity();
        }
        return next != null;
    }

    /** Edit mode, tap the title of the (only) row, type the new name, accept. */
    private static void rename(MyProject projects, ListView list, String name) throws Exception {
        // The first next_bt tap enters edit mode and the second accepts the typed name; each idle
        // lets the list redraw in between.
        projects.findViewById(R.id.next_bt).performClick();
        AppRun.idle(100);
        AppRun.tap(list.getChildAt(0).findViewById(R.id.top_layout), 1, 1);
        ((EditText) list.getChildAt(0).findViewById(R.id.txt_product_titel)).setText(name);
        projects.findViewById(R.id.next_bt).performClick();
        AppRun.idle(100);
    }

    private static String title(ListView list, int row) {
        return ((EditText) list.getChildAt(row).findViewById(R.id.txt_product_titel)).getText().toString();
    }

    /** Photo rows the app keeps for a project (Project_Table), the upload source once ordered. */
    private static int photoRows(String project) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // COUNT(*) always yields one row, so the 0 fallback only covers an empty cursor.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM Project_Table WHERE project_name_db=?", new String[] {project})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
