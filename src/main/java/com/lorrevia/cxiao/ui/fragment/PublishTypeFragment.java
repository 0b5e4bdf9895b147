/*
 * Screen for choosing what kind of screen content to publish. onActivityCreated() inflates four
 * clickable type rows into layoutContainer. The image, text and marquee rows start their publish
 * fragments for result with request code 1 and pass appType along. The video row instead opens a
 * one-item album picker. The picked list is mapped off the main thread by ListMapper2 and then
 * handed to GroupListConsumer3, or to ErrorToastConsumer on error. A successful result for request
 * code 1 closes this screen as well.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布大屏类型
 */
@lib.router.annotation.route.FragmentRoute(name = "psst")
public class PublishTypeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the rows added by addTypeItem(); its child count decides which row loses its top
     * margin.
     */
    LinearLayout layoutContainer;

    /**
     * Handle for the work started after a video pick. It is kept so dispose() can be called on it before
     * a new pick and in onDestroyView().
     */
    private io.reactivex.disposables.Disposable disposable;

    /**
     * Passed as "app_type" to each publish screen opened from here.
     */
    String appType;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setBackVisible(true)
                .setTitle(R.string.publish_screen_select_type_title);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Rows are added in this order, so image comes first on screen and is the only row whose
        // top margin is zeroed.
        addTypeItem(inflater,
                getString(R.string.publish_screen_select_type_image),
                R.drawable.screen_type_image,
                R.id.screen_type_image);
        addTypeItem(inflater,
                getString(R.string.publish_screen_select_type_text),
                R.drawable.screen_type_text,
                R.id.screen_type_text);
        addTypeItem(inflater,
                getString(R.string.publish_screen_select_type_marquee),
                R.drawable.screen_type_marquee,
                R.id.screen_type_marquee);
        addTypeItem(inflater,
                getString(R.string.publish_screen_select_type_video),
                R.drawable.screen_type_video,
                R.id.screen_type_video);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results go only to the base class and are not handled here.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case 1:
                // All three publish screens use request code 1, so success from any of them closes
                // this screen with a null result intent.
                finishWithResult(null);
                break;
            // Must equal the code passed to builder.start() for the video picker in onClick().
            case 30470:
                final ArrayList result = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                // Any earlier handle gets dispose() before the field is replaced, so only the newest
                // handle is kept.
                if (disposable != null) {
                    disposable.dispose();
                }
                // An empty or missing selection starts no work and shows no progress dialog.
                if (result != null && !result.isEmpty()) {
                    showProgress("", false);
                    // The list is mapped on dataModel.io(), and the outcome is delivered on
                    // dataModel.mainThread(). GroupListConsumer3 receives the mapped value and
                    // ErrorToastConsumer receives any error; the returned handle is kept for later
                    // disposal.
                    disposable = io.reactivex.Observable.just(result)
                            .subscribeOn(dataModel.io())
                            .map(new ListMapper2(this))
                            .observeOn(dataModel.mainThread()).subscribe(new GroupListConsumer3(this), new ErrorToastConsumer(this));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.screen_type_image) {
            // Each publish screen receives appType as "app_type" and is started with request code
            // 1, which onActivityResult() handles.
            Intent intent = RouteActivity.createIntent(getActivity(), ImagePublishFragment.class);
            intent.putExtra("app_type", appType);
            startActivityForResult(intent,1);
        } else if (id == R.id.screen_type_text) {
            Intent intent = RouteActivity.createIntent(getActivity(), PublishTextFragment.class);
            intent.putExtra("app_type", appType);
            startActivityForResult(intent,1);
        } else if (id == R.id.screen_type_marquee) {
            Intent intent = RouteActivity.createIntent(getActivity(), MarqueePublishFragment.class);
            intent.putExtra("app_type",appType);
            startActivityForResult(intent,1);
        } else if (id == R.id.screen_type_video) {
            com.huantansheng.easyphotos.Builder.AlbumBuilder builder = com.huantansheng.easyphotos.EasyPhotos.createAlbum(this, GlideImageLoader.getInstance());
            // The album picker is limited to one selected item.
            builder.setCount(1);
            builder.start(30470);
        }
    }

    /**
     * Builds the VideoPublishFragment intent with appType and the given list under
     * "extra_publish_list"; starting it is left to the caller.
     */
    Intent createPublishIntent(List<ParcelableItem> list) {
        Intent intent = RouteActivity.createIntent(getActivity(), VideoPublishFragment.class);
        intent.putExtra("app_type", appType);
        lib.args.extras.codec.IntentExtras.put(intent, "extra_publish_list", list);
        return intent;
    }

    @Override
    public void onDestroyView() {
        // dispose() is called on the handle before the view is torn down, the same call made before a
        // new pick.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    private View addTypeItem(LayoutInflater inflater, String name, int icon, int id) {

        // The row is inflated with the container as parent but not attached, so it gets the
        // container's margin layout params while addView() below does the attaching.
        View view = inflater.inflate(R.layout.fragment_publish_screen_select_type_item,
                layoutContainer,
                false);
        TextView textView = view.findViewById(io.rong.imkit.R.id.title);
        textView.setText(name);
        UiUtils.setItemIcon(view, icon);
        view.setOnClickListener(this);
        // The id is replaced with the given id so onClick() can tell the rows apart.
        view.setId(id);
        // Only the first row added has its top margin set to 0, so there is no gap above the list.
        if (layoutContainer.getChildCount() < 1) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.topMargin = 0;
        }
        layoutContainer.addView(view);
        return view;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_publish_screen_select_type;
    }
}
