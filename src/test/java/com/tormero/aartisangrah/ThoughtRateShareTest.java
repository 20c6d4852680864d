/*
 * Robolectric tests that drive MainActivity through its menu and check the thought-of-the-day
 * screen, the rate dialog and app sharing. Each test starts a fresh MainActivity through the
 * Screens helper and taps a menu id. It then inspects what that tap produced: a Thought activity,
 * a dialog fragment, a started intent or a toast. The thought tests share state through the string
 * preference "thoughtOfTheDay", which is set before the menu tap so the screen can read it.
 * Started intents are read back from the activity's shadow, which records them rather than
 * launching anything.
 */
package com.tormero.aartisangrah;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tormero.aartisangrah.act.MainActivity;
import com.tormero.aartisangrah.act.Thought;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThoughtRateShareTest {

    /**
     * Reads the text of the view with this id under root; the view must exist and be a TextView,
     * or this throws a NullPointerException or a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void thoughtOfTheDayShowsTheHeaderUntilAThoughtIsStored() {
        MainActivity main = Screens.startMain();
        Screens.tapMenu(main, 1001);
        Thought thought = Screens.follow(main, Thought.class).get();
        String header = main.getString(R.string.thought_of_the_day_header);
        assertEquals(header, text(thought.getWindow().getDecorView(), R.id.lesson_text));
        assertEquals(main.getString(R.string.title_thought_of_the_day), text(thought.getWindow().getDecorView(), R.id.title));
        // With no stored thought, opening the screen also saves the header under this key, so the
        // preference is no longer null afterwards.
        assertEquals(header, AppUtils.getStringPref(main, "thoughtOfTheDay", null));
        thought.onBackPressed();
        assertTrue(thought.isFinishing());
    }

    @Test
    public void storedThoughtBreaksLinesAtEnterAndShares() {
        MainActivity main = Screens.startMain();
        // Stored before the menu tap so that Thought finds it when it is created; the literal word
        // "enter" marks each line break.
        AppUtils.setStringPref(main, "thoughtOfTheDay", "Be kindenterBe brave");
        Screens.tapMenu(main, 1001);
        Thought thought = Screens.follow(main, Thought.class).get();
        // The display swaps each "enter" for a newline, so "Be kindenterBe brave" shows as "Be
        // kind\nBe brave", while the stored value keeps the marker, as the next assertion checks.
        assertEquals("Be kind\nBe brave", text(thought.getWindow().getDecorView(), R.id.lesson_text));
        assertEquals("Be kindenterBe brave", AppUtils.getStringPref(main, "thoughtOfTheDay", null));

        thought.findViewById(R.id.share_button).performClick();
        // The started activity carries the actual share intent in EXTRA_INTENT, and that inner
        // intent is aimed at the com.whatsapp package.
        Intent share = shadowOf(thought).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        // The shared text is the tag line, a blank line, the thought with its newlines, another
        // blank line, the app text, then the link label followed directly by the link.
        assertEquals("(Aaj Ka Vichar) \n\nBe kind\nBe brave\n\n" + main.getString(R.string.shareAppText) + "\n"
                        + main.getString(R.string.shareAppLinkLabel) + main.getString(R.string.shareAppLink),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // The toolbar's home item finishes the screen, just as back does in the first test.
        shadowOf(thought).clickMenuItem(android.R.id.home);
        assertTrue(thought.isFinishing());
    }

    /**
     * Taps the rating menu id and finds the dialog by its fragment tag; the cast and getDialog
     * throw if no fragment with that tag was added.
     */
    private static Dialog showRateDialog(MainActivity main) {
        Screens.tapMenu(main, 1002);
        DialogFragment rate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("APP_RATER_DIALOG");
        Dialog dialog = rate.getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateDialogOpensTheStorePage() {
        MainActivity main = Screens.startMain();
        Dialog dialog = showRateDialog(main);
        View root = dialog.getWindow().getDecorView();
        assertEquals(main.getString(R.string.rateTitle), text(root, R.id.heading));
        assertEquals(main.getString(R.string.rateMessage), text(root, R.id.subheader));
        assertEquals("It takes less than a minute.", text(root, R.id.subchild_heading));
        assertEquals("Rate", text(root, R.id.rate_button));
        // The dialog window is 40 pixels narrower than the screen, so on a 480-pixel-wide display
        // it would be 440.
        assertEquals(main.getResources().getDisplayMetrics().widthPixels - 40, dialog.getWindow().getAttributes().width);

        root.findViewById(R.id.rate_button).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.tormero.aartisangrah", store.getDataString());
        // The store intent must carry FLAG_ACTIVITY_NEW_TASK, checked by masking the flags rather
        // than comparing them whole.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notNowClosesTheRateDialog() {
        MainActivity main = Screens.startMain();
        Dialog dialog = showRateDialog(main);
        dialog.findViewById(R.id.not_now).performClick();
        assertFalse(dialog.isShowing());
        // A null next intent shows that Not now only dismisses and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareAppOffersTheLinkToAnyApp() {
        MainActivity main = Screens.startMain();
        Screens.tapMenu(main, 1003);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(main.getString(R.string.shareChooserTitle), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // A null package leaves the choice of app to the user, unlike the thought share, which
        // targets one package.
        assertNull(share.getPackage());
        // Unlike the thought share, this text has no link label between the app text and the link.
        assertEquals(main.getString(R.string.shareAppText) + "\n" + main.getString(R.string.shareAppLink),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAppWithNoAppToTakeItSaysSo() {
        MainActivity main = Screens.startMain();
        // Makes the shadow application throw ActivityNotFoundException when no activity resolves a
        // started intent, which is how the test reaches the app's no-app toast.
        shadowOf(main.getApplication()).checkActivities(true);
        Screens.tapMenu(main, 1003);
        assertEquals(main.getString(R.string.noShareAppFound), ShadowToast.getTextOfLatestToast());
    }
}
