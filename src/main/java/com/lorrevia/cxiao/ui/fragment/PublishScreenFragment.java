/*
 * Shows a chooser of three publishing types (image, text and video), each an inflated row in
 * typeContainer whose clicks reach onClick. Text and image open their publish screens with request
 * code 769. The video row opens an album picker limited to one item under code 768. The picked
 * media is converted on an io thread through an Rx chain and observed on the main thread.
 * onMediaSelected, reachable from the callbacks via access$6200, opens the video publish screen
 * with 769. A RESULT_OK under 769 finishes this screen; photoSubscription holds the running
 * conversion and is disposed on a new pick and in onDestroyView.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.glide.GlideImageLoader;

import java.util.ArrayList;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "scsptf")
public class PublishScreenFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Passed unchanged, together with groupNo, to every publish screen opened from here.
     */
    AGroup group;
    String groupNo;
    LinearLayout typeContainer;

    /**
     * Null until the first album result; a later pick disposes the earlier one before replacing
     * it.
     */
    private io.reactivex.disposables.Disposable photoSubscription;

    // Accessor used by the stream callbacks.
    static void access$6200(PublishScreenFragment fragment, ArrayList items) {
        fragment.onMediaSelected(items);
    }

    public static Intent createIntent(Context context, AGroup group) {
        Intent intent = RouteActivity.b(context, PublishScreenFragment.class);
        // Only the group is put on the intent; groupNo is not set here.
        IntentExtras.putExtra(intent, "a_group", group);
        return intent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 769 is shared by all three publish screens and 768 is the album picker; super still runs
        // afterwards.
        if (requestCode == 769) {
            onVideoResult(resultCode, data);
        } else if (requestCode == 768) {
            onPhotoResult(resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.screen_type_text) {
            openTextPublish();
        } else if (id == R.id.screen_type_image) {
            openImagePublish();
        } else if (id == R.id.screen_type_video) {
            // Video publishing starts from the album picker limited to one item, and its result
            // arrives as 768 in onPhotoResult.
            com.huantansheng.easyphotos.Builder.AlbumBuilder builder = com.huantansheng.easyphotos.EasyPhotos.createAlbum(this, GlideImageLoader.getInstance());
            builder.setCount(1);
            builder.start(768);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the conversion chain from calling back into a destroyed view.
        if (photoSubscription != null) photoSubscription.dispose();
        super.onDestroyView();
    }

    private void initViews() {
        setupToolbar();
        addTypeItems();
    }

    private void setupToolbar() {
        getTitleBar().setTitle(R.string.school_column_publish)
                     .setBackVisible(true);
    }

    private void addTypeItems() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        addTypeItem(inflater,
                    getString(R.string.publish_screen_select_type_image),
                    R.drawable.screen_type_image,
                    R.id.screen_type_image);

        addTypeItem(inflater,
                    getString(R.string.publish_screen_select_type_text),
                    R.drawable.screen_type_text,
                    R.id.screen_type_text);

        addTypeItem(inflater,
                    getString(R.string.publish_screen_select_type_video),
                    R.drawable.screen_type_video,
                    R.id.screen_type_video);
    }

    private View addTypeItem(LayoutInflater inflater, String title, int bgId, int id) {
        // Passing typeContainer with attachToRoot false gives the child the container's layout
        // params, which the margin cast below relies on, without adding it yet.
        View child = inflater.inflate(R.layout.fragment_publish_screen_select_type_item, typeContainer, false);
        ((TextView) child.findViewById(io.rong.imkit.R.id.title)).setText(title);

        UiUtils.setBackgroundKeepPadding(child, bgId);
        child.setOnClickListener(this);
        // The id must match the R.id values tested in onClick, or the row's click does nothing.
        child.setId(id);

        // The child count is read before addView, so only the first row added, the image row,
        // loses its top margin.
        if (typeContainer.getChildCount() < 1) { // first item
            ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).topMargin = 0;
        }

        typeContainer.addView(child);
        return child;
    }

    private void openImagePublish() {
        startActivityForResult(ImageTextPublishFragment.createIntent(getContext(), groupNo, group), 769);
    }

    private void openTextPublish() {
        startActivityForResult(SchoolColumnPublishTextFragment.newIntent(getContext(), groupNo, group), 769);
    }

    private void onVideoResult(int resultCode, Intent data) {
        // Cancelled publish screens are ignored; any successful one closes this chooser with a
        // null result.
        if (resultCode != Activity.RESULT_OK) return;

        finishWithResult(null);
    }

    private void onPhotoResult(int resultCode, Intent result) {
        if (resultCode != Activity.RESULT_OK) return;

        // The result key is the album library's own extra name for the picked photos.
        ArrayList<Photo> media = result.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        if (photoSubscription != null) photoSubscription.dispose();
        // An empty or missing selection returns before progress is shown. The earlier
        // subscription's dispose() has already been called either way.
        if (media == null || media.isEmpty()) return;

        showProgress("", false);
        // Just the list: it is mapped by MediaListMapper on the io scheduler, then delivered on
        // the main thread to ReloadConsumer, or to RefreshErrorConsumer on error.
        photoSubscription = io.reactivex.Observable.just(media)
                       .subscribeOn(RxSchedulers.io())
                       .map(new MediaListMapper(this))
                       .observeOn(RxSchedulers.mainThread())
                       .subscribe(new ReloadConsumer(this), new RefreshErrorConsumer(this));
    }

    void onMediaSelected(ArrayList<ParcelableItem> items) {
        // A null or empty list opens nothing.
        if (items == null || items.isEmpty()) return;

        startPublish(items);
    }

    private void startPublish(ArrayList<ParcelableItem> items) {
        Intent i = SchoolColumnPublishVideoFragment.createIntent(getContext(),
                                                                 groupNo,
                                                                 items,
                                                                 group);
        // Uses 769 so that a successful video publish also closes this chooser.
        startActivityForResult(i, 769);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_publish_screen_select_type;
    }
}
