/*
 * Robolectric test of a postcard's address: the card editor refuses the cart without an address,
 * the address screen refuses a missing last name, and the finished address ends up in the card and
 * its saved project. The address and country screens are built by hand from the intents that the
 * card and the address screen start for a result. giveResult passes each child's result back to
 * its parent. project reads the card's OrderedProjects row to check what was saved.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.Database.DatabaseManager;
import com.android.Util.Utility;
import com.android.beans.PostalShippingPojo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J11: a postcard's recipient address, refused while a field is empty, goes onto the card and into its project. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.AssetList.class)
public class PostcardTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void addressIsCheckedThenPutOnCardAndSaved() throws Exception {
        PreviewCanvasActivity_Pillow card =
                (PreviewCanvasActivity_Pillow) AppRun.openSinglePageEditor("HF_CARD", "My card");
        AppRun.idle(2500);
        // a card without an address does not go to the cart
        card.findViewById(R.id.apply).performClick();
        assertTrue(AppRun.dialogText().contains(AppRun.label("PC_VALIDATION_ALERT_ADDRESS_NOT_EMPTY")));
        ShadowDialog.getLatestDialog().dismiss();
        card.findViewById(R.id.rl_add_address).performClick();
        // Takes the intent started for a result, which is needed both to build the address screen
        // and to hand its result back.
        ShadowActivity.IntentForResult toAddresses = Shadows.shadowOf(card).getNextStartedActivityForResult();
        AddAddressToPostcardActivity addresses = Robolectric.buildActivity(
                AddAddressToPostcardActivity.class, toAddresses.intent).setup().get();
        // the editor's help button holds the address editor's help pages
        assertEquals("address_editor", GlobalState.getInstance().getListHelpScreenListDetailBeans().get(0).getScreen());
        // The first page of the address pager holds the entry fields of one address.
        View page = addresses.vpAddress.getChildAt(0);
        type(page, R.id.tv_fname, "Jana");
        type(page, R.id.tv_address_line_1, "Hlavna 1");
        // Last name, country, zip and city are still empty here, and the message checked is the
        // one about the last name.
        addresses.findViewById(R.id.doneBtn).performClick();
        assertTrue(AppRun.dialogText().contains(AppRun.label("pc_validation_alert_enter_lname_message")));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        type(page, R.id.tv_lname, "Novakova");
        page.findViewById(R.id.tv_select_country).performClick();
        ShadowActivity.IntentForResult toCountries = Shadows.shadowOf(addresses).getNextStartedActivityForResult();
        CountryPickerActivity countries = Robolectric.buildActivity(CountryPickerActivity.class, toCountries.intent).setup().get();
        ListView list = countries.findViewById(R.id.country_lvcountry);
        int sk = 0;
        // Searches the country list for the entry with code SK, then clicks it by position.
        while (!"SK".equals(((PostalShippingPojo) list.getAdapter().getItem(sk)).getCountryCode())) {
            sk++;
        }
        list.performItemClick(null, sk, 0);
        giveResult(addresses, toCountries, countries);
        AppRun.idle(100);
        page = addresses.vpAddress.getChildAt(0);
        type(page, R.id.tv_zip_code, "81101");
        type(page, R.id.tv_city, "Bratislava");
        // With all fields filled, done shows a dialog whose ok button is pressed, and giveResult
        // then checks that the address screen has finished.
        addresses.findViewById(R.id.doneBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        giveResult(card, toAddresses, addresses);
        // Formatted as first and last name, then the address line, then zip and city, one per
        // line.
        assertEquals("Jana Novakova\nHlavna 1\n81101 Bratislava",
                card.gCardPojo.getTextAddress().get(0).getFormatedAddress());

        // to the cart without a greeting text: the card asks, the user goes on without one
        card.findViewById(R.id.apply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Status 0 is the cart, and project() is read again on each check until the row shows it.
        AppRun.until("the card in the cart", () -> "0".equals(project()[0]));
        // Quantity 1 means one card for the one address.
        assertEquals("1", project()[1]);
        assertTrue(project()[2].contains("typeInternal=\"text_address\"")
                && project()[2].contains("Jana Novakova\nHlavna 1\n81101 Bratislava"));
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Hands the result the finished child set back to the activity that started it. */
    private static void giveResult(Activity parent, ShadowActivity.IntentForResult started, Activity child) {
        // The child must have finished so that its result code and intent are set when read.
        assertTrue(child.isFinishing());
        Shadows.shadowOf(parent).receiveResult(started.intent, Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
    }

    /** Status, quantity (one card per address) and project XML of the card's OrderedProjects row. */
    private static String[] project() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery("SELECT productStatus, quantity, projectXml FROM OrderedProjects WHERE projectName=?",
                new String[] {"My card"})) {
            c.moveToFirst();
            // The project XML is stored compressed and is turned back into a string through
            // Utility's decompress.
            return new String[] {c.getString(0), c.getString(1),
                    Utility.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).decompress(c.getBlob(2))};
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
