/*
 * Robolectric tests of the home tab of MainActivity. They cover the storage usage text, the
 * one-tap clean dialogs, the app list and its details link, the package-file cleanup screen, and
 * the unit borders of the size formatter. Each test starts from launch, which skips the privacy
 * dialog, registers fake storage counts and sets up a fresh MainActivity. Screens opened from it
 * are rebuilt from the Intent it started, and write creates small real files for the scans to
 * find.
 */
package qing.li.shi;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qing.li.shi.TestSupport.latestDialogTexts;
import static qing.li.shi.TestSupport.latestDialogView;
import static qing.li.shi.TestSupport.row;
import static qing.li.shi.TestSupport.tapText;
import static qing.li.shi.TestSupport.texts;
import static qing.li.shi.TestSupport.waitUntil;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import qing.li.shi.activty.AudioOrAppClearActivity;
import qing.li.shi.activty.FileClearActivity;
import qing.li.shi.adapter.AudioAdapter;
import qing.li.shi.adapter.LargeFileAdapter;
import qing.li.shi.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void launch() {
        TestSupport.skipPrivacyDialog();
        // Registered before setup, so any read of the data directory while the screen is built
        // finds 1000 total blocks, 300 free and 250 available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @Test
    public void homeShowsInternalStorageUsage() {
        // 1000 blocks of 4096 bytes, 250 of them available
        assertEquals("已用 2.93 MB / 共 3.91 MB", ((TextView) main.findViewById(R.id.yunxing)).getText().toString());
    }

    @Test
    public void oneTapCleanAsksFirstThenReportsHealthy() {
        View icon = main.findViewById(R.id.clearing_icon);
        main.findViewById(R.id.startClear).performClick();
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Idling 2999 ms and then 1 ms pins the first delay at exactly 3000 ms. There is no dialog
        // just before it, and right at it the prompt appears and the icon hides.
        ShadowLooper.idleMainLooper(2999, MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertTrue(latestDialogTexts().contains("手机垃圾已清理，需要继续优化吗？"));
        assertEquals(View.GONE, icon.getVisibility());

        // Confirming starts a second round, shown by the icon becoming visible again. That round
        // ends after 2 seconds with the healthy message.
        tapText(latestDialogView(), "确定");
        assertEquals(View.VISIBLE, icon.getVisibility());
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertTrue(latestDialogTexts().contains("手机很健康，无需再清理"));
        tapText(latestDialogView(), "确定");

        // reset clears the latest dialog, so the next check can only see a new one. A fresh tap
        // now goes straight to the healthy message after 2 seconds.
        ShadowDialog.reset();
        main.findViewById(R.id.startClear).performClick();
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertTrue(latestDialogTexts().contains("手机很健康，无需再清理"));

        // Leaving before the delay ends shows nothing afterwards.
        ShadowDialog.reset();
        main.findViewById(R.id.startClear).performClick();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void softwareManagementListsAppsAndOpensTheirDetails() throws Exception {
        // The label comes from nonLocalizedLabel, which loadLabel returns, so the app's row should
        // be named Notes.
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(main.getPackageManager()).installPackage(notes);

        main.findViewById(R.id.yingyong).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        FileClearActivity activity = Robolectric.buildActivity(FileClearActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        LargeFileAdapter adapter = (LargeFileAdapter) list.getAdapter();
        // Other installed packages share the list, so the test waits for at least two rows. It
        // then finds the notes row by package name, which LargeFileUtils stores as the path,
        // rather than assuming its position.
        waitUntil(() -> adapter.getItemCount() >= 2);
        int position = 0;
        while (!adapter.getItem(position).getPath().equals("com.example.notes")) position++;
        assertEquals("Notes", adapter.getItem(position).getName());

        // A device whose settings app lacks the explicit details component still opens the page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, starting an intent that no registered activity matches
        // throws. A settings component is therefore registered for the details action, default
        // category and package scheme, and the row tap must start that action with a package: URI.
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.AppDetails");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(settings);
        IntentFilter filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(settings, filter);
        row(list, position).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.notes", details.getDataString());
    }

    @Test
    public void apkCleanupFindsNestedPackagesAndDeletesTheSelected() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Two packages, one at the storage root and one two folders down, plus a text file the
        // scan must skip, so exactly two rows are expected.
        File top = write(new File(root, "a.apk"));
        File nested = write(new File(root, "Download/old/b.apk"));
        write(new File(root, "notes.txt"));

        main.findViewById(R.id.app).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Type 3 opens the package-file mode of the screen.
        assertEquals(3, started.getIntExtra("type", 0));
        AudioOrAppClearActivity activity = Robolectric.buildActivity(AudioOrAppClearActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        AudioAdapter adapter = (AudioAdapter) list.getAdapter();
        waitUntil(() -> adapter.getItemCount() == 2);

        View clean = activity.findViewById(R.id.topbar_right_btn);
        // With nothing checked, the top-bar button only shows a prompt.
        clean.performClick();
        assertTrue(latestDialogTexts().contains("请选择文件"));

        // The test does not fix the row order, so it locates the nested file's row before tapping
        // its check mark.
        int position = adapter.getItem(0).getPath().equals(nested.getPath()) ? 0 : 1;
        row(list, position).findViewById(R.id.iv_check).performClick();
        // Only the checked file is deleted and only its row removed; the unchecked root file
        // stays.
        clean.performClick();
        assertFalse(nested.exists());
        assertTrue(top.exists());
        assertEquals(1, adapter.getItemCount());
        assertEquals(top.getPath(), adapter.getItem(0).getPath());
    }

    @Test
    public void apkCleanupWithoutPackagesSaysSo() throws Exception {
        // Built directly with type 3 and no files written, so the scan finds nothing and the empty
        // view must show the no-packages message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioOrAppClearActivity.class).putExtra("type", 3);
        AudioOrAppClearActivity activity = Robolectric.buildActivity(AudioOrAppClearActivity.class, intent).setup().get();
        waitUntil(() -> texts(activity.findViewById(R.id.empty_view)).contains("暂无App包可清理"));
    }

    @Test
    public void formatSizeChangesUnitAtEachBorder() {
        // Each value sits on a border of formatSize. 1023 stays in bytes, 1024 divides once to
        // 1.00 KB, and each further factor of 1024 moves one unit up.
        assertEquals("1023 B", FileUtils.formatSize(1023));
        assertEquals("1.00 KB", FileUtils.formatSize(1024));
        assertEquals("1.00 MB", FileUtils.formatSize(1024 * 1024));
        assertEquals("1.00 GB", FileUtils.formatSize(1024L * 1024 * 1024));
    }

    /**
     * Creates missing parent folders and writes three bytes, so the file exists with a non-zero
     * size. MediaCleanupTest reuses this helper.
     */
    static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }
}
