/*
 * Publishes a video post on top of PublishFeedFragment2. videoPath, a file whose existence is
 * checked before use, takes priority over videoList, whose first item drives the preview. Both
 * feed the transcode check and the media list. checkTranscode compresses HEVC videos off the main
 * thread and passes other videos to the base check. After a ready publish result, the videoPath
 * file is deleted.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.MediaFile;
import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.entity.FileInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.VideoParentSizeFrameLayout;
import com.lorrevia.cxiao.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "psvf")
public class VideoPublishFragment extends PublishFeedFragment2 {

    VideoParentSizeFrameLayout videoContainer;
    protected String videoPath;
    List<ParcelableItem> videoList;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_publish_video_layout;
    }

    /**
     * Sizes the preview to the screen width minus a margin on each side, at 16:9. Example: a width
     * of 1080 and a margin of 40 give 1000 × 562 (1000*9/16 = 562.5, truncated).
     */
    private void layoutVideoPreview() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int margin = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
        int actualWidth = displayMetrics.widthPixels - margin * 2;
        int actualHeight = actualWidth * 9 / 16;
        // Negative scroll offsets shift the content right and down by the margin.
        videoContainer.scrollTo(-margin, -margin);

        if (videoList != null && !videoList.isEmpty()) {
            ParcelableItem item = videoList.get(0);
            videoContainer.setPreferredSize(actualWidth, actualHeight);
            // item.position and item.total are passed as the video's size.
            videoContainer.setVideoSize(item.position, item.total);
            videoContainer.loadThumbnail(item.getTitle(), true);

            // The item is stored in the tag so onClick can read it back.
            videoContainer.setTag(item);
            videoContainer.setOnClickListener(this);
        }
    }

    @Override
    protected boolean hasVideos() {
        // True when this screen holds a video, or when the base class reports one.
        return (videoList != null && !videoList.isEmpty()) || super.hasVideos();
    }

    @Override
    protected void checkTranscode() {
        File videoFile = null;
        // videoPath is used only if it names an existing file; otherwise the first list item's
        // title is used as the path.
        if (!StringUtils.isBlank(videoPath)) {
            File f = new File(videoPath);
            if (f.exists()) {
                videoFile = f;
            }
        }

        if (videoFile == null && videoList != null && !videoList.isEmpty()) {
            ParcelableItem item = videoList.get(0);
            if (item != null) {
                String path = item.getTitle();
                videoFile = new File(path);
            }
        }

        // With no usable file, the method returns without calling the base checkTranscode.
        if (videoFile == null || !videoFile.exists()) {
            return;
        }

        MediaExtractor extractor = null;
        int codecWidth = 0;
        int codecHeight = 0;
        int codecRate = 0;
        String codecMime = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(videoFile.getPath());
            // If several video tracks are present, the values from the last one are kept.
            for (int i = 0, count = extractor.getTrackCount(); i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String fmtMime = format.getString(MediaFormat.KEY_MIME);
                if (fmtMime.startsWith("video/")) {
                    // the mime type is kept even when a size or bitrate key is missing
                    codecMime = fmtMime;
                    codecWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                    codecHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                    codecRate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }

        // Only HEVC with a positive width and height is compressed here. Any other codec, or a
        // failed read that leaves codecMime null, goes to the base check.
        if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(codecMime)
                && codecWidth > 0 && codecHeight > 0) {
            showProgressRes(R.string.please_wait, false);
            final VideoCompressEmitter emitter = new VideoCompressEmitter(
                    this,
                    videoFile.getPath(),
                    codecWidth, codecHeight, codecRate);
            // Compression runs on the computation scheduler, and its results reach
            // VideoCompressObserver on the main thread.
            io.reactivex.Observable.create(emitter)
                    .subscribeOn(dataModel.computation())
                    .observeOn(dataModel.mainThread())
                    .subscribe(new VideoCompressObserver(this));
        } else {
            super.checkTranscode();
        }
    }

    @Override
    protected void handlePublishResult(FeedRepository.PublishResult result) {
        // Only a ready result with a non-blank videoPath deletes that file; the return value of
        // delete is ignored.
        if (result.isReady() && !StringUtils.isBlank(videoPath)) {
            File f = new File(videoPath);
            f.delete();
        }
        super.handlePublishResult(result);
    }

    @Override
    protected FeedEntity createFeedEntity(boolean forDraft) {
        FeedEntity feedPost = new FeedEntity();
        feedPost.setCategoryId("1-4");

        // Returns null when the shared fields cannot be filled or validation fails, so callers
        // must handle null.
        if (!fillCommonFields(feedPost, forDraft)
                || !validateAll(feedPost, forDraft)) {
            return null;
        }

        List<MediaFile> medias = null;
        if (videoList != null && !videoList.isEmpty()) {
            for (ParcelableItem item : videoList) {
                // When videoPath is set, it is used for every item in the list, so each item maps
                // to the same file.
                String path = videoPath != null ? videoPath : item.getTitle();
                File file = new File(path);
                // Items whose file does not exist are skipped. If none remain, medias stays null
                // and a null media list is set.
                if (!file.exists()) {
                    continue;
                }

                MediaFile mediaFile = new MediaFile();
                mediaFile.setFilePath(file.getPath());
                mediaFile.setName(file.getName());
                mediaFile.setType("video");
                mediaFile.setSize(String.valueOf(file.length()));

                // When the file already has a FileInfo entry, its uuid and remark are attached to
                // the media record.
                FileInfo fileInfo = findFileInfo(file.getPath());
                if (fileInfo != null) {
                    mediaFile.setUrlOrFileId(fileInfo.getFileUuid());
                    mediaFile.setJson(fileInfo.getRemark());
                }

                if (medias == null) {
                    medias = new ArrayList<>();
                }
                medias.add(mediaFile);
            }
        }
        feedPost.setMediaList(medias);
        return feedPost;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 标题栏
        getTitleBar().setTitle(R.string.publish_screen_select_type_title)
                .setSubtitle(getString(R.string.publish_screen_select_type_video))
                .setSubtitleVisible(true)
                .setRightButton(getString(R.string.publish), this);

        // The footer is set up before the preview is laid out.
        initFooter();

        layoutVideoPreview();
    }

    @Override
    public void onClick(View view) {
        // Base click handling runs first, including the publish button registered with this
        // listener.
        super.onClick(view);

        int id = view.getId();
        if (R.id.show_video_layout == id) {
            ParcelableItem item = (ParcelableItem) view.getTag();
            // The flag passed is item.position > item.total; for example, position 1920 and total
            // 1080 give true.
            startActivity(VideoFragment.newIntent(getContext(),
                    item.getTitle(), item.position > item.total, false));
        }
    }
}
