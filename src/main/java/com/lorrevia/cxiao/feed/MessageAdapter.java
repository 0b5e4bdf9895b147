/*
 * Presents either an ItemDetail or a PushMessage through the AMessage interface. For an
 * ItemDetail, the groupMode flag and whether the cover URL is non-empty decide which fields fill
 * the content, title and icon. A PushMessage supplies its own fields directly. The read flag
 * belongs to the adapter, starts true and changes only through setReadStatus.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AMessage;
import com.lorrevia.cxiao.model.content.ItemDetail;
import com.lorrevia.cxiao.model.entity.PushMessage;
import com.lorrevia.cxiao.util.StringUtils;

public class MessageAdapter extends AMessage {
    private PushMessage fallback;
    private ItemDetail primary;
    private boolean groupMode;
    private boolean readStatus = true;

    public MessageAdapter(ItemDetail primary, boolean groupMode) {
        this.primary = primary;
        this.groupMode = groupMode;
    }

    /**
     * With groupMode true and a cover URL such as "c.png", content is the subtitle. If groupMode
     * is false or the cover is null or empty, content is the publish date. getTitle and getIconUrl
     * apply the same test, giving isbn or subtitle, and language or edition.
     */
    @Override
    public String getContent() {
        if (primary != null) {
            String coverUrl = primary.getCoverUrl();
            if (groupMode && coverUrl != null && coverUrl.length() > 0) {
                return primary.getSubtitle();
            } else {
                return primary.getPublishDate();
            }

        } else if (fallback != null){
            return fallback.getContent();
        } else {
            return null;
        }
    }

    @Override
    public Object getSource() {
        if (primary != null) {
            return primary;
        } else if (fallback != null){
            return fallback;
        } else {
            return null;
        }
    }

    @Override
    public String getTitle() {
        if (primary != null) {
            String coverUrl = primary.getCoverUrl();
            if (groupMode && coverUrl != null && coverUrl.length() > 0) {
                return primary.getIsbn();
            } else {
                return primary.getSubtitle();
            }
        } else if (fallback != null){
            return fallback.getTitle();
        } else {
            return null;
        }
    }

    /**
     * Uses the publisher unless it is blank, then the category. A PushMessage likewise falls back
     * from its create time to its modified time.
     */
    @Override
    public String getTime() {
        if (primary != null) {
            String t = primary.getPublisher();
            return StringUtils.isBlank(t) ? primary.getCategory() : t;
        } else if (fallback != null){
            String t = fallback.getGmtCreate();
            return StringUtils.isBlank(t) ? fallback.getGmtModified() : t;
        } else {
            return null;
        }
    }

    /**
     * A PushMessage with no group user yields null rather than failing on getAvatar.
     */
    @Override
    public String getIconUrl() {
        if (primary != null) {
            String coverUrl = primary.getCoverUrl();
            if (groupMode && coverUrl != null && coverUrl.length() > 0) {
                return primary.getLanguage();
            } else {
                return primary.getEdition();
            }
        } else if (fallback != null && fallback.getFromGroupUser() != null){
            return fallback.getFromGroupUser().getAvatar();
        } else {
            return null;
        }
    }

    @Override
    public boolean getIsReadStatus() {
        return readStatus;
    }

    /**
     * Without a PushMessage, this flag is 1 and the message id below is 0.
     */
    @Override
    public int getRCMessageFlag() {
        if (fallback != null) {
            return fallback.getMessageFlag();
        } else {
            return 1;
        }
    }

    @Override
    public int getRCMessageId() {
        if (fallback != null) {
            return fallback.getMessageId();
        } else {
            return 0;
        }
    }

    /**
     * In group mode the count is the item's version. Otherwise it is 1 only when the page count is
     * non-null and equals 0: a page count of 0 gives 1, 5 gives 0 and null gives 0. The null check
     * stops the unboxing from throwing. A PushMessage always gives 0.
     */
    @Override
    public int getUnreadCount() {
        int count = 0;
        if (primary != null) {
            if (groupMode) {
                count = primary.getVersion();
            } else {
                count = primary.getPageCount() != null && primary.getPageCount() == 0 ? 1 : 0;
            }
        }

        return count;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public MessageAdapter(PushMessage message) {
        this.fallback = message;
    }
}
