/*
 * A checkable list of LargeFileModel rows showing name and size. After each change of the checks,
 * it tells an optional listener whether every row is checked.
 */
package qing.li.shi.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import qing.li.shi.R;
import qing.li.shi.entity.LargeFileModel;

public class LargeFileAdapter extends CheckableAdapter<LargeFileModel> {

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean allChecked);
    }

    private OnCheckChangeListener onCheckChangeListener;

    public LargeFileAdapter() {
        this(new ArrayList<>());
    }

    public LargeFileAdapter(List<LargeFileModel> data) {
        super(data);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        onCheckChangeListener = listener;
    }

    @Override
    protected void onCheckChanged() {
        // Runs after taps, setCheckAll and setList, so the listener also hears false when new data
        // clears the checks. With no listener set, nothing happens.
        if (onCheckChangeListener != null) onCheckChangeListener.onCheckChanged(isAllChecked());
    }

    @Override
    protected void convert(BaseViewHolder holder, LargeFileModel item) {
        super.convert(holder, item);
        holder.setText(R.id.tv_name, item.getName()).setText(R.id.tv_size, item.getSize());
    }
}
