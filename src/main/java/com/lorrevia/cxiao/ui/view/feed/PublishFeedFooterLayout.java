/*
 * A footer for a feed-composing screen, with buttons to add images and voice, a horizontal image
 * list backed by PublishImageAdapter, and voice recording handed to a lazily created
 * AudioRecordHelper. Views are used right after the IntentExtras.inject call in onFinishInflate,
 * which then wires the click listeners and the adapter. setFragment must come before the image
 * button is used or the record helper is created, because the album is opened from that fragment
 * and the helper takes it as its host. The image list mixes remote items, which carry media, with
 * local picks, whose title holds the file path; album results come back through
 * handleActivityResult.
 */
package com.lorrevia.cxiao.ui.view.feed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.MediaAdapter;
import com.lorrevia.cxiao.feed.MediaAttachment;
import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.glide.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 编写更新式的朋友圈控件。
 *
 */
@lib.router.annotation.route.FragmentRoute(name = "pffl")
public class PublishFeedFooterLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Called right after the album has been started from the image button.
     */
    public interface OpenAlbumListener {
        void onOpenAlbum();
    }

    private Context context;
    /**
     * Held weakly, so get() can return null; onClick checks for that, but getRecordHelper does
     * not.
     */
    protected WeakReference<Fragment> fragmentRef;

    /**
     * None of the view fields are assigned in the code shown here; they are used right after the
     * inject call in onFinishInflate.
     */
    protected RecyclerView imageRecycler;
    protected RecyclerView audioRecycler;
    protected ViewStub recordViewStub;
    protected LinearLayout imageContainer;
    protected ImageView emptyView;

    protected ImageView addImageButton;
    protected ImageView addEmotionButton;
    protected ImageView addAtButton;
    protected ImageView addFileButton;
    protected ImageView addVoiceButton;

    private PublishImageAdapter imageAdapter;
    private PublishImageAdapter.OnImageItemClickListener imageClickListener;
    /**
     * The total number of images allowed, counting remote and local items together.
     */
    private int maxCount = 9;
    private Toast toast;
    private AudioRecordHelper recordHelper;
    private boolean allowCamera = false;
    /**
     * Stored here and applied when the record helper is created.
     */
    private boolean keepScreenOnWhenRecord = false;

    private OpenAlbumListener openAlbumListener;

    public PublishFeedFooterLayout(Context context) {
        super(context);
        this.context = context;
    }

    public PublishFeedFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PublishFeedFooterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @TargetApi(21)
    public PublishFeedFooterLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Creates the helper on first use with the record view stub, the fragment as its host and the
     * stored keep-screen-on flag; this needs fragmentRef to be set, since it is dereferenced
     * without a null check.
     */
    private AudioRecordHelper getRecordHelper() {
        if (recordHelper == null) {
            recordHelper = new AudioRecordHelper(getContext(), recordViewStub);
            recordHelper.setHost(fragmentRef.get());
            recordHelper.setKeepScreenOn(keepScreenOnWhenRecord);
        }

        return recordHelper;
    }

    //设置图片单击事件。
    public void refreshImageAdapter() {
        // setImageRecyclerClick only stores the listener; this pushes it into the adapter.
        imageAdapter.setItemClickListener(imageClickListener);
    }

    public void showAddVoiceButton() {
        addVoiceButton.setVisibility(View.VISIBLE);
    }

    public boolean hasImages() {
        List<ParcelableItem> lst = getImages();
        return null != lst && !lst.isEmpty();
    }

    /**
     * Like stopRecord, clearRecordAudio and cancelRecord, this only talks to an existing helper
     * and never creates one; it reports whether recording is in progress.
     */
    public boolean hasRecordAudio() {
        if (null != recordHelper) {
            return getRecordHelper().isRecording();
        } else {
            return false;
        }
    }

    public void stopRecord() {
        if (null != recordHelper) {
            getRecordHelper().stopRecording();
        }
    }

    public void addRecordAudio(MediaAttachment attachment) {
        getRecordHelper().addAttachment(attachment);
    }

    public void clearRecordAudio() {
        if (null != recordHelper) {
            getRecordHelper().deleteAttachmentFiles();
        }
    }

    public void addRecordAudioWithFlag(MediaAttachment attachment, boolean isReplace) {
        getRecordHelper().removeAttachment(attachment, isReplace);
    }

    public void enableCamera() {
        this.allowCamera = true;
    }

    /**
     * Returns null before onFinishInflate has created the adapter.
     */
    public List<ParcelableItem> getImages() {
        return null != imageAdapter ? imageAdapter.getImageList() : null;
    }

    public List<MediaAttachment> getRecordAudioList() {
        return getRecordHelper().getAttachments();
    }

    public void cancelRecord() {
        if (null != recordHelper) {
            getRecordHelper().onCallInterrupted();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_image) {
            if (fragmentRef == null) {
                return;
            }

            Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // Only remote items are subtracted, because local picks are sent back to the album as
            // already selected; with a max of 9, 3 remote and 2 local items, the album gets a
            // count of 6 and opens with those 2 selected.
            int maxCount = this.maxCount;
            List<ParcelableItem> lst = getImages();
            if (null != lst && !lst.isEmpty()) {
                for (ParcelableItem itm : lst) {
                    if (itm.getMedia() != null) {
                        maxCount--;
                    }
                }
            }

            if (maxCount <= 0) {
                // The hint shows the configured total, not the remaining count.
                showToast(context.getString(R.string.selector_reach_max_image_hint_easy_photos, Integer.valueOf(this.maxCount)));
                return;
            }

            com.huantansheng.easyphotos.Builder.AlbumBuilder easyPhotos = com.huantansheng.easyphotos.EasyPhotos.createAlbum(fragment, true, GlideImageLoader.getInstance());
            easyPhotos.setFileProviderAuthority(AppComponent.getInstance().getAlbumConfig());
            easyPhotos.setCount(maxCount);
            easyPhotos.setOriginalMenu(false, true, null);

            if (null != imageAdapter) {
                List<ParcelableItem> cutImageList = imageAdapter.getImageList();
                if (null != cutImageList && !cutImageList.isEmpty()) {
                    // Each local item carries its title, which handleActivityResult fills with the
                    // picked path, and its original-quality flag into the album's selection.
                    ArrayList<com.huantansheng.easyphotos.models.album.entity.Photo> imageList = new ArrayList<com.huantansheng.easyphotos.models.album.entity.Photo>(cutImageList.size());
                    for (ParcelableItem imgItm : cutImageList) {
                        // 已经上传到服务器的图片不显示到相册中
                        if (imgItm.getMedia() != null) {
                            continue;
                        }

                        com.huantansheng.easyphotos.models.album.entity.Photo easyPhotoItem = new com.huantansheng.easyphotos.models.album.entity.Photo("", imgItm.getTitle(), 0L, 0, 0, 0L, "");
                        easyPhotoItem.selectedOriginal = imgItm.isChecked();
                        imageList.add(easyPhotoItem);
                    }

                    easyPhotos.setSelectedPhotos(imageList);
                }
            }

            if (allowCamera) {
                // When the camera is enabled, the album is told to open only the camera.
                easyPhotos.onlyStartCamera();
            }
            // handleActivityResult and isEasyPhotoRequest match this same request code.
            easyPhotos.start(30464);

            if (null != openAlbumListener) {
                openAlbumListener.onOpenAlbum();
            }

        } else if (id == R.id.add_emotion) {

        } else if (id == R.id.add_at) {

        } else if (id == R.id.add_file) {

        } else if (id == R.id.add_voice) {
            // The voice button toggles recording and creates the helper if needed.
            getRecordHelper().toggleRecording();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        // Must run before the listeners and adapter below are set, since they use the injected
        // view fields.
        lib.args.extras.codec.IntentExtras.inject(this);

        addImageButton.setOnClickListener(this);
        addEmotionButton.setOnClickListener(this);
        addAtButton.setOnClickListener(this);
        addFileButton.setOnClickListener(this);
        addVoiceButton.setOnClickListener(this);

        imageAdapter = new PublishImageAdapter();
        imageRecycler.setAdapter(imageAdapter);
        // Adds 10 dp gaps between thumbnails, plus a trailing gap after the last one.
        imageRecycler.addItemDecoration(new ImageSpaceDecoration(context, 10));

        imageRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        audioRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    /**
     * Reads a bit mask: 1 image, 2 emotion, 4 at, 8 file; for example 5 shows the image and at
     * buttons and hides the other two. The voice button is not covered and is shown only by
     * showAddVoiceButton.
     */
    public void setAddFlags(int addFlags) {
        setFlagVisibility(addImageButton, addFlags, 1);
        setFlagVisibility(addEmotionButton, addFlags, 2);
        setFlagVisibility(addAtButton, addFlags, 4);
        setFlagVisibility(addFileButton, addFlags, 8);
    }

    private void setFlagVisibility(View view, int addFlags, int flag) {
        view.setVisibility((addFlags & flag) != 0 ? View.VISIBLE : View.GONE);
    }

    public void setContentVisible(boolean visible) {
        // The empty view and the image container always get the same visibility.
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        imageContainer.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    public void setFragment(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public void setImageRecyclerClick(PublishImageAdapter.OnImageItemClickListener listener) {
        this.imageClickListener = listener;
    }

    /**
     * The adapter keeps this list by reference, and the content area is shown only when it holds
     * at least one item; null counts as empty.
     */
    public void setImages(List<ParcelableItem> images) {
        imageAdapter.setImageList(images);
        imageAdapter.notifyDataSetChanged();

        int size = images == null ? 0 : images.size();
        setContentVisible(size > 0);
    }

    /**
     * Forwarded to an existing helper, and stored for a helper created later.
     */
    public void setKeepScreenOnWhenRecord(boolean keepScreenOn) {
        if (null != recordHelper) {
            getRecordHelper().setKeepScreenOn(keepScreenOn);
        }

        this.keepScreenOnWhenRecord = keepScreenOn;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * This setter, setRecordCntLimit and setRecordTimeLimit all create the helper when it does not
     * exist yet.
     */
    public void setOnRecordListener(AudioRecordHelper.AttachmentListener listener) {
        getRecordHelper().setListener(listener);
    }

    public void setOpenAlbumListener(OpenAlbumListener openAlbumListener) {
        this.openAlbumListener = openAlbumListener;
    }

    /**
     * Adds only media whose type is "sound"; a null or empty list returns without touching audio
     * already added.
     */
    public void setRecordAudioMediaList(List<AMedia> mediaList) {
        if (null == mediaList || mediaList.isEmpty()) {
            return;
        }

        for (AMedia media : mediaList) {
            if (media.getType().equals("sound")) {
                MediaAttachment attachment = new MediaAttachment();
                attachment.setMedia(media);
                addRecordAudio(attachment);
            }
        }
    }

    public void setRecordCntLimit(int recordCntLimit) {
        getRecordHelper().setAttachmentLimit(recordCntLimit);
    }

    public void setRecordTimeLimit(long recordTimeLimit) {
        getRecordHelper().setMaxDuration(recordTimeLimit);
    }

    /**
     * Builds remote items only from "image" media that are MediaAdapter instances; if none
     * qualify, the content is hidden but the adapter's list is left as it was.
     */
    public void setRemoteImageList(List<AMedia> mediaList) {
        if (null == mediaList || mediaList.isEmpty()) {
            setContentVisible(false);
            return;
        }

        List<ParcelableItem> imageList = null;
        for (AMedia media : mediaList) {
            if (media.getType().equals("image") && media instanceof MediaAdapter) {
                if (null == imageList) {
                    imageList = new ArrayList<ParcelableItem>();
                }

                ParcelableItem parcelableItem = new ParcelableItem();
                parcelableItem.setMedia((MediaAdapter) media);
                imageList.add(parcelableItem);
            }
        }

        if (null == imageList) {
            setContentVisible(false);
            return;
        }

        setImages(imageList);
    }

    /**
     * Keeps the remote items from the old list, drops its old local picks and appends the new
     * ones, which works because the album returns the full local selection; old [R1, L1, L2] plus
     * returned [L1, L3] gives [R1, L1, L3].
     */
    public void appendImages(List<ParcelableItem> imageList) {
        List<ParcelableItem> oldImageList = getImages();
        if (null == oldImageList || oldImageList.isEmpty()) {
            setImages(imageList);
            return;
        }

        List<ParcelableItem> itmList = null;
        for (ParcelableItem itm : oldImageList) {
            if (itm.getMedia() != null) {
                if (null == itmList) {
                    itmList = new ArrayList<ParcelableItem>();
                }

                itmList.add(itm);
            }
        }

        List<ParcelableItem> remoteImageList = new ArrayList<ParcelableItem>();
        if (null != itmList && !itmList.isEmpty()) {
            remoteImageList.addAll(itmList);
        }

        if (null != imageList && !imageList.isEmpty()) {
            remoteImageList.addAll(imageList);
        }

        setImages(remoteImageList);
    }

    /**
     * Ignores any result that is not RESULT_OK or that has no data.
     */
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (null == data) {
            return;
        }

        if (requestCode == 30464) {
            // Each returned photo's path becomes the title, its type the content, and its
            // original-quality flag the checked state.
            final java.util.ArrayList<com.huantansheng.easyphotos.models.album.entity.Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            List<ParcelableItem> images = new ArrayList<ParcelableItem>();
            for (com.huantansheng.easyphotos.models.album.entity.Photo easyPhotoItem : resultPhotos) {
                ParcelableItem image = new ParcelableItem();
                image.setTitle(easyPhotoItem.path);
                image.setContent(easyPhotoItem.type);
                image.setChecked(easyPhotoItem.selectedOriginal);
                images.add(image);
            }

            // The returned list is cleared only after it has been copied into new items.
            resultPhotos.clear();
            // The click listener is applied before the new list is bound.
            imageAdapter.setItemClickListener(imageClickListener);
            appendImages(images);
        } else if (requestCode == 30468) {
            boolean delete = data.getBooleanExtra("delete", false);
            if (delete) {
                ArrayList<ParcelableItem> imageList = (ArrayList<ParcelableItem>) lib.args.extras.codec.IntentExtras.get(data, "list");
                setImages(imageList);
            }
        }
    }

    /**
     * Lets the host route only the two request codes this footer handles here.
     */
    public boolean isEasyPhotoRequest(int requestCode) {
        return requestCode == 30464 || requestCode == 30468;
    }

    private void showToast(String msg) {
        // Cancels the previous toast so repeated hints replace it instead of queuing.
        if (toast != null) {
            toast.cancel();
        }
        toast = AppComponent.getInstance().makeToast(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
