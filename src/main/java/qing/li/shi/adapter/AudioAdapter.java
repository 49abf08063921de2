/*
 * A checkable list of MediaModel rows showing name and size text. getSelectedItems gives the
 * checked rows in list order.
 */
package qing.li.shi.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import qing.li.shi.R;
import qing.li.shi.entity.MediaModel;

public class AudioAdapter extends CheckableAdapter<MediaModel> {

    public AudioAdapter() {
        this(new ArrayList<>());
    }

    /**
     * Protected so subclasses can pass in their own list; the public constructor starts with an
     * empty one.
     */
    protected AudioAdapter(List<MediaModel> data) {
        super(data);
    }

    /**
     * The checked rows still in the list, as a new list, so callers may remove rows while walking
     * it.
     */
    public List<MediaModel> getSelectedItems() {
        List<MediaModel> selected = new ArrayList<>();
        // Walking getData rather than the check list keeps the list order and drops any checked
        // item that is no longer in the data.
        for (MediaModel item : getData()) {
            if (getCheckModels().contains(item)) selected.add(item);
        }
        return selected;
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        super.convert(holder, item);
        holder.setText(R.id.tv_name, item.getName()).setText(R.id.tv_size, item.getSize());
    }
}
