/*
 * Converts an album selection into the ParcelableItem list used by PublishScreenFragment, as an
 * RxJava mapping step. VideoThumbHelper.extractVideoSizes runs over the whole list first. Each
 * photo then becomes one item, in the same order, and the input list is emptied.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.util.VideoThumbHelper;

import java.util.ArrayList;

class MediaListMapper  implements io.reactivex.functions.Function<ArrayList<com.huantansheng.easyphotos.models.album.entity.Photo>, ArrayList<ParcelableItem>> {
    final PublishScreenFragment fragment;

    MediaListMapper(PublishScreenFragment publishScreenFragment) {
        this.fragment = publishScreenFragment;
        
    }

    @Override
    public ArrayList<ParcelableItem> apply(ArrayList<com.huantansheng.easyphotos.models.album.entity.Photo> list) throws Exception {
        ArrayList<ParcelableItem> arrayList = new ArrayList<ParcelableItem>();
        VideoThumbHelper.extractVideoSizes(list, false);

        for (com.huantansheng.easyphotos.models.album.entity.Photo photoItem : list) {
            ParcelableItem parcelableItem = new ParcelableItem();
            parcelableItem.setTitle(photoItem.path);
            parcelableItem.setContent(photoItem.type);
            // The item's position and total fields carry the photo's width and height, not an
            // index and a count.
            parcelableItem.position = photoItem.width;
            parcelableItem.total = photoItem.height;
            arrayList.add(parcelableItem);
        }
        // Callers that still hold the input list see it empty after apply returns.
        list.clear();
        return arrayList;
    }
}
