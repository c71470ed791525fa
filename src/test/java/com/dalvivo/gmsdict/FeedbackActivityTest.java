/*
 * Robolectric tests of the feedback screen, with the server started before each test. The first
 * test reaches the screen through the More tab, fills both fields, submits, and waits for the
 * screen to finish with a success toast. The second loops over an empty name and a content of
 * spaces only. Each must show the same empty-content toast and leave the screen open.
 */
package com.dalvivo.gmsdict;

import static com.dalvivo.gmsdict.TestSupport.find;
import static com.dalvivo.gmsdict.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the More tab reaches the server; name and content are required. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void submitFromMoreTabShowsSuccessAndCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) find(main.getWindow().getDecorView(), "更多").getParent()).performClick();
        ((View) find(main.getWindow().getDecorView(), "意见反馈").getParent()).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                next(main, FeedbackActivity.class)).setup().get();

        ((EditText) feedback.findViewById(R.id.et_feedback_name)).setText("ann");
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("很好用");
        find(feedback.getWindow().getDecorView(), "提交").performClick();
        // Submission does not finish synchronously, so the test polls until the screen closes,
        // then checks the toast.
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameAndContentAreRequired() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View submit = find(feedback.getWindow().getDecorView(), "提交");
        EditText name = feedback.findViewById(R.id.et_feedback_name);
        EditText content = feedback.findViewById(R.id.et_feedback_content);
        // The second pair shows that content made only of spaces counts as empty.
        for (String[] pair : new String[][]{{"", "很好用"}, {"ann", "  "}}) {
            name.setText(pair[0]);
            content.setText(pair[1]);
            // Clears earlier toasts, so a stale toast cannot satisfy the assertion for this pair.
            ShadowToast.reset();
            submit.performClick();
            assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        }
        // Neither invalid pair may close the screen.
        assertFalse(feedback.isFinishing());
    }
}
