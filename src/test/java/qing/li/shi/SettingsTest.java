/*
 * Robolectric tests for the 我的 tab and the screens it opens: feedback, about, and the privacy and
 * agreement texts, plus the links in the first-launch privacy dialog and how ProgressView draws.
 * Most tests start MainActivity with the privacy dialog switched off, select the third tab, click
 * a row, and read the intent that the activity shadow recorded. That intent is then passed to
 * buildActivity, so the target screen receives the same extras the app sent.
 * getNextStartedActivity removes the intent it returns, so each tap reads only the screen that tap
 * started.
 */
package qing.li.shi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qing.li.shi.TestSupport.idle;
import static qing.li.shi.TestSupport.texts;
import static qing.li.shi.TestSupport.title;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qing.li.shi.activty.AboutActivity;
import qing.li.shi.activty.FeedbackActivity;
import qing.li.shi.activty.PrivacyActivity;
import qing.li.shi.view.ProgressView;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The flag must be stored before MainActivity is built, or the first-launch privacy dialog
     * would show over the tab. Index 2 is the third tab. idle runs the queued main-looper work so
     * that the tab switch has taken effect before a test looks up rows.
     */
    private MainActivity mineTab() {
        TestSupport.skipPrivacyDialog();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        idle();
        return main;
    }

    /** Taps a row of 我的 and returns the screen it starts. */
    private Intent tapRow(MainActivity main, int row) {
        main.findViewById(row).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void feedbackSubmitThanksClearsAndCloses() {
        // Building FeedbackActivity from the recorded intent instead of a bare class gives it
        // exactly what the 我的 row sent.
        Intent started = tapRow(mineTab(), R.id.feedback);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        EditText content = activity.findViewById(R.id.etContent);
        content.setText("清理后还有缓存");
        // Submitting should show the toast, empty the field and finish the screen; all three are
        // checked after the one click.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", content.getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mineRowsOpenTheirScreens() {
        MainActivity main = mineTab();
        assertEquals(AboutActivity.class.getName(), tapRow(main, R.id.about).getComponent().getClassName());
        Intent privacy = tapRow(main, R.id.layoutPrivacy);
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // The default of -1 means a missing extra fails the check instead of matching type 0. Type
        // 0 is the privacy policy and type 1 the user agreement, the same mapping the next test
        // checks against the screen texts.
        assertEquals(0, privacy.getIntExtra("type", -1));
        assertEquals(1, tapRow(main, R.id.policy).getIntExtra("type", -1));
    }

    @Test
    public void privacyActivityShowsTheTextOfItsType() {
        String[] titles = {"隐私政策", "用户协议"};
        int[] bodies = {R.string.privacy_policy, R.string.user_agreement};
        // titles and bodies are indexed by type, so type 0 expects 隐私政策 with
        // R.string.privacy_policy, and type 1 expects 用户协议 with R.string.user_agreement.
        for (int type = 0; type < 2; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
            PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals(titles[type], title(activity.getWindow().getDecorView()));
            // texts joins every visible TextView with a newline after each, so the body is matched
            // with contains rather than equality.
            assertTrue(texts(activity.getWindow().getDecorView()).contains(activity.getString(bodies[type])));
        }
    }

    @Test
    public void privacyDialogLinksOpenAgreementAndPolicy() {
        // skipPrivacyDialog is not called, and preferences start empty in each test, so this
        // launch shows the privacy dialog and it becomes the latest dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        // The two arrays pair by index: the 用户协议 link must open type 1 and the 隐私政策 link type 0.
        int[] expectedTypes = {1, 0};
        String[] links = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            int start = text.toString().indexOf(links[i]);
            // The spans are looked up over the exact character range of the link word. Exactly one
            // ClickableSpan there shows that each word carries its own link and that the two do
            // not overlap.
            ClickableSpan[] spans = text.getSpans(start, start + links[i].length(), ClickableSpan.class);
            assertEquals(1, spans.length);
            // The span's handler is called directly with the message view, as a tap on the link
            // would call it. The intent it starts is read and removed on the next line, so the
            // second round sees only its own.
            spans[0].onClick(message);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(expectedTypes[i], started.getIntExtra("type", -1));
        }
    }

    @Test
    public void aboutShowsVersionAndBackCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于", title(activity.getWindow().getDecorView()));
        assertEquals("V1.2", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        // The screen's back control is found by the top bar's right-button id; clicking it should
        // finish the activity.
        activity.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressViewDrawsItsShareOfTheWidthInItsColour() {
        // The view is given a 300 by 20 box by hand, since it is never attached to a window, so
        // draw has a width to take its share of.
        ProgressView view = new ProgressView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 20);
        // One-element arrays let the anonymous Canvas store values, because it may capture only
        // effectively final locals. Only the last drawRect call is kept, so a second rectangle
        // drawn later would overwrite the first.
        RectF[] bar = new RectF[1];
        int[] colour = new int[1];
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                bar[0] = new RectF(left, top, right, bottom);
                colour[0] = paint.getColor();
            }
        };
        // 45 out of 100 of 300 px gives 135, so the expected rectangle is (0, 0, 135, 20) over the
        // full height. No colour has been set yet, so red is the view's starting colour.
        view.setProgress(45);
        view.draw(canvas);
        assertEquals(new RectF(0, 0, 135, 20), bar[0]);
        assertEquals(Color.RED, colour[0]);
        // The colour changes with no new layout or progress, and the next draw must use it.
        view.setColor(Color.BLUE);
        view.draw(canvas);
        assertEquals(Color.BLUE, colour[0]);
    }
}
