/*
 * Lists audio files or APK files for deletion, as chosen by the intent extra "type": 2 loads audio
 * through MediaLoader, and 3 walks all of external storage on a worker thread collecting ".apk"
 * files. The list shows the results or an empty message. The top-bar clean button deletes every
 * selected item, through MediaLoader for audio or FileUtils for packages, then drops it from the
 * adapter. In audio mode a tap toggles playback, and mediaPlayer holds the one active player,
 * released on stop and on destroy.
 */
package qing.li.shi.activty;

import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import qing.li.shi.R;
import qing.li.shi.ad.BaseActivity;
import qing.li.shi.adapter.AudioAdapter;
import qing.li.shi.decoration.GridSpacingItemDecoration;
import qing.li.shi.entity.MediaModel;
import qing.li.shi.util.FileUtils;
import qing.li.shi.util.MediaLoader;

public class AudioOrAppClearActivity extends BaseActivity {

    /**
     * Non-null only while a file is loaded and playing; playAudio and stopAudio keep it to at most
     * one instance.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Size text of the last matched file; scanFiles overwrites it for each match.
     */
    private String fileSize;
    /**
     * 2 for audio, 3 for APK packages; any other value leaves the title unset and loads nothing.
     */
    private int type;
    /**
     * Toggle state read by onItemClick; it changes only through taps.
     */
    private boolean playing = false;

    @BindView(R.id.empty_view)
    QMUIEmptyView empty_view;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private AudioAdapter adapter;

    /**
     * Filled by scanFiles on the worker thread, then handed to the adapter on the UI thread.
     */
    private final List<MediaModel> mediaList = new ArrayList<>();

    // Recursively collects files with the given extension below root
    private void scanFiles(File root, String fileType) {
        File[] files = root.listFiles();

        // listFiles returns null for a folder that cannot be read or is not a directory, which
        // ends this branch.
        if (files == null) {
            return;
        }
        // Each file found at this level records the size of this folder.
        String dirSize = FileUtils.getDirSize(root);

        for (File file : files) {
            if (file.isDirectory()) {
                Log.d("TAG", "mFileSize---> " + fileSize);
                scanFiles(file, fileType);

            } else if (file.getName().endsWith("." + fileType)) {
                Log.d("TAG", "name:---> " + file.getName());
                fileSize = FileUtils.getFileSize(file);
                MediaModel apkFile = new MediaModel(file.getName(), file.getPath(), fileSize, dirSize);
                mediaList.add(apkFile);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photos;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to audio mode.
        type = getIntent().getIntExtra("type", 2);

        initTopBar();
        list.setLayoutManager(new GridLayoutManager(context, 1));
        list.addItemDecoration(new GridSpacingItemDecoration(1, QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 10)));
        // The adapter is created inside initTopBar, so initTopBar must run before this line or the
        // list would get a null adapter.
        list.setAdapter(adapter);
        topbar.addRightTextButton("清理", R.id.topbar_right_btn).setOnClickListener(this::onDeleteClick);
        showBanner(bannerView);
    }


    private void initTopBar() {
        adapter = new AudioAdapter();
        if (type == 2) {
            topbar.setTitle("音频清理");
            scanAudioFiles();
        } else if (type == 3) {
            topbar.setTitle("APP包清理");
            scanApkFiles();
        }
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void onDeleteClick(View view) {
        // With no selection a tip is shown and nothing is deleted.
        if (adapter.getSelectedItems().size() > 0) {
            for (MediaModel mediaModel : adapter.getSelectedItems()) {
                if (type == 2) {
                    MediaLoader.deleteAudio(context, mediaModel.getPath());
                } else if (type == 3) {
                    FileUtils.deleteFile(mediaModel.getPath());
                }
                adapter.remove(mediaModel);
            }
        } else {
            showTip(topbar, "请选择文件");
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    // Toggles playback of the tapped audio file
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MediaModel mediaModel = this.adapter.getItem(position);
        Log.d("TAG", "loadAudio: " + mediaModel.getMimeType());
        if (!playing) {
            String path = mediaModel.getPath();
            // Releases any earlier player so only one plays at a time.
            stopAudio();
            if (path != null)
                playAudio(mediaModel.getPath());
            // playAudio leaves mediaPlayer null when the file cannot be opened; the toast reports
            // it and playing stays false.
            if (path != null && mediaPlayer == null) {
                Toast.makeText(context, "音乐无法播放", Toast.LENGTH_SHORT).show();
                return;
            }
            playing = true;
            Toast.makeText(context, "音乐正在播放", Toast.LENGTH_SHORT).show();
        } else {
            stopAudio();
            playing = false;
            Toast.makeText(context, "音乐已停止", Toast.LENGTH_SHORT).show();
        }
    }

    private void scanApkFiles() {
        File rootDir = Environment.getExternalStorageDirectory();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Full recursive walk of external storage, kept off the UI thread.
                scanFiles(rootDir, "apk");
                // Views may only be touched on the UI thread, so the result is applied there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaList.size() > 0) {
                            empty_view.hide();
                            adapter.setList(mediaList);
                        } else {
                            empty_view.show(false, "暂无App包可清理", null, null, null);
                        }
                    }
                });
            }
        });
        t.start();
    }

    private void scanAudioFiles() {
        MediaLoader.loadAudios(context, new MediaLoader.MediaLoadCallback() {

            @Override
            public void onLoaded(ArrayList<MediaModel> medias) {
                if (medias.size() > 0) {
                    empty_view.hide();
                    adapter.setList(medias);
                } else {
                    empty_view.show(false, "暂无音频文件", null, null, null);
                }
            }
        });
        // Only audio mode gets an item listener; taps in APK mode do nothing.
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void playAudio(String url) {
        // A fresh player per call; the caller has already released the previous one through
        // stopAudio.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // A file that cannot be played leaves no player behind.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and frees a player still running when the screen closes.
        if (mediaPlayer != null) {
            stopAudio();
        }
    }
}
