/*
 * Exercises help and the video tutorials after the splash sync service has run against the backend
 * started once for the class. With the help switch on, opening the FAQ page starts the help screen
 * by itself. The help screen's don't-show option turns the switch off, after which the FAQ page
 * starts nothing. The video list then shows the entries the sync brought, and a tap opens the
 * player with the first video's ID.
 */
package com.zenbetec.eu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.Util.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * J24: help pages from the synced help data, the help switch respected, and the video tutorials
 * the server lists, played on the player.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @Test
    public void helpPagesFollowTheHelpSwitchAndTutorialsPlayFromTheSyncedList() throws Exception {
        SelectProductTypeScreen_Activity home = AppRun.home();
        SplashScreenService sync = AppRun.runStartedService(SplashScreenService.class);
        // The sync chain has ended once the service stops itself.
        AppRun.until("the sync chain to end", () -> Shadows.shadowOf(sync).isStoppedBySelf());
        // Reads the help switch from preferences, so it can be checked after the don't-show tap.
        PreferencesUtil pref = new PreferencesUtil(home);

        // help on (as installed): an info page opens its help by itself
        MenuActivity menu = AppRun.openMenu(home);
        menu.findViewById(R.id.infoText).performClick();
        menu.findViewById(R.id.FAQText).performClick();
        TermsConditionInfoActivity faq = AppRun.follow(menu, TermsConditionInfoActivity.class);
        // With help on, the FAQ screen starts the help screen for "faq_screen" on its own.
        Intent autoHelp = Shadows.shadowOf(faq).getNextStartedActivity();
        assertEquals(HelpScreen_Activity.class.getName(), autoHelp.getComponent().getClassName());
        assertEquals("faq_screen", autoHelp.getStringExtra("screen"));

        menu = AppRun.openMenu(faq);
        menu.findViewById(R.id.dodoImage).performClick();
        HelpScreen_Activity help = AppRun.follow(menu, HelpScreen_Activity.class);
        AppRun.idle(100);
        assertEquals("Menu", ((TextView) help.findViewById(R.id.title_txt)).getText().toString());
        help.findViewById(R.id.dontShowTxt).performClick();
        assertFalse(pref.getHelpToggleStatus());
        // The don't-show option stores the switch as off and closes the help screen.
        assertTrue(help.isFinishing());

        menu.findViewById(R.id.FAQText).performClick();
        faq = AppRun.follow(menu, TermsConditionInfoActivity.class);
        // With the switch off, the FAQ screen starts no activity.
        assertNull(Shadows.shadowOf(faq).getNextStartedActivity());

        menu = AppRun.openMenu(home);
        menu.findViewById(R.id.videoLinkText).performClick();
        VideoTutorialActivity videos = AppRun.follow(menu, VideoTutorialActivity.class);
        AppRun.idle(100);
        RecyclerView list = videos.findViewById(R.id.videotutoriallistview);
        // The list must hold exactly the two tutorials from the synced data.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.title_txt);
        assertEquals("Vytvorte fotoknihu", first.getText().toString());
        list.getChildAt(0).performClick();
        VideoViewActivity player = AppRun.follow(videos, VideoViewActivity.class);
        // The player receives the ID of the tapped first tutorial.
        assertEquals("bOoK1fotoSk", player.VIDEO_ID);
        // the player stand-in has no player service
        assertEquals("Failured to Initialize!", ShadowToast.getTextOfLatestToast());
    }
}
