package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.ParcelableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the picked videos into publish items: the path as title, the width and height in position
 * and total, which VideoPublishFragment reads as the video size.
 */
class ListMapper2 implements io.reactivex.functions.Function<List, ArrayList<ParcelableItem>> {
    final PublishTypeFragment owner;

    ListMapper2(PublishTypeFragment owner) {
        this.owner = owner;
    }

    @Override
    public ArrayList<ParcelableItem> apply(List photos) {
        ArrayList<ParcelableItem> items = new ArrayList<>(photos.size());
        for (Object o : photos) {
            com.huantansheng.easyphotos.models.album.entity.Photo photo = (com.huantansheng.easyphotos.models.album.entity.Photo) o;
            ParcelableItem item = new ParcelableItem();
            item.setTitle(photo.path);
            item.setContent(photo.name);
            item.position = photo.width;
            item.total = photo.height;
            items.add(item);
        }
        return items;
    }
}
