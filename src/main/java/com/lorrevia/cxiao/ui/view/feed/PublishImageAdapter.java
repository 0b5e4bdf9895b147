/*
 * A RecyclerView adapter that shows footer images as rounded thumbnails with a 1-based index. The
 * adapter is the click listener of every item view: it reads the position from the view's tag and
 * forwards the click to the OnImageItemClickListener.
 */
package com.lorrevia.cxiao.ui.view.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.ImageLoader;

import java.util.List;

public class PublishImageAdapter extends RecyclerView.Adapter<PublishImageAdapter.ImageViewHolder> implements View.OnClickListener {
    /**
     * Held by reference from setImageList; null means zero items.
     */
    private List<ParcelableItem> images;
    private OnImageItemClickListener itemClickListener;

    public interface OnImageItemClickListener {
        void onImageItemClick(int position, ParcelableItem image, PublishImageAdapter adapter);
    }

    public void setItemClickListener(OnImageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.publish_feed_footer_image_item, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        ParcelableItem image = images.get(position);
        String url = null;
        // A remote item loads its media URL or file id, and a local item loads its title, which
        // holds the file path.
        if (image.getMedia() != null) {
            url = image.getMedia().getUrlOrFileId();
        } else {
            url = image.getTitle();
        }

        ImageLoader.loadRoundImage(holder.icon, url);
        holder.indexText.setText(String.valueOf(position + 1));

        // onClick reads the position from this tag, which is set again on each bind.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }


    public void setImageList(List<ParcelableItem> images) {
        this.images = images;
    }


    public List<ParcelableItem> getImageList() {
        return images;
    }


    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (itemClickListener != null) {
            int position = (int) v.getTag();
            ParcelableItem image = images.get(position);
            itemClickListener.onImageItemClick(position, image, this);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView indexText;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The icon id comes from the io.rong.imkit resource class, not the app's R.
            icon = itemView.findViewById(io.rong.imkit.R.id.icon);
            indexText = itemView.findViewById(R.id.publish_feed_text);
            // Each holder registers the adapter once, so one listener serves every item.
            itemView.setOnClickListener(PublishImageAdapter.this);
        }
    }
}
