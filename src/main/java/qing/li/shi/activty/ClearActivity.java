/*
 * Lists photos or videos for deletion, as chosen by the intent extra "type": 0 loads photos and 1
 * loads videos, each through a MediaLoader callback that fills the adapter or shows an empty
 * message. Tapping a photo opens a full-screen preview, and tapping a video passes its name and
 * path to SimplePlayer. The top-bar clean button deletes each selected item through the call for
 * the current type and drops it from the adapter.
 */
package qing.li.shi.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

import qing.li.shi.R;
import qing.li.shi.ad.BaseActivity;
import qing.li.shi.adapter.PhotoAdapter;
import qing.li.shi.decoration.GridSpacingItemDecoration;
import qing.li.shi.entity.MediaModel;
import qing.li.shi.util.FileUtils;
import qing.li.shi.util.MediaLoader;

public class ClearActivity extends BaseActivity {

    private PhotoAdapter adapter;
    /**
     * Media kind from the intent: 0 photos, 1 videos. The delete step also has branches for 2 and
     * 3.
     */
    private int type;

    @BindView(R.id.empty_view)
    QMUIEmptyView empty_view;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private void initList() {
        // A missing extra means photos.
        type = getIntent().getIntExtra("type", 0);
        // Created before initTitle, because the loading and listener setup there use it.
        adapter = new PhotoAdapter();

        initTitle();
        list.setLayoutManager(new GridLayoutManager(context, 1));
        list.addItemDecoration(new GridSpacingItemDecoration(1, QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 10)));
        list.setAdapter(adapter);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Picks the delete call by type: 0 photo, 1 video, 2 audio, 3 plain file delete.
     */
    private void onDeleteClick(View view) {
        // With no selection a tip is shown and nothing is deleted.
        if (adapter.getSelectedItems().size() > 0) {
            for (MediaModel mediaModel : adapter.getSelectedItems()) {
                if (type == 0) {
                    MediaLoader.deletePhoto(context, mediaModel.getPath());
                } else if (type == 1) {
                    MediaLoader.deleteVideo(context, mediaModel.getPath());
                } else if (type == 2) {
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

    private void onPhotoItemClick(BaseQuickAdapter adapter, View view, int position) {
        MediaModel mediaModel = this.adapter.getItem(position);
        // Shows the one tapped image with its download and close buttons hidden.
        ImagePreview builder = ImagePreview.getInstance();
        builder.setContext(context);
        builder.setImage(mediaModel.getPath());
        builder.setShowDownButton(false);
        builder.setShowCloseButton(false);
        builder.start();
    }

    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        MediaModel mediaModel = this.adapter.getItem(position);
        SimplePlayer.play(context, mediaModel.getName(), mediaModel.getPath());
    }

    /**
     * Any type other than 0 or 1 sets no title and loads nothing, so the list stays empty.
     */
    private void initTitle() {
        if (type == 0) {
            topbar.setTitle("照片清理");
            loadPhotos();
        } else if (type == 1) {
            topbar.setTitle("视频清理");
            loadVideos();
        }
    }

    private void loadPhotos() {
        MediaLoader.loadPhotos(context, new MediaLoader.MediaLoadCallback() {

            @Override
            public void onLoaded(ArrayList<MediaModel> medias) {
                if (medias.size() > 0) {
                    empty_view.hide();
                    adapter.setList(medias);
                } else {
                    empty_view.show(false, "暂无照片", null, null, null);
                }
            }
        });
        // Each loader branch sets its own tap action, so type also decides what a tap does.
        adapter.setOnItemClickListener(this::onPhotoItemClick);
    }

    private void loadVideos() {
        MediaLoader.loadVideos(context, new MediaLoader.MediaLoadCallback() {

            @Override
            public void onLoaded(ArrayList<MediaModel> medias) {
                if (medias.size() > 0) {
                    empty_view.hide();
                    adapter.setList(medias);
                } else {
                    empty_view.show(false, "暂无视频文件", null, null, null);
                }
            }
        });
        adapter.setOnItemClickListener(this::onVideoItemClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photos;
    }

    @Override
    protected void initView() {
        // initList runs between the two top-bar buttons; it reads the intent and sets the title
        // before the list is bound.
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        initList();
        topbar.addRightTextButton("清理", R.id.topbar_right_btn).setOnClickListener(this::onDeleteClick);
        showBanner(bannerView);
    }
}
