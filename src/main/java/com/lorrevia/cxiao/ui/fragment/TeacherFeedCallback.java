/*
 * Prefills the demeanor publish form from the first feed in a response: its image, professions,
 * content text and places. A null or empty list, or a null first feed, leaves the form untouched.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.ContentAdapter;
import com.lorrevia.cxiao.feed.SourceAdapter;
import com.lorrevia.cxiao.model.entity.SchoolPositionalTitle;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class TeacherFeedCallback extends ResponseObserver<List<AFeed>> {
    final DemeanorPublishFragment fragment;
    TeacherFeedCallback(DemeanorPublishFragment demeanorPublishFragment) {
        this.fragment = demeanorPublishFragment;
    }

    @Override
    public void onSuccess(List<AFeed> list) {
        if (list != null && !list.isEmpty()) {
            // Only the feed at index 0 is used; any other feeds are ignored.
            AFeed aFeed = list.get(0);
            if (aFeed == null) {
                return;
            }
            List<AMedia> mediaList = aFeed.getMediaList();
            if (mediaList != null && !mediaList.isEmpty()) {
                // Only the first media item is considered, and a blank url or file id leaves the
                // fragment's image state unchanged.
                AMedia aMedia = mediaList.get(0);
                String urlOrFileId = aMedia.getUrlOrFileId();
                if (!StringUtils.isBlank(urlOrFileId)) {
                    this.fragment.hasImage = true;
                    this.fragment.selectedMedia = aMedia;
                    ImageLoader.loadImage(this.fragment.imageLayout.getImageView(), urlOrFileId, false);
                    // hasImage and selectedMedia now point at the loaded media, and selectedImage
                    // is set to null, so the image state refers only to this media.
                    this.fragment.selectedImage = null;
                }
            }
            List<SchoolPositionalTitle> titles = aFeed.getJsonObject().getPositionalTitles();
            if (titles != null && !titles.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                for (SchoolPositionalTitle schoolPositionalTitle : titles) {
                    // Each positional title is wrapped in a SourceAdapter so it can be stored in
                    // selectedProfessions.
                    arrayList.add(new SourceAdapter(schoolPositionalTitle));
                }
                this.fragment.selectedProfessions = arrayList;
                if (this.fragment.selectedProfessions != null && !this.fragment.selectedProfessions.isEmpty()) {
                    PrefItemView prefItemView = this.fragment.professionPref;
                    // Example: one profession shows its own name, while three show the formatted
                    // teacher_demeanor_seletect_prefession_txt string with the count 3.
                    String name = this.fragment.selectedProfessions.size() > 1 ? this.fragment.getString(R.string.teacher_demeanor_seletect_prefession_txt, new Object[]{Integer.valueOf(this.fragment.selectedProfessions.size())}) : ((SourceAdapter) this.fragment.selectedProfessions.get(0)).getName();
                    prefItemView.setValueText(name);
                }
            }
            String content = aFeed.getContent();
            if (!StringUtils.isBlank(content)) {
                // Blank content leaves whatever the edit field already holds.
                this.fragment.contentEdit.setText(content);
            }
            List<ContentAdapter> teacherMienPlaceList = aFeed.getTeacherMienPlaceList();
            if (teacherMienPlaceList != null && !teacherMienPlaceList.isEmpty()) {
                // The feed's own list is stored, not a copy, so the place id loop below changes
                // the same entries that selectedPlaces holds.
                this.fragment.selectedPlaces = teacherMienPlaceList;
                PrefItemView prefItemView2 = this.fragment.placePref;
                // Same rule as for professions: a single place shows its content, and more than
                // one shows the count string.
                String content2 = this.fragment.selectedPlaces.size() > 1 ? this.fragment.getString(R.string.teacher_demeanor_seletect_place, new Object[]{Integer.valueOf(this.fragment.selectedPlaces.size())}) : ((ContentAdapter) this.fragment.selectedPlaces.get(0)).getContent();
                prefItemView2.setValueText(content2);
                // Gives each entry a place unique id equal to its adapter's unique id.
                for (ContentAdapter contentAdapter : teacherMienPlaceList) {
                    String uniqueId = contentAdapter.getUniqueId();
                    contentAdapter.getEntry().setPlaceUniqueId(uniqueId);
                }
            }
        }
    }
}
