/*
 * Shows the device's screenshots from two folders in a four-column grid and lets the user select
 * and delete them. Storage permission is requested first; only when it is granted are both folders
 * loaded one after the other and handed to the adapter, otherwise an empty view offers to open the
 * permission settings. The adapter reports selection changes through a listener that updates the
 * select-all icon and the delete label. Deletion asks for confirmation, then deletes files on a
 * worker thread while removing each item from the adapter on the UI thread.
 */
package qing.li.shi.activty

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import qing.li.shi.App
import qing.li.shi.R
import qing.li.shi.ResIds
import qing.li.shi.ad.BaseActivity
import qing.li.shi.adapter.ScreenshotAdapter
import qing.li.shi.util.FileUtils
import qing.li.shi.util.MediaLoader
import qing.li.shi.entity.MediaModel

class ScreenshotCleanupActivity : BaseActivity() {
    
    /**
     * Created in initView; every other method reads it, so none of them may run before initView.
     */
    private lateinit var adapter: ScreenshotAdapter
    
    override fun getLayoutId(): Int = R.layout.activity_screenshot_cleanup
    
    @SuppressLint("SetTextI18n")
    override fun initView() {
        val topBar = findViewById<QMUITopBarLayout>(ResIds.topBar)
        topBar.setTitle("手机截图")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        adapter = ScreenshotAdapter(ArrayList())

        adapter.setSelectionListener(object : ScreenshotAdapter.SelectionListener {
            // When checkedCount is 3, the delete label shows the count 3 plus checkedSize passed
            // through FileUtils.formatSize; when checkedCount is 0 the plain label returns and the
            // button is disabled.
            override fun onSelectionChanged(allChecked: Boolean, checkedCount: Int, checkedSize: Long) {
                findViewById<QMUIAlphaTextView>(ResIds.allCheckView).isSelected = allChecked
                // Reads back the flag set just above, so the icon always matches allChecked.
                val iconRes = if (findViewById<QMUIAlphaTextView>(ResIds.allCheckView).isSelected)
                    R.mipmap.ic_all_check_t
                else
                    R.mipmap.ic_all_check_f
                val checkDrawable = loadDrawable(iconRes)
                // setCompoundDrawables uses the drawable's existing bounds, which is why
                // loadDrawable sets them first.
                findViewById<QMUIAlphaTextView>(ResIds.allCheckView).setCompoundDrawables(null, checkDrawable, null, null)
                if (checkedCount > 0) {
                    findViewById<TextView>(ResIds.deleteView).text = "删除" + checkedCount + "张(" + FileUtils.formatSize(checkedSize) + ")"
                    findViewById<QMUIAlphaTextView>(ResIds.deleteView).isEnabled = true
                } else {
                    findViewById<TextView>(ResIds.deleteView).text = "删除"
                    findViewById<QMUIAlphaTextView>(ResIds.deleteView).isEnabled = false
                }
            }
        })

        findViewById<RecyclerView>(ResIds.recyclerView).apply {
            layoutManager = GridLayoutManager(this@ScreenshotCleanupActivity, 4)
            // The qualified this is needed because inside apply a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@ScreenshotCleanupActivity.adapter
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }

        val permissionRequest = XXPermissions.with(this)
        // Only this single permission is requested, so allGranted in onGranted reflects it alone.
        permissionRequest.permission("android.permission.MANAGE_EXTERNAL_STORAGE")
        permissionRequest.request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                // A partial grant (allGranted false) is handled like a denial.
                if (allGranted) {
                    loadScreenshots()
                } else {
                    showPermissionDeniedHint()
                }
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                showPermissionDeniedHint()
            }
        })

        showBanner(findViewById<FrameLayout>(ResIds.bannerView))
    }

    /**
     * Reloads on every resume while the permission is held, which also covers returning from the
     * settings page opened by the denial hint.
     */
    override fun onResumeCheck() {
        super.onResumeCheck()
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            loadScreenshots()
        }
    }

    // Loads both screenshot folders one after the other and shows them together
    private fun loadScreenshots() {
        // A fresh list on each call, so repeated loads from initView and onResumeCheck hand the
        // adapter a new list rather than appending to the old one.
        val screenshots = ArrayList<MediaModel>()
        // Path 2 is loaded only inside path 1's callback, so the adapter gets the combined list in
        // one setList call after both loads finish.
        MediaLoader.loadMedia(this, App.getContext().getScreenshotPath(1), true, object : MediaLoader.MediaLoadCallback {
            override fun onLoaded(mediaModels: ArrayList<MediaModel>) {
                screenshots.addAll(mediaModels)
                MediaLoader.loadMedia(this@ScreenshotCleanupActivity, App.getContext().getScreenshotPath(2), true, object : MediaLoader.MediaLoadCallback {
                    override fun onLoaded(mediaModels: ArrayList<MediaModel>) {
                        screenshots.addAll(mediaModels)
                        adapter.setList(screenshots)
                        // Runs only after the second folder's callback, so the empty view reflects
                        // both folders.
                        updateButtonStates()
                    }
                })
            }
        })
    }

    private fun showPermissionDeniedHint() {
        findViewById<QMUIEmptyView>(ResIds.emptyView)
            .show(false, "未授予访问存储权限，无法访问本地存储！", "", "去授权", View.OnClickListener {
                // Opens the system page for the same permission; onResumeCheck picks up the
                // result.
                XXPermissions.startPermissionActivity(this@ScreenshotCleanupActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")
            })
    }

    private fun updateButtonStates() {
        // Delete is enabled whenever items exist, even with none checked; onBtnClick then shows a
        // warning instead of the dialog.
        val hasItems = adapter.getItemCount() > 0
        if (hasItems) {
            findViewById<QMUIEmptyView>(ResIds.emptyView).hide()
            findViewById<QMUIAlphaTextView>(ResIds.allCheckView).isEnabled = true
            findViewById<QMUIAlphaTextView>(ResIds.deleteView).isEnabled = true
        } else {
            findViewById<QMUIEmptyView>(ResIds.emptyView).show(false, "暂无手机截图", null, null, null)
            findViewById<QMUIAlphaTextView>(ResIds.allCheckView).isEnabled = false
            findViewById<QMUIAlphaTextView>(ResIds.deleteView).isEnabled = false
            // Clears any count left in the label from an earlier selection.
            findViewById<TextView>(ResIds.deleteView).text = "删除"
        }
    }

    /**
     * Gives the drawable bounds of its minimum size so it can be used in setCompoundDrawables;
     * returns null if the resource yields none.
     */
    private fun loadDrawable(resId: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(this, resId)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }

    override fun showDeleteConfirm() {
        // Posting to the top bar defers building the dialog to a later pass of the UI thread's
        // message queue.
        findViewById<QMUITopBarLayout>(ResIds.topBar).post {
            QMUIDialog.MessageDialogBuilder(this).apply {
                setMessage("确定删除吗？")
                addAction("取消", CancelClickListener)
                addAction("确定", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog?, which: Int) {
                        dialog!!.dismiss()
                        showLoading("正在删除...")
                        // File deletion runs off the UI thread; each adapter removal is posted
                        // back to the UI thread because adapter changes must happen there.
                        Thread {
                            for (checkModel in adapter.checkModels) {
                                MediaLoader.deleteMedia(this@ScreenshotCleanupActivity, checkModel.path)
                                runOnUiThread { adapter.remove(checkModel) }
                            }
                            // Emptied after all files are processed so the next selection starts
                            // from nothing.
                            adapter.checkModels.clear()
                            runOnUiThread {
                                hideLoading()
                                showSuccessTip(findViewById<QMUITopBarLayout>(ResIds.topBar), "删除成功~")
                                // Nothing is checked after deletion, so the select-all icon is
                                // reset to its unchecked image.
                                findViewById<QMUIAlphaTextView>(ResIds.allCheckView).setCompoundDrawables(null, loadDrawable(R.mipmap.ic_all_check_f), null, null)
                                findViewById<TextView>(ResIds.deleteView).text = "删除"
                                updateButtonStates()
                            }
                        }.start()
                    }
                })
            }.show()
        }
    }

    /**
     * A single stateless listener that only dismisses the dialog, so one shared object serves
     * every dialog.
     */
    private object CancelClickListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, which: Int) {
            dialog!!.dismiss()
        }
    }

    /**
     * Matches the clicked view against the select-all and delete views by equality; any other view
     * is ignored.
     */
    fun onBtnClick(v: View) {
        when (v) {
            findViewById<QMUIAlphaTextView>(ResIds.allCheckView) -> {
                val wasSelected = findViewById<QMUIAlphaTextView>(ResIds.allCheckView).isSelected
                // Toggles the select-all state, then pushes the new value to the adapter, whose
                // listener callback redraws the icon and delete label.
                findViewById<QMUIAlphaTextView>(ResIds.allCheckView).isSelected = !wasSelected
                adapter.setCheckAll(findViewById<QMUIAlphaTextView>(ResIds.allCheckView).isSelected)
            }
            findViewById<QMUIAlphaTextView>(ResIds.deleteView) -> {
                // Opens the confirmation dialog only when at least one item is checked.
                if (adapter.checkModels.isNotEmpty()) {
                    showDeleteConfirm()
                } else {
                    showWarningTip(findViewById<QMUITopBarLayout>(ResIds.topBar), "未选择图片！")
                }
            }
        }
    }
}
