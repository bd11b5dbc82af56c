package com.zenbetec.eu;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenbetec.server.Backend;
import com.zenbetec.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultipleAddressTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @org.junit.AfterClass
    public static void spinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void explore() throws Exception {
        Backend backend = BackendServer.getRunning().getBackend();
        backend.setOemSetting("multipleAddress", "Yes");
        try {
            SelectProductTypeScreen_Activity home = AppRun.home();
            SplashScreenService sync = AppRun.runStartedService(SplashScreenService.class);
            AppRun.until("the sync", () -> org.robolectric.Shadows.shadowOf(sync).isStoppedBySelf());
            AppRun.login(home, "anna@example.com", "photo123");
            AppRun.cartProject("Trip book", "HF_PBP_A4P", 24, 1);
            Shipping_Information shipping = AppRun.openCheckoutAddress(home, Shipping_Information.class);
            AppRun.idle(1000);
            Spinner country = shipping.findViewById(R.id.spinner_Country);
            Spinner gender = shipping.findViewById(R.id.spinner_gender);
            System.out.println("J16 countries " + country.getAdapter().getCount() + " gender " + gender.getAdapter());
            for (int i = 0; i < country.getAdapter().getCount(); i++) System.out.println("J16 c " + i + " " + country.getAdapter().getItem(i));
            for (int id : new int[] {R.id.et_firstName, R.id.et_lastName, R.id.et_phoneNumber, R.id.et_addressLine1, R.id.et_addressLine2, R.id.et_city, R.id.et_zip, R.id.tv_shipingCharge, R.id.tv_code, R.id.totalProductPrice, R.id.bookName})
                System.out.println("J16 " + shipping.getResources().getResourceEntryName(id) + "=" + ((TextView) shipping.findViewById(id)).getText());
            country.setSelection(1);
            AppRun.idle(500);
            for (int id : new int[] {R.id.et_phoneNumber, R.id.et_zip, R.id.tv_shipingCharge, R.id.tv_code, R.id.totalProductPrice, R.id.bookName})
                System.out.println("J16 " + shipping.getResources().getResourceEntryName(id) + "=" + ((TextView) shipping.findViewById(id)).getText());
            shipping.findViewById(R.id.tv_placeOrder).performClick();
            System.out.println("J16 dialog " + AppRun.dialogText());
        } finally {
            backend.setOemSetting("multipleAddress", "No");
        }
    }
}
