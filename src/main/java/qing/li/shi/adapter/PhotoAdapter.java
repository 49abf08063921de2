/*
 * Adds a thumbnail to the media row. After the name, size and check mark are set, the thumbnail
 * view is shown and the file at the model's path is loaded into it.
 */
package qing.li.shi.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import qing.li.shi.R;
import qing.li.shi.entity.MediaModel;

/**
 * Media rows with a thumbnail of the file.
 */
public class PhotoAdapter extends AudioAdapter {

    public PhotoAdapter() {
        this(new ArrayList<>());
    }

    protected PhotoAdapter(List<MediaModel> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        super.convert(holder, item);
        // setGone with false makes the view visible on every bind, since holders are reused.
        ImageView thumb = holder.setGone(R.id.iv_thumb, false).getView(R.id.iv_thumb);
        Glide.with(thumb).load(item.getPath()).into(thumb);
    }
}
