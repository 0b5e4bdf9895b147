/*
 * Shows ClassItem rows, each with a label and an icon, and reports the clicked position and item
 * to an ItemClickListener. The view type picks a background, so the first and last rows get their
 * own drawables and a one-item list gets a fully rounded one instead. Each holder's view uses the
 * adapter as its click listener, which reads the bound position back from the view's tag.
 */
package com.lorrevia.cxiao.ui.view.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevia.cxiao.rel.R;

import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ItemViewHolder>
        implements View.OnClickListener {
    private List<ClassItem> items;
    private ItemClickListener listener;
    private boolean singleItem = false;

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.label.setText(items.get(position).getText());
        holder.icon.setImageResource(items.get(position).getIcon());
        // The position stored here is what onClick casts back and uses to look up the clicked
        // item.
        holder.itemView.setTag(Integer.valueOf(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For 4 items the types are 1, 2, 2, 3; for a single item, position 0 returns 1 before the
        // last-item check is reached.
        if (position == 0) {
            return 1;
        }
        if (position == items.size() - 1) {
            return 3;
        }
        return 2;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int position = (int) v.getTag();
            listener.onItemClick(position, items.get(position));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popupwindow_class_list_item, parent,
                false);
        if (1 == viewType) {
            view.setBackgroundResource(R.drawable.bg_class_more_first_item);
        } else if (3 == viewType) {
            view.setBackgroundResource(R.drawable.bg_class_more_last_item);
        } else {
            view.setBackgroundResource(R.drawable.bg_class_more_item);
        }
        // This is applied last, so it overrides the per-position background whenever the list has
        // exactly one item.
        if (singleItem) {
            view.setBackgroundResource(R.drawable.bg_class_more_full_conner_item);
        }
        return new ItemViewHolder(view);
    }

    public ClassListAdapter setItems(List<ClassItem> items) {
        this.items = items;
        // items must not be null here; the single-item flag is recomputed on every call.
        singleItem = items.size() == 1;
        return this;
    }

    public ClassListAdapter setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ItemClickListener {
        void onItemClick(int position, ClassItem classItem);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView icon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(ClassListAdapter.this);
            icon = itemView.findViewById(R.id.iconImg);
            label = itemView.findViewById(R.id.contentTxt);
        }
    }
}
