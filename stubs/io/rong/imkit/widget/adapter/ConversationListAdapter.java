// Stands in for io.rong.imkit.widget.adapter.ConversationListAdapter of the RongCloud IM kit: the
// rows of the conversation list. A row is the app's layout rc_item_conversation when the app
// defines one (as an app overrides a kit layout), else a plain row built in code. In the app's
// layout: rc_item1 / rc_item2 are the left / right portrait layouts, rc_unread_view_left /
// rc_unread_view_right their unread badges, rc_unread_message the count text, and the kit ids
// icon, title, time and (io.rong.imlib) text the portrait, title, time and latest message.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.UIConversation;
import io.rong.stub.KitResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {

    public interface OnPortraitItemClick {
        void onPortraitItemClick(View v, UIConversation data);

        boolean onPortraitItemLongClick(View v, UIConversation data);
    }

    public class ViewHolder {
        public View leftImageLayout;
        public View rightImageLayout;
        public View leftUnReadView;
        public View rightUnReadView;
        public ImageView leftImageView;
        public TextView unReadMsgCount;
        public TextView title;
        public TextView time;
        public TextView content;
    }

    private final Context context;
    private final List<UIConversation> items = new ArrayList<>();
    private OnPortraitItemClick onPortraitItemClick;

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setOnPortraitItemClick(OnPortraitItemClick onPortraitItemClick) {
        this.onPortraitItemClick = onPortraitItemClick;
    }

    public void clear() {
        items.clear();
    }

    public void addCollection(Collection<UIConversation> collection) {
        items.addAll(collection);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(context, position, parent);
        bindView(v, position, getItem(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        ViewHolder h = new ViewHolder();
        View v;
        int layout = KitResources.get(context, "layout", "rc_item_conversation");
        if (layout != 0) {
            v = LayoutInflater.from(context).inflate(layout, group, false);
            h.leftImageLayout = find(v, "rc_item1");
            h.rightImageLayout = find(v, "rc_item2");
            h.leftUnReadView = find(v, "rc_unread_view_left");
            h.rightUnReadView = find(v, "rc_unread_view_right");
            h.unReadMsgCount = (TextView) find(v, "rc_unread_message");
            h.leftImageView = v.findViewById(R.id.icon);
            h.title = v.findViewById(R.id.title);
            h.time = v.findViewById(R.id.time);
            h.content = v.findViewById(io.rong.imlib.R.id.text);
        } else {
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout left = new FrameLayout(context);
            h.leftImageView = new ImageView(context);
            h.leftImageView.setId(R.id.icon);
            left.addView(h.leftImageView, new FrameLayout.LayoutParams(pad * 6, pad * 6));
            h.unReadMsgCount = new TextView(context);
            h.unReadMsgCount.setTextColor(Color.WHITE);
            h.unReadMsgCount.setBackgroundColor(Color.RED);
            left.addView(h.unReadMsgCount, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            h.leftImageLayout = left;
            h.leftUnReadView = h.unReadMsgCount;
            LinearLayout middle = new LinearLayout(context);
            middle.setOrientation(LinearLayout.VERTICAL);
            middle.setPadding(pad, 0, pad, 0);
            h.title = new TextView(context);
            h.title.setId(R.id.title);
            h.content = new TextView(context);
            h.content.setId(io.rong.imlib.R.id.text);
            h.content.setSingleLine(true);
            middle.addView(h.title);
            middle.addView(h.content);
            h.time = new TextView(context);
            h.time.setId(R.id.time);
            FrameLayout right = new FrameLayout(context);
            right.setVisibility(View.GONE);
            h.rightImageLayout = right;
            row.addView(left);
            row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(h.time);
            row.addView(right);
            v = row;
        }
        v.setTag(h);
        return v;
    }

    private static View find(View v, String name) {
        int id = KitResources.get(v.getContext(), "id", name);
        return id == 0 ? null : v.findViewById(id);
    }

    /**
     * Unlike the kit's adapter, which loads each conversation's portrait into the icon view, this
     * stub sets no image and does not touch the right-side portrait views.
     */
    protected void bindView(View v, int position, final UIConversation data) {
        ViewHolder h = (ViewHolder) v.getTag();
        if (h.title != null) {
            h.title.setText(data.getUIConversationTitle());
        }
        if (h.time != null) {
            long time = data.getUIConversationTime();
            // The kit formats this time relative to the current day; this stub always writes
            // month-day hour:minute, and leaves the text empty for a time of 0 or less.
            h.time.setText(time > 0 ? DateFormat.format("MM-dd HH:mm", time) : "");
        }
        if (h.content != null) {
            h.content.setText(data.getConversationContent());
        }
        int unread = data.getUnReadMessageCount();
        if (h.unReadMsgCount != null) {
            h.unReadMsgCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
        }
        if (h.leftUnReadView != null) {
            h.leftUnReadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
        if (h.leftImageLayout != null) {
            h.leftImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPortraitItemClick != null) {
                        onPortraitItemClick.onPortraitItemClick(view, data);
                    }
                }
            });
            h.leftImageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return onPortraitItemClick != null && onPortraitItemClick.onPortraitItemLongClick(view, data);
                }
            });
        }
    }
}
