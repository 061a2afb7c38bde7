/*
 * Robolectric checks for EvaluationInputDialog, driven as a user would drive it. Each case opens a
 * fresh dialog on a new activity, records the listener's calls as text in answers, and then clicks
 * the submit and close views. Submit must trim the text, hide the keyboard and close the dialog,
 * and blank text keeps submit disabled. Closing with changed text asks through a confirm alert
 * first, while unchanged text is discarded at once.
 */
package com.qiyukf.unicorn.widget.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.theme.ThemeConfig;
import com.qiyukf.unicorn.theme.ThemeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EvaluationInputDialogTest {

    /**
     * Listener calls are appended in order, so one string comparison checks which calls happened
     * and that no others did; e.g. one submit of "good" leaves "submit:good".
     */
    private final StringBuilder answers = new StringBuilder();
    private EvaluationInputDialog dialog;
    private EditText edit;

    @Before
    public void open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new EvaluationInputDialog(activity).setContent("ok", "hint").setListener(new EvaluationInputDialog.OnInputListener() {
            @Override
            public void onSubmit(String text) {
                answers.append("submit:").append(text);
            }

            @Override
            public void onDiscard() {
                answers.append("discard");
            }
        });
        dialog.show();
        // Looked up once per open; customThemeColoursSubmit calls open again, which replaces both
        // dialog and edit.
        edit = dialog.findViewById(R.id.ysf_dialog_input_edit);
    }

    @Test
    public void submitHandsOnTheTrimmedTextAndHidesTheKeyboard() {
        // Showing the keyboard first makes the later not-visible assertion meaningful.
        InputMethodManager keyboard = edit.getContext().getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(edit, 0);
        // The listener must get this text without its surrounding spaces.
        edit.setText("  good  ");
        dialog.findViewById(R.id.ysf_dialog_input_submit).performClick();
        assertEquals("submit:good", answers.toString());
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void blankTextKeepsSubmitDisabled() {
        // Text made only of spaces counts as blank.
        edit.setText("   ");
        assertFalse(dialog.findViewById(R.id.ysf_dialog_input_submit).isEnabled());
    }

    @Test
    public void closeWithChangedTextAsksToConfirm() {
        edit.setText("changed");
        // Cancelling the confirm brings the dialog back with its text intact, and the listener
        // hears nothing.
        closeAndChoose(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(dialog.isShowing());
        assertEquals("changed", edit.getText().toString());
        assertEquals("", answers.toString());
        // Confirming gives the listener one discard, and the dialog stays closed.
        closeAndChoose(DialogInterface.BUTTON_POSITIVE);
        assertEquals("discard", answers.toString());
        assertFalse(dialog.isShowing());
    }

    private void closeAndChoose(int button) {
        dialog.findViewById(R.id.ysf_dialog_input_close).performClick();
        assertFalse(dialog.isShowing());
        // The confirm is the latest alert shown; idling the main looper lets whatever the click
        // posts run before the caller checks the result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void closeWithUnchangedTextDiscardsAtOnce() {
        dialog.findViewById(R.id.ysf_dialog_input_close).performClick();
        assertEquals("discard", answers.toString());
        // No confirm alert is created at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void customThemeColoursSubmit() {
        ThemeManager.getInstance().setThemeConfig(new ThemeConfig(Color.RED));
        try {
            // Reopens after the theme is set, so the check below is made on a dialog built under
            // the custom theme.
            open();
            // getCurrent picks the drawable for the button's present state, enabled and not
            // pressed here, which must be the plain theme colour.
            assertEquals(Color.RED, ((ColorDrawable) dialog.findViewById(R.id.ysf_dialog_input_submit).getBackground().getCurrent()).getColor());
        } finally {
            // ThemeManager is process-wide, so the theme is reset even when the assertion fails,
            // keeping the other cases on the default theme.
            ThemeManager.getInstance().setThemeConfig(null);
        }
    }
}
