/*
 * Sends feedback through the suggestion screen. Empty text and text with a sensitive word are
 * refused with a toast and nothing else. Ordinary text reaches the server, thanks the user and
 * closes the screen.
 */
package com.priterix.qipao.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Kept;

/** Feedback. */
public class SuggestionActivityTest extends AppTestBase {

	@Test
	public void emptyAndForbiddenAreRefusedTheRestIsSent() throws Exception {
		signUp("13800000051", "secret1");
		SuggestionActivity screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
		EditText text = screen.findViewById(R.id.suggest_text);
		screen.findViewById(R.id.suggest_button_send).performClick();
		assertEquals(app.getString(R.string.suggestion_tip), ShadowToast.getTextOfLatestToast());
		// "哪里可以赌博" (where can one gamble) holds a word that the screen refuses.
		text.setText("哪里可以赌博");
		screen.findViewById(R.id.suggest_button_send).performClick();
		assertEquals(app.getString(R.string.trip_input_sensitive_word), ShadowToast.getTextOfLatestToast());
		text.setText("车座太硬");
		screen.findViewById(R.id.suggest_button_send).performClick();
		settle();
		assertEquals(app.getString(R.string.suggestion_thanks), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// The sent text is the first feedback the server kept.
		assertEquals("车座太硬", Kept.feedback(server).get(0).getString("feedBackData"));
	}
}
