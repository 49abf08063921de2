/*
 * Checks what a start shows: the application class, the three tabs and the top-bar title of each
 * tab's page, a filled banner, and how the privacy dialog's two answers are handled. The title
 * helper finds the current page's fragment by the tag FragmentPagerAdapter gives it,
 * "android:switcher:<pager id>:<position>", and reads the top bar inside that fragment. The
 * privacy test launches MainActivity three times in one test, so each launch sees what the earlier
 * ones stored in preferences.
 */
package qing.li.shi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The privacy flag is not preset, so a launch shows the dialog unless an earlier launch in the
     * same test stored the agreement.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTabsAndTheirPages() {
        // App.getContext is checked here so that a test fails early if the application object
        // never set it.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(App.getContext());
        MainActivity activity = launch();
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        QMUIViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, tabs.getTabCount());
        String tabTexts = tabs.getTab(0).getText() + " / " + tabs.getTab(1).getText() + " / " + tabs.getTab(2).getText();
        // The README's start command prints the first screen from here.
        System.out.println("top bar: " + title(activity) + "\ntabs: " + tabTexts);
        assertEquals("首页 / 清理 / 我的", tabTexts);
        assertEquals("首页", title(activity));
        tabs.selectTab(1);
        // Selecting a tab queues work on the main looper; idling runs it before the pager position
        // and the titles are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("文件清理", title(activity));
        tabs.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("个人中心", title(activity));
        // Only checks that the banner container got some child view, not what the view is.
        assertTrue(activity.bannerView.getChildCount() > 0);
    }

    private String title(MainActivity activity) {
        int page = ((QMUIViewPager) activity.findViewById(R.id.pager)).getCurrentItem();
        // findFragmentByTag returns null when no fragment carries this tag, so requireView would
        // then throw.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        return TestSupport.title(fragment.requireView());
    }

    @Test
    public void privacyDialogAgreeIsRememberedAndDisagreeLeaves() {
        MainActivity first = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The disagree button's id is spelled negtive in the layout. Clicking it should finish the
        // activity.
        dialog.findViewById(R.id.negtive).performClick();
        assertTrue(first.isFinishing());

        launch();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing must store first=false under LuckyPrivacy. The default of true makes a missing
        // key fail the check.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true));

        // reset clears Robolectric's record of shown dialogs, so a null on the next line proves
        // that the third launch showed no dialog at all.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
