/*
 * Static helpers shared by the tests to drive screens the way a user would: preset the privacy
 * flag, run queued main-looper work, wait for work on other threads, read visible texts and the
 * top-bar title, read and tap inside the latest dialog, and lay out a RecyclerView so its rows
 * exist. Main-thread work posted by the app runs when idle is called, so the helpers that change
 * the screen call idle before they return.
 */
package qing.li.shi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Reads and taps what the screens show. */
final class TestSupport {

    static void skipPrivacyDialog() {
        // commit writes synchronously, so the flag is stored before the activity built next reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while worker threads finish. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Makes at most 500 tries 10 ms apart, about five seconds in all. The condition is checked
        // before each sleep, so a condition that already holds costs no wait. After the last try
        // the assertion fails the test instead of returning quietly.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The texts of the visible text views under root, one a line. */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree, so hidden
        // empty-state texts never match.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels are included. Texts are appended in
        // depth-first child order.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The title of the top bar under root. */
    static String title(View root) {
        // Throws if root holds no view with the topbar id or if that view is not a
        // QMUITopBarLayout.
        return ((QMUITopBarLayout) root.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }

    static View latestDialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String latestDialogTexts() {
        return texts(latestDialogView());
    }

    /** Taps the view showing text, such as a dialog's action. */
    static void tapText(View root, String text) {
        View found = find(root, text);
        // A missing text fails the test with a message naming it, instead of throwing a
        // NullPointerException.
        assertTrue("no " + text, found != null);
        found.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // Needs an exact match of the whole text and returns the first one depth-first. Unlike
        // collect, it does not skip invisible views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row view at position, laid out first. */
    static View row(RecyclerView list, int position) {
        // Views of a list that is not in a window are never laid out, so no row holders exist
        // until the list is measured and laid out by hand at 1080 by 1920. Only positions that fit
        // in that area get a holder; for any other position the holder is null and itemView
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
