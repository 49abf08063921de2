/*
 * A thumbnail media list that reports to an optional listener on each check change. The listener
 * learns whether all rows are checked, how many are checked and their total bytes.
 */
package qing.li.shi.adapter;

import java.io.File;
import java.util.List;

import qing.li.shi.entity.MediaModel;

public class ScreenshotAdapter extends PhotoAdapter {

    public interface SelectionListener {
        void onSelectionChanged(boolean allChecked, int checkedCount, long checkedSize);
    }

    private SelectionListener selectionListener;

    public ScreenshotAdapter(List<MediaModel> data) {
        super(data);
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    protected void onCheckChanged() {
        if (selectionListener == null) return;
        long checkedSize = 0;
        // Sizes are read from disk on every change. A missing file adds 0 bytes, since File.length
        // returns 0 for it.
        for (MediaModel model : getCheckModels()) checkedSize += new File(model.getPath()).length();
        selectionListener.onSelectionChanged(isAllChecked(), getCheckModels().size(), checkedSize);
    }
}
