/*
 * Tests the large-file and screenshot cleanup screens against real files created in Robolectric's
 * external storage. Each test starts MainActivity with the privacy dialog switched off; open
 * clicks an entry, checks which screen it started and builds that screen from the recorded intent.
 * The scans and deletions finish on other threads, so results are awaited with waitUntil, and
 * dialogs are read from their visible texts. Files are made with RandomAccessFile.setLength, so
 * each has an exact size without writing any data.
 */
package qing.li.shi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qing.li.shi.TestSupport.idle;
import static qing.li.shi.TestSupport.latestDialogTexts;
import static qing.li.shi.TestSupport.latestDialogView;
import static qing.li.shi.TestSupport.row;
import static qing.li.shi.TestSupport.tapText;
import static qing.li.shi.TestSupport.texts;
import static qing.li.shi.TestSupport.waitUntil;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.RandomAccessFile;

import qing.li.shi.activty.LargeFileCleanupActivity;
import qing.li.shi.activty.ScreenshotCleanupActivity;
import qing.li.shi.adapter.LargeFileAdapter;
import qing.li.shi.adapter.ScreenshotAdapter;

@RunWith(RobolectricTestRunner.class)
public class StorageCleanupTest {

    /**
     * The product 1,048,576 is computed in int and widened to long, so 20 * MIB is long arithmetic
     * and cannot overflow.
     */
    private static final long MIB = 1024 * 1024;

    private MainActivity main;

