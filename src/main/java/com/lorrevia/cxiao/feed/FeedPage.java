/*
 * Describes one page of sections, with its page index, page count and a set of selected tags. Each
 * Section holds an id, a title, a list of items and a list of media. Both index and count start at
 * 1, and the list fields start as empty lists that setters may replace with any list, including
 * null.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.bean.base.Lesson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeedPage extends Lesson {

    /**
     * Index and count both default to 1 and are stored without range checks, so an index above the
     * count is not rejected.
     */
    private int pageIndex = 1;
    private int pageCount = 1;

    /**
     * Created lazily by getSelectedTags, so it is null only until the first call.
     */
    private Set<String> selectedTags;

    /**
     * Starts empty, but setSections stores the given reference as is, so it can become null.
     */
    private List<Section> sections = new ArrayList<Section>();

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<Section> getSections() {
        return sections;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Set<String> getSelectedTags() {
        // The first call creates an empty HashSet, so this getter never returns null. Callers add
        // and remove tags directly on the returned set.
        if (selectedTags == null) {
            selectedTags = new HashSet<>();
        }
        return selectedTags;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public static class Section {
        private String sectionId;
        private String title;
        /**
         * Items and media start as empty lists. getItems and getMedia return the stored reference,
         * so callers can add to them in place until a setter swaps in another list.
         */
        private List<ParcelableItem> items = new ArrayList<>();

        private List<AMedia> media = new ArrayList<>();


        public String getTitle() {
            return title;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public List<AMedia> getMedia() {
            return media;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ParcelableItem> getItems() {
            return items;
        }

        public void setItems(List<ParcelableItem> items) {
            this.items = items;
        }

        public void setMedia(List<AMedia> medias) {
            this.media = medias;
        }

    }

}
