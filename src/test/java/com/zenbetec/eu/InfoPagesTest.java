/*
 * Walks the side menu's info entries in a Robolectric run against the local backend that AppRun
 * starts. For each entry it checks two things: the opened screen's header shows the entry's label,
 * and its web view was given the configured URL. It then fetches that URL itself to confirm the
 * server returns the page with the expected heading. The five entries reached through the info
 * item all open TermsConditionInfoActivity. The privacy entry is tapped straight from the menu and
 * opens PrivacyPolicyActivity, so it is checked after the loop.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.Util.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** J25: the menu's info pages (about, FAQ, price, shipping, terms, privacy) load the page their label names. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the class, before any screen resolves labels or loads a page from the
        // server.
        AppRun.startBackend();
    }

    @Test
    public void eachInfoEntryShowsTheServersPageOfItsLabel() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        // Each row holds four values: the menu item's view id, the constant whose label is the
        // page URL, the constant whose label is the header title, and the h1 text the served page
        // must contain.
        Object[][] entries = {
            {R.id.aboutUsText, Constant.Side_menu_url_about_us, Constant.Sidemenu_label_aboutus, "About us"},
            {R.id.FAQText, Constant.Side_menu_url_faq, Constant.Sidemenu_label_faq, "FAQ"},
            {R.id.priceText, Constant.Side_menu_url_price, Constant.Sidemenu_label_price, "Prices"},
            {R.id.shippingInfoText, Constant.Side_menu_url_shipping, Constant.Sidemenu_button_shipping, "Shipping"},
            {R.id.termsText, Constant.Side_menu_url_terms_and_condition, Constant.Sidemenu_button_term, "Terms and conditions"},
        };
        for (Object[] entry : entries) {
            // A new menu is opened from home on every pass, and infoText is tapped before the
            // entry's own view, as a user reaches these items.
            MenuActivity menu = AppRun.openMenu(home);
            menu.findViewById(R.id.infoText).performClick();
            menu.findViewById((Integer) entry[0]).performClick();
            TermsConditionInfoActivity page = AppRun.follow(menu, TermsConditionInfoActivity.class);
            assertEquals(AppRun.label((String) entry[2]), ((TextView) page.findViewById(R.id.header_titel)).getText().toString());
            assertShowsPage(page, AppRun.label((String) entry[1]), (String) entry[3]);
        }
        MenuActivity menu = AppRun.openMenu(home);
        menu.findViewById(R.id.privacyPolicyText).performClick();
        PrivacyPolicyActivity privacy = AppRun.follow(menu, PrivacyPolicyActivity.class);
        assertShowsPage(privacy, AppRun.label(Constant.Side_menu_url_privacy_policy), "Privacy");
    }

    /** The page's web view loaded url, which the server answers with the page of that title. */
    private static void assertShowsPage(Activity page, String url, String title) throws Exception {
        WebView webView = page.findViewById(R.id.webView);
        // The shadow web view only records the URL it was asked to load, so the server's answer
        // for that URL is fetched directly below.
        assertEquals(url, Shadows.shadowOf(webView).getLastLoadedUrl());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        // The "\\A" delimiter makes Scanner.next() return the whole response body as one token.
        try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            assertTrue(body.next().contains("<h1>" + title + "</h1>"));
        }
    }
}
