package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.util.VideoThumbHelper;

import java.util.ArrayList;

/**
 * Maps picked media items to ParcelableItem, field by field.
 */
class MediaListMapper  implements g.b.d.g_2<ArrayList<e.h.a.c.b.a.d_2>, ArrayList<ParcelableItem>> {
    final PublishScreenFragment fragment;

    MediaListMapper(PublishScreenFragment publishScreenFragment) {
        this.fragment = publishScreenFragment;
        
    }

    @Override
    public ArrayList<ParcelableItem> apply(ArrayList<e.h.a.c.b.a.d_2> list) throws Exception {
        ArrayList<ParcelableItem> arrayList = new ArrayList<ParcelableItem>();
        // Runs once on the whole list before any fields are copied.
        VideoThumbHelper.extractVideoSizes(list, false);

        for (e.h.a.c.b.a.d_2 photoItem : list) {
            ParcelableItem parcelableItem = new ParcelableItem();
            parcelableItem.setTitle(photoItem.b);
            parcelableItem.setContent(photoItem.c);
            parcelableItem.position = photoItem.d;
            parcelableItem.total = photoItem.e;
            arrayList.add(parcelableItem);
        }
        // The caller's list is emptied here, so it cannot be reused after mapping.
        list.clear();
        return arrayList;
    }
}
