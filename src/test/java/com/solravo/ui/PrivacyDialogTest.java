/*
 * Builds a PrivacyDialog on a FragmentActivity with a content sentence and three phrases found
 * inside it. Each phrase must carry one md_blue_800 colour span ending where the phrase ends, and
 * one clickable span. Clicking each link starts an activity. The intents are collected in phrase
 * order and each screen is opened to check its policy text. The data sync screen is finished
 * through its bottom button. The second test checks that cancel and confirm each dismiss the
 * dialog, and that each calls its own listener in click order.
 */
package com.solravo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solravo.activity.DataSyncPolicyActivity;
import com.solravo.activity.PrivacyPolicyActivity;
import com.solravo.activity.UserAgreementActivity;
import com.solravo.appbase.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy dialog, its three links and the policy screens they open. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    /**
     * Each entry of PHRASES occurs once in this sentence, so indexOf locates its range.
     */
    private static final String CONTENT = "Read the User agreement, the Privacy policy and the Data sync policy.";
    private static final String[] PHRASES = {"User agreement", "Privacy policy", "Data sync policy"};

    /**
     * JUnit builds a new instance per test, so each test gets its own activity and click list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    /**
     * Builds and shows the dialog. Its buttons append cancel or confirm to clicks, which lets the
     * tests see which listener ran.
     */
    private PrivacyDialog show() {
        PrivacyDialog dialog = new PrivacyDialog.Builder(activity)
                .title("Privacy")
                .content(CONTENT, PHRASES[0], PHRASES[1], PHRASES[2])
                .cancel("No", v -> clicks.add("cancel"))
                .confirm("Yes", v -> clicks.add("confirm"))
                .build();
        dialog.show();
        return dialog;
    }

    /** Opens the screen the intent names and checks the text it shows. */
    private Activity open(Intent intent, Class<? extends Activity> screen, int text) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built with the link's own intent, so the screen starts as the click asked it to.
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        TextView shown = opened.findViewById(R.id.activity_user_agreement_privacy_policy_textview);
        assertEquals(activity.getString(text), shown.getText().toString());
        return opened;
    }

    @Test
    public void linksAreBlueAndOpenTheirPolicyScreens() {
        PrivacyDialog dialog = show();
        assertEquals("Privacy", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        assertEquals(CONTENT, text.toString());
        List<Intent> opened = new ArrayList<>();
        for (String phrase : PHRASES) {
            int at = CONTENT.indexOf(phrase);
            // getSpans returns spans overlapping the phrase's range, and exactly one colour span
            // may do so.
            ForegroundColorSpan[] colours = text.getSpans(at, at + phrase.length(), ForegroundColorSpan.class);
            assertEquals(1, colours.length);
            assertEquals(activity.getColor(R.color.md_blue_800), colours[0].getForegroundColor());
            // Ending at the phrase's end keeps the colour from running into the text that follows.
            assertEquals(at + phrase.length(), text.getSpanEnd(colours[0]));
            ClickableSpan[] links = text.getSpans(at, at + phrase.length(), ClickableSpan.class);
            assertEquals(1, links.length);
            links[0].onClick(content);
            // getNextStartedActivity takes the oldest started intent from the queue, so each round
            // gets the intent of its own link.
            opened.add(shadowOf(activity).getNextStartedActivity());
        }
        // Intents were gathered in PHRASES order: agreement, privacy, then data sync.
        open(opened.get(0), UserAgreementActivity.class, R.string.user_agreement_content);
        open(opened.get(1), PrivacyPolicyActivity.class, R.string.privacy_policy_content);
        Activity sync = open(opened.get(2), DataSyncPolicyActivity.class, R.string.data_sync_policy_content);
        // Clicking the sync screen's bottom button must finish it.
        sync.findViewById(R.id.bottom_button).performClick();
        assertTrue(sync.isFinishing());
    }

    @Test
    public void eachButtonDismissesAndCallsItsListener() {
        PrivacyDialog dialog = show();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Shown again after cancel dismissed it, so confirm is clicked on a visible dialog.
        dialog.show();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("cancel", "confirm"), clicks);
    }
}