    @Before
    public void launch() {
        TestSupport.skipPrivacyDialog();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The generic bound lets one helper return whichever cleanup screen the entry should start,
     * typed for the caller. The assertion fails first if the click started a different screen.
     */
    private <T extends Activity> T open(int entry, Class<T> screen) {
        main.findViewById(entry).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * The mkdirs result is ignored. If the folder still cannot be made, RandomAccessFile throws
     * and the test fails there. setLength creates the file at the exact length, whether that
     * length is 20 MiB or 20 MiB minus 1.
     */
    private static File sized(File file, long length) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        return file;
    }

    /**
     * Sets the app-op for all-files storage access for this process's uid and package through the
     * AppOpsManager shadow. MODE_ALLOWED grants it and MODE_IGNORED withholds it.
     */
    private void allFilesAccess(int mode) {
        AppOpsManager appOps = main.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), main.getPackageName(), mode);
    }

    @Test
    public void largeFilesListsVisibleFilesOfTwentyMiBAndDeletesTheChecked() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File big = sized(new File(root, "Movies/big.bin"), 20 * MIB);
        sized(new File(root, "Movies/almost.bin"), 20 * MIB - 1);
        sized(new File(root, ".hidden/secret.bin"), 20 * MIB);

        LargeFileCleanupActivity activity = open(R.id.dawenjian, LargeFileCleanupActivity.class);
        LargeFileAdapter adapter = (LargeFileAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_large_file)).getAdapter();
        // The scan delivers rows later, so the test polls until the first row arrives before
        // counting. 20 × 1,048,576 bytes divided by 1,048,576 shows as "20.00 MB".
        waitUntil(() -> adapter.getItemCount() > 0);
        assertEquals(1, adapter.getItemCount());
        assertEquals(big.getPath(), adapter.getItem(0).getPath());
        assertEquals("20.00 MB", adapter.getItem(0).getSize());

        View delete = activity.findViewById(R.id.qib_delete);
        // With nothing checked, delete only opens a notice dialog and removes nothing.
        delete.performClick();
        assertTrue(latestDialogTexts().contains("未选择文件！"));

        View allCheck = activity.findViewById(R.id.qtv_all_check);
        // Select-all should both mark its own view as selected and put the one listed file into
        // the adapter's checked models.
        allCheck.performClick();
        assertTrue(allCheck.isSelected());
        assertEquals(1, adapter.getCheckModels().size());
        delete.performClick();
        idle();
        assertTrue(latestDialogTexts().contains("确定删除这1个文件吗？"));
        // The confirm button is found by its text. Deletion completes asynchronously, so the test
        // waits for the success text before it checks the file and the empty list.
        tapText(latestDialogView(), "确定");
        waitUntil(() -> latestDialogTexts().contains("删除成功~"));
        assertFalse(big.exists());
        assertEquals(0, adapter.getItemCount());
        assertTrue(texts(activity.findViewById(R.id.empty_view)).contains("暂无可清理的大文件"));
    }

    @Test
    public void largeFilesComingBackDuringARescanListsEachFileOnce() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        for (int i = 0; i < 2000; i++) sized(new File(root, "Movies/" + i + ".bin"), 20 * MIB);
        // The screen is built directly rather than through main, because this test has no entry
        // click to check.
        ActivityController<LargeFileCleanupActivity> controller = Robolectric.buildActivity(LargeFileCleanupActivity.class).setup();
        LargeFileAdapter adapter = (LargeFileAdapter) ((RecyclerView) controller.get().findViewById(R.id.recycler_large_file)).getAdapter();
        waitUntil(() -> adapter.getItemCount() == 2000);
        // The second return comes while the walk that the first one started is still running.
        controller.pause().resume().pause().resume();
        // The sleep gives the scan threads time to finish; idle then delivers whatever they posted
        // to the main looper.
        Thread.sleep(500);
        TestSupport.idle();
        assertEquals(2000, adapter.getItemCount());
    }

    @Test
    public void largeFilesWithoutPermissionOffersItAndScansOnReturn() throws Exception {
        // The grant is withheld before the screen is built, so its first check finds no access and
        // shows the permission notice instead of scanning.
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        ActivityController<LargeFileCleanupActivity> controller = Robolectric.buildActivity(LargeFileCleanupActivity.class).setup();
        LargeFileCleanupActivity activity = controller.get();
        View empty = activity.findViewById(R.id.empty_view);
        assertTrue(texts(empty).contains("未授予访问存储权限，无法访问本地存储！"));
        // 去授权 should open the system page for all-files access, which is identified by its intent
        // action.
        tapText(empty, "去授权");
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // After the grant, a pause and resume stand in for coming back from Settings. No files
        // were created, so a scan that ran ends on the empty message.
        controller.pause().resume();
        waitUntil(() -> texts(empty).contains("暂无可清理的大文件"));
    }

    @Test
    public void screenshotsListsBothFoldersAndDeletesTheChecked() throws Exception {
        // Folders 1 and 2 each get an image, and notes.txt in folder 1 is not an image, so two
        // rows are expected. The order is by folder: b.png in folder 1 comes before a.jpg in
        // folder 2, even though a sorts before b.
        File first = HomeTabTest.write(new File(App.getContext().getScreenshotPath(1), "b.png"));
        File second = HomeTabTest.write(new File(App.getContext().getScreenshotPath(2), "a.jpg"));
        HomeTabTest.write(new File(App.getContext().getScreenshotPath(1), "notes.txt"));

        ScreenshotCleanupActivity activity = open(R.id.jietu, ScreenshotCleanupActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ScreenshotAdapter adapter = (ScreenshotAdapter) list.getAdapter();
        // There is no waitUntil here, so the list is expected to be filled by the time setup
        // returns.
        assertEquals(2, adapter.getItemCount());
        assertEquals(first.getPath(), adapter.getItem(0).getPath());
        assertEquals(second.getPath(), adapter.getItem(1).getPath());

        TextView delete = activity.findViewById(R.id.qtv_delete);
        delete.performClick();
        // With nothing checked, delete shows the 未选择图片！ notice instead of a confirmation.
        assertTrue(latestDialogTexts().contains("未选择图片！"));

        row(list, 0).findViewById(R.id.iv_check).performClick();
        row(list, 1).findViewById(R.id.iv_check).performClick();
        // The label counts the checked images and their total size; the expected 6 B for two and 3
        // B for one mean each written file holds 3 bytes. Checking every row also marks select-all
        // as selected.
        assertEquals("删除2张(6 B)", delete.getText().toString());
        assertTrue(activity.findViewById(R.id.qtv_all_check).isSelected());
        // Unchecking row 1 leaves only the first image checked, so the label drops to one image of
        // 3 B.
        row(list, 1).findViewById(R.id.iv_check).performClick();
        assertEquals("删除1张(3 B)", delete.getText().toString());

        delete.performClick();
        idle();
        assertTrue(latestDialogTexts().contains("确定删除吗？"));
        tapText(latestDialogView(), "确定");
        waitUntil(() -> latestDialogTexts().contains("删除成功~"));
        assertEquals(1, adapter.getItemCount());
        assertTrue(second.exists() && !first.exists());
        // Once the checked image is gone, nothing is checked, so the label goes back to plain 删除.
        assertEquals("删除", delete.getText().toString());

        // Select-all now checks only the remaining image. Deleting it leaves the list empty, which
        // shows the 暂无手机截图 message.
        activity.findViewById(R.id.qtv_all_check).performClick();
        delete.performClick();
        idle();
        tapText(latestDialogView(), "确定");
        waitUntil(() -> texts(activity.findViewById(R.id.empty_view)).contains("暂无手机截图"));
        assertFalse(second.exists());
    }
}
