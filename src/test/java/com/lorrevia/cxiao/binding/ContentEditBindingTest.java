/*
 * Inflates the survey answer row into a ContentEditBinding, binds a SurveyFragment.AnswerItem, and
 * checks both directions of the binding. Changes to the answer's observable text reach the
 * EditText, and text typed into the field is written back to the answer and to the TextItem it
 * wraps.
 */
package com.lorrevia.cxiao.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.lorrevia.cxiao.feed.TextItem;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.fragment.SurveyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentEditBindingTest {

    /** The survey's answer row: inflate through the mapper, bind, rebind on change, and write back. */
    @Test
    public void answerRowBindsBothWays() {
        // The row is inflated with the app theme applied, as an activity would inflate it.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The FrameLayout supplies layout params; attachToParent is false, so the row stays
        // detached.
        ContentEditBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_survey_answer, new FrameLayout(context), false);

        TextItem question = new TextItem();
        SurveyFragment.AnswerItem answer = new SurveyFragment.AnswerItem(question);
        answer.getAnswerText().set("first");
        // setVariable returns true only when the layout declares a variable with that id, so the
        // assert shows that id 2 accepts the answer.
        assertTrue(binding.setVariable(2, answer));
        // executePendingBindings applies the first binding synchronously, so the text can be read
        // at once.
        binding.executePendingBindings();
        assertEquals("first", binding.contentEdit.getText().toString());

        answer.getAnswerText().set("second");
        // A change to a bound observable schedules the rebind on the main looper; idling it runs
        // the rebind before the read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second", binding.contentEdit.getText().toString());

        // setText fires the reverse binding's text listener synchronously, so no idle is needed
        // before the reads below.
        binding.contentEdit.setText("typed");
        assertEquals("typed", answer.getAnswerText().get());
        // The write reaches the TextItem the answer was built from, not only the answer's own
        // field.
        assertEquals("typed", question.getText());
    }
}
