/*
 * Builds the tasks that publish a vote-style post, plus several loading and saving tasks.
 * Publishing runs buildPublishFlow on the IO scheduler. It passes through a config step, then
 * PostRequestMapper turns the FeedPublishInfo into a VoteMessage. After that come the network
 * call, two doOnNext consumers and the mapping to a PostResult. uploadImages uploads each local
 * image not yet uploaded, in parallel on a five-thread pool. It records each result in the post's
 * cache map, keyed by the original path, and PostRequestMapper reads that map to attach media.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.FeedAudience;
import com.lorrevia.cxiao.feed.FeedPublishInfo;
import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.FileInfo;
import com.lorrevia.cxiao.model.entity.MediaInfo;
import com.lorrevia.cxiao.model.entity.MessageListResponse;
import com.lorrevia.cxiao.model.entity.VoteMessage;
import com.lorrevia.cxiao.model.entity.VoteRecordRequest;
import com.lorrevia.cxiao.model.mapper.NoticeMapper;
import com.lorrevia.cxiao.model.request.consumer.CacheSaveConsumer;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.ui.fragment.VoteFragment;
import com.lorrevia.cxiao.util.ImageCompressor;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PostModel extends BaseModel {

    private Context context;
    /**
     * Created lazily by getExecutor and shared by every upload this model starts.
     */
    private Executor executor;

    public PostModel(Context context) {
        this.context = context;
    }


    public ResourceViewModel<List<AGroup>> loadGroups(String forWho, List<String> loaded) {
        return new GroupListTask(this, forWho, loaded);
    }

    public ResourceViewModel<AttendanceSet> loadFeeds(String ownerUuid, List<String> selectedGroups) {
        return new TagUpdateData(this, ownerUuid, selectedGroups);
    }

    public ResourceViewModel<Boolean> submitPost(FeedPublishInfo post) {
        return new ReadStatusTask(this, post);
    }

    final io.reactivex.Observable<FeedPublishInfo> uploadImages(FeedPublishInfo post) {
        // A set, so a path used in several places is uploaded only once.
        Set<String> targetFiles = new HashSet<>();
        Map<String, FileInfo> cacheMap = post.getCacheMap();
        List<ParcelableItem> previewTargets = post.getTargets();
        for (ParcelableItem item : previewTargets) {
            // Paths already in the cache map are skipped, because they already have an upload
            // result.
            if (!cacheMap.containsKey(item.getTitle()))
                targetFiles.add(item.getTitle());
        }
        Iterator<FeedPublishInfo.PublishSection> blocks = post.getSections().iterator();
        while (blocks.hasNext()) {
            previewTargets = blocks.next().getTargets();
            for (ParcelableItem item : previewTargets)
                if (!cacheMap.containsKey(item.getTitle()))
                    targetFiles.add(item.getTitle());
        }
        // With nothing new to upload, the post is emitted unchanged.
        if (targetFiles.isEmpty())
            return io.reactivex.Observable.just(post);
        List<io.reactivex.Observable<FeedPublishInfo>> chains = new ArrayList<>();
        for (String s : targetFiles) {
            File file = new File(s);
            // Missing files are skipped. They never enter the cache map, so PostRequestMapper
            // leaves them out of the post.
            if (!file.exists())
                continue;
            // When compression yields a copy, the copy is uploaded; otherwise the original file is
            // uploaded.
            final File tmp = ImageCompressor.compressFile(file, context, getCurrentUserId());
            if (tmp != null)
                file = tmp;
            io.reactivex.Observable uploading = UploadManager.uploadFile(ownerInfo.uploadApi(), file, null, true, null);
            // Observable.just rejects null, so the string is used when tmp is null. The zip
            // function gets the upload result paired with either the compressed File or that
            // string.
            Object cached = tmp;
            // placeholder when no compressed copy was created
            if (cached == null)
                cached = "null";
            io.reactivex.Observable cleanup = io.reactivex.Observable.just(cached);
            // Each chain uploads on the shared pool and converts the response with NoticeMapper.
            // It then stores the FileInfo under the original path s, not under the compressed
            // path.
            io.reactivex.Observable chain = io.reactivex.Observable.zip(uploading, cleanup, new CompressedFileCleaner(this))
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // When the upload fails the zip function never runs, so the compressed
                        // copy is deleted here instead.
                        if (tmp != null)
                            tmp.delete();
                    }
                })
                .subscribeOn(RxSchedulers.from(getExecutor()))
                .map(new NoticeMapper())
                .map(new ImageUploadMapper(post, s));
            chains.add(chain);
        }
        // Every collected path pointed at a missing file, so no chain was built.
        if (chains.isEmpty())
            return io.reactivex.Observable.just(post);
        // zip waits for one result from every chain and fails as a whole if any upload fails.
        // Every chain emits the same post object.
        return io.reactivex.Observable.zip(chains, new FirstResultMapper(this));
    }

    public ResourceViewModel<PostResult> createPostTask(FeedPublishInfo publish) {
        return new PostTask(publish);
    }

    public static class PostResult {
        private boolean succeeded;
        private FeedPublishInfo post;
        private VoteMessage result;

        public void setSucceeded(boolean b) {
            succeeded = b;
        }

        public boolean getSucceeded() {
            return succeeded;
        }

        public void setPost(FeedPublishInfo post) {
            this.post = post;
        }

        public VoteMessage getResult() {
            return result;
        }

        public void setResult(VoteMessage result) {
            this.result = result;
        }
    }

    private class PostRequestMapper implements io.reactivex.functions.Function<FeedPublishInfo, VoteMessage> {
        private VoteMessage.VoteItem buildPostBlock(FeedPublishInfo post) {
            VoteMessage.VoteItem voteItem = new VoteMessage.VoteItem();
            Map<String, FileInfo> cacheMap = post.getCacheMap();
            // A null remark becomes an empty content string.
            if (post.getRemark() == null)
                voteItem.setContent("");
            else
                voteItem.setContent(post.getRemark());
            voteItem.setEnableSelectNum(String.valueOf(post.getPageSize()));
            // A pageIndex of 2 selects multi-choice; any other value gives single.
            if (post.getPageIndex() == 2)
                voteItem.setSelectType("multi");
            else
                voteItem.setSelectType("single");
            voteItem.setSort(String.valueOf(post.getTotalCount()));
            voteItem.setVoteItemUniqueId(post.getCode());
            // build media blocks
            List<MediaInfo> mediaList = new ArrayList<>();
            List<ParcelableItem> previewTargets = post.getTargets();
            for (ParcelableItem item : previewTargets) {
                // Only images with an upload result get a media entry. The size comes from the
                // original file on disk, so a 120000-byte photo gives fileSize "120000".
                if (!cacheMap.containsKey(item.getTitle()))
                    continue;
                MediaInfo mediaInfo = new MediaInfo();
                File file = new File(item.getTitle());
                FileInfo fileInfo = cacheMap.get(item.getTitle());
                mediaInfo.setFileId(fileInfo.getFileUuid());
                mediaInfo.setName(file.getName());
                mediaInfo.setType("image");
                mediaInfo.setMediaJson(fileInfo.getRemark());
                mediaInfo.setFileSize(String.valueOf(file.length()));
                mediaList.add(mediaInfo);
            }
            voteItem.setMedias(mediaList);
            // build option sections
            List<VoteMessage.VoteOption> sectionList = buildImageBlocks(post);
            voteItem.setVoteItemOptions(sectionList);
            return voteItem;
        }

        private List<VoteMessage.VoteOption> buildImageBlocks(FeedPublishInfo post) {
            Map<String, FileInfo> cacheMap = post.getCacheMap();
            List<VoteMessage.VoteOption> options = new ArrayList<>();
            List<FeedPublishInfo.PublishSection> sections = post.getSections();
            int sort = 0;
            for (FeedPublishInfo.PublishSection section : sections) {
                // Sections with a blank title and no images are dropped, and sort counts only the
                // kept sections. For example, a titled section A, then an empty one, then a titled
                // B gives sorts 0 and 1.
                if (StringUtils.isBlank(section.getTitle())
                        && section.getTargets().isEmpty())
                    continue;
                VoteMessage.VoteOption voteOption = new VoteMessage.VoteOption();
                voteOption.setSort(String.valueOf(sort++));
                voteOption.setContent(section.getTitle());
                List<MediaInfo> mediaList = new ArrayList<>();
                List<ParcelableItem> previewTargets = section.getTargets();
                for (ParcelableItem item : previewTargets) {
                    if (!cacheMap.containsKey(item.getTitle()))
                        continue;
                    MediaInfo mediaInfo = new MediaInfo();
                    File file = new File(item.getTitle());
                    FileInfo fileInfo = cacheMap.get(item.getTitle());
                    mediaInfo.setFileId(fileInfo.getFileUuid());
                    mediaInfo.setName(file.getName());
                    mediaInfo.setType("image");
                    mediaInfo.setMediaJson(fileInfo.getRemark());
                    mediaInfo.setFileSize(String.valueOf(file.length()));
                    mediaList.add(mediaInfo);
                }
                voteOption.setMedias(mediaList);
                options.add(voteOption);
            }
            return options;
        }

        /**
         * The message carries exactly one item, built from the post itself, and the post's
         * sections become that item's options.
         */
        private VoteMessage buildPost(FeedPublishInfo post) {
            VoteMessage voteMessage = new VoteMessage();
            List<VoteMessage.VoteItem> voteItems = new ArrayList<>();
            VoteMessage.VoteItem postBlock = buildPostBlock(post);
            voteItems.add(postBlock);
            voteMessage.setVoteItems(voteItems);
            return voteMessage;
        }

        @Override
        public VoteMessage apply(FeedPublishInfo post) throws Exception {
            return buildPost(post);
        }
    }

    /**
     * A pool of five threads, created on the first call and reused by later calls.
     */
    private Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }
        return executor;
    }

    class ResultConsumer extends CacheSaveConsumer<MessageListResponse> {
        ResultConsumer(OwnerInfo owner) {
            super(owner);
        }

        @Override
        public void store(MessageListResponse value, OwnerInfo owner) throws Exception {
            // Only a non-empty message list is handed to the feed repository.
            if (value.getMessages() != null && !value.getMessages().isEmpty())
                PostModel.this.settings.feedRepository().handleFeedList(value.getMessages(), owner, null, true, true);
        }
    }

    private io.reactivex.Observable<PostResult> buildPublishFlow(FeedPublishInfo post) {
        // PostRequestMapper attaches only images that are already in the cache map. Any upload
        // must therefore have filled the map before that step runs, or those images are left out.
        return io.reactivex.Observable.just(post)
            .subscribeOn(RxSchedulers.io())
            .flatMap(new ConfigFetchMapper(this))
            .map(new PostRequestMapper())
            .flatMap(new ResponseFetchMapper(this))
            .doOnNext(new TopRespConsumer())
            .doOnNext(new ResponseCheckConsumer())
            .map(new ResponseToResultMapper(this, post));
    }

    /**
     * Only the remote source is overridden, and it returns the publish flow for the post given at
     * construction.
     */
    public class PostTask extends ResourceViewModel<PostResult> {
        private FeedPublishInfo post;

        public PostTask(FeedPublishInfo post) {
            this.post = post;
        }

        @Override
        protected io.reactivex.Observable<PostResult> createRemoteObservable() {
            return buildPublishFlow(post);
        }
    }

    class SelectionMapper implements io.reactivex.functions.Function<Map<String, VoteFragment.OptionGroup>, VoteRecordRequest> {
        private String title;

        public SelectionMapper(String title) {
            this.title = title;
        }

        @Override
        public VoteRecordRequest apply(Map<String, VoteFragment.OptionGroup> map) throws Exception {
            VoteRecordRequest request = new VoteRecordRequest();
            request.setMsgUuid(title);
            List<VoteMessage.VoteItem> voteItems = new ArrayList<>();
            // Groups with an empty selection are skipped. A group whose selected options are all
            // unchecked still adds an item, with an empty option list.
            Set<String> groupIds = map.keySet();
            for (String gid : groupIds) {
                VoteFragment.OptionGroup group = map.get(gid);
                Set<VoteFragment.VoteOption> checkedOptions = group.getSelectedOptions();
                if (checkedOptions.isEmpty())
                    continue;
                VoteMessage.VoteItem voteItem = new VoteMessage.VoteItem();
                voteItem.setVoteItemUniqueId(gid);
                List<VoteMessage.VoteOption> optionList = new ArrayList<>();
                for (VoteFragment.VoteOption option : checkedOptions) {
                    // Only options whose checked flag is true at mapping time are sent, each
                    // identified only by its option id.
                    if (!option.getChecked().get())
                        continue;
                    VoteMessage.VoteOption votes = new VoteMessage.VoteOption();
                    votes.setUniqueId(option.getOptionId());
                    optionList.add(votes);
                }
                voteItem.setVoteItemOptions(optionList);
                voteItems.add(voteItem);
            }
            request.setVoteOptionRecords(voteItems);
            return request;
        }
    }

    private class ImageUploadMapper implements io.reactivex.functions.Function<FileInfo, FeedPublishInfo> {
        private FeedPublishInfo post;
        private String path;

        ImageUploadMapper(FeedPublishInfo post, String path) {
            this.post = post;
            this.path = path;
        }

        @Override
        public FeedPublishInfo apply(FileInfo fileInfo) throws Exception {
            // Parallel upload chains all put into the same post's map, so the puts are serialized
            // by locking on the post.
            synchronized (post) {
                post.getCacheMap().put(path, fileInfo);
            }
            return post;
        }
    }

    public ResourceViewModel<FeedAudience> loadPostDetail(String postUuid) {
        return new DetailFetchTask(this, postUuid);
    }

    public ResourceViewModel<String> saveTags(String postUuid, Map<String, VoteFragment.OptionGroup> selected) {
        return new KeyedStringLoader(this, selected, postUuid);
    }
}
