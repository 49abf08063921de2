/*
 * Keeps a list of checked items beside the adapter's data and draws each row's check mark from it
 * in convert. A tap on the mark toggles one item, setCheckAll checks everything or nothing, and
 * setList clears all checks before new data arrives. Each of these calls onCheckChanged
 * afterwards, so subclasses can report the new selection.
 */
package qing.li.shi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import qing.li.shi.R;

/**
 * Rows of item_media whose check mark is tapped to check or uncheck them. New data clears the
 * checks.
 */
public abstract class CheckableAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Checks are found with contains and remove. The models in this code do not override equals,
     * so an item counts as checked only when it is the same object.
     */
    private final List<T> checkModels = new ArrayList<>();

    public CheckableAdapter(List<T> data) {
        super(R.layout.item_media, data);
    }

    public List<T> getCheckModels() {
        return checkModels;
    }

    public void setCheckAll(boolean checkAll) {
        checkModels.clear();
        if (checkAll) checkModels.addAll(getData());
        notifyDataSetChanged();
        onCheckChanged();
    }

    @Override
    public void setList(Collection<? extends T> list) {
        // Cleared before the new data is set, so no item of the old list stays checked.
        checkModels.clear();
        super.setList(list);
        onCheckChanged();
    }

    protected boolean isAllChecked() {
        // An empty list never counts as all checked.
        return !getData().isEmpty() && checkModels.containsAll(getData());
    }

    protected void onCheckChanged() {
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        holder.getView(R.id.iv_check).setOnClickListener(v -> {
            // The position is read at tap time because a holder is reused for other rows. remove
            // returning false means the item was unchecked, so it is added instead.
            T item = getItem(holder.getAdapterPosition());
            if (!checkModels.remove(item)) checkModels.add(item);
            notifyItemChanged(holder.getAdapterPosition());
            onCheckChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        holder.setImageResource(R.id.iv_check, checkModels.contains(item) ? R.mipmap.ic_all_check_t : R.mipmap.ic_all_check_f);
    }
}
