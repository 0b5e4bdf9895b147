/*
 * Uploads the local files attached to a lesson and turns the lesson into questionnaire answers for
 * the server. uploadAttachments collects file paths that are not yet keys in the lesson's extras
 * map. It compresses and uploads each one on a five-thread pool and stores each returned FileInfo
 * in extras under its path. AnswerMapper reads the same extras to build media entries, so an
 * attachment appears in an answer only after its upload has been recorded there. The class also
 * creates the ResourceViewModel loaders it exposes.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.Lesson;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.CountHolder;
import com.lorrevia.cxiao.feed.FeedPage;
import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.feed.PostDetail;
import com.lorrevia.cxiao.feed.TextItem;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.FileInfo;
import com.lorrevia.cxiao.model.entity.MediaInfo;
import com.lorrevia.cxiao.model.entity.MessageListResponse;
import com.lorrevia.cxiao.model.entity.QuestionOptionHolder;
import com.lorrevia.cxiao.model.entity.QuestionnaireContent;
import com.lorrevia.cxiao.model.entity.QuestionnaireContent.QuestionItem;
import com.lorrevia.cxiao.model.request.consumer.CacheSaveConsumer;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.NoticeMapper;
import com.lorrevia.cxiao.util.ImageCompressor;
import com.lorrevia.cxiao.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FeedAttachmentRepository extends BaseModel {

    private Context context;
    /**
     * Created on first use by getExecutor and then reused for every upload of this repository.
     */
    private Executor executor;

    public FeedAttachmentRepository(Context context) {
        this.context = context;
    }

    /**
     * Emits the lesson once every pending upload has stored its FileInfo in extras, or emits it
     * unchanged at once when nothing needs uploading. Item titles serve both as local file paths
     * and as keys of extras.
     */
    final io.reactivex.Observable<Lesson> uploadAttachments(Lesson lesson) {
        // A set, so a path that appears both as an attachment and inside a section is uploaded
        // only once.
        HashSet<String> files = new HashSet<>();
        Map<String, FileInfo> extras = lesson.getExtras();

        for (ParcelableItem item : lesson.getAttachments()) {
            // A path already present in extras was uploaded earlier and is skipped.
            if (!extras.containsKey(item.getTitle())) {
                files.add(item.getTitle());
            }
        }

        // Only FeedPage lessons have sections, whose items may carry files as well.
        if (lesson instanceof FeedPage) {
            for (FeedPage.Section section : ((FeedPage) lesson).getSections()) {
                for (ParcelableItem item : section.getItems()) {
                    if (!extras.containsKey(item.getTitle())) {
                        files.add(item.getTitle());
                    }
                }
            }
        }

        if (files.isEmpty()) {
            return io.reactivex.Observable.just(lesson);
        } else {
            List<io.reactivex.Observable<Lesson>> uploadJobs = new ArrayList<>();
            for (String item : files) {
                File rawFile = new File(item);
                // Paths that are missing on disk are dropped without an error, so the lesson can
                // come back with some attachments still absent from extras.
                if (rawFile.exists()) {
                    // Compression may return null, in which case the raw file is uploaded. tmp is
                    // final so that the error handler below can delete the compressed copy.
                    final File tmp = ImageCompressor.compressFile(rawFile, context, getCurrentUserId());
                    File file = tmp;
                    // the compressed file, or the string "null" when compression gave nothing
                    Object compressed = file;
                    if (file == null) {
                        file = rawFile;
                    }
                    io.reactivex.Observable upload = UploadManager.uploadFile(ownerInfo.uploadApi(),
                            file, null, true, null);
                    // Observable.just throws on a null item, so a null compressed file must be
                    // replaced before it is zipped below.
                    if (compressed == null) {
                        compressed = "null";
                    }
                    // zip pairs the upload result with the compressed file, or the string, for
                    // FileCleanupCombiner; just emits once, so at most one pair is produced. The
                    // chain subscribes on a scheduler built from the shared pool, so several files
                    // upload at once. AttachmentUrlMapper then writes the FileInfo into extras
                    // under this path.
                    io.reactivex.Observable<Lesson> flowable = io.reactivex.Observable.zip(upload, io.reactivex.Observable.just(compressed), new FileCleanupCombiner(this))
                            .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On failure only the compressed copy is deleted; the raw file
                                    // is left on disk.
                                    if (tmp != null)
                                        tmp.delete();
                                }
                            })
                            .subscribeOn(session.from(getExecutor()))
                            .map(new NoticeMapper())
                            .map(new AttachmentUrlMapper(lesson, item));
                    uploadJobs.add(flowable);
                }
            }
            // Every collected path was missing on disk, so there is nothing to wait for.
            if (uploadJobs.isEmpty()) {
                return io.reactivex.Observable.just(lesson);
            }
            // zip waits until each job has emitted before ResponseBodyExtractor combines the
            // results. Every job emits the same lesson instance, and an error in any job fails the
            // whole observable.
            return io.reactivex.Observable.zip(uploadJobs, new ResponseBodyExtractor(this));
        }
    }


    /**
     * Mutable holder for the outcome of an answer submission: a finished flag, the lesson and the
     * questionnaire content built from it.
     */
    public static class UploadState {
        private boolean finished;
        private Lesson feed;
        private QuestionnaireContent answer;

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFeed(Lesson feed) {
            this.feed = feed;
        }

        public QuestionnaireContent getAnswer() {
            return answer;
        }

        public void setAnswer(QuestionnaireContent answer) {
            this.answer = answer;
        }
    }


    /**
     * Converts one lesson into a QuestionnaireContent that holds exactly one QuestionItem, filled
     * according to the lesson's concrete type.
     */
    private class AnswerMapper implements io.reactivex.functions.Function<Lesson, QuestionnaireContent> {

        private QuestionItem buildQuestionItem(Lesson lesson) {
            QuestionItem result = new QuestionItem();

            // A null title becomes an empty content string rather than null.
            if (lesson.getTitle() == null) {
                result.setContent("");
            } else {
                result.setContent(lesson.getTitle());
            }

            Map<String, FileInfo> extras = lesson.getExtras();
            List<MediaInfo> lessonMedia = new ArrayList<>();
            // Only attachments that have an uploaded entry in extras become media; the others are
            // left out without notice.
            for (ParcelableItem item : lesson.getAttachments()) {
                MediaInfo info = toMediaInfo(extras, item);
                if (info != null) {
                    lessonMedia.add(info);
                }
            }
            result.setMedias(lessonMedia);
            // The sort value and the unique item id are copied as strings from the lesson's sort
            // order and url.
            result.setSort(String.valueOf(lesson.getSortOrder()));
            result.setQuestionItemUniqueId(lesson.getUrl());

            // Order matters: a lesson that matches several of these types is filled only by the
            // first matching branch. A lesson of none of these types gets no way set.
            if (lesson instanceof FeedPage) {
                fillSelectFields(result, (FeedPage) lesson);
            } else if (lesson instanceof CountHolder) {
                fillScoreFields(result, (CountHolder) lesson);
            } else if (lesson instanceof TextItem) {
                fillQuestionFields(result, (TextItem) lesson);
            }
            return result;
        }

        private QuestionnaireContent wrapQuestionnaire(Lesson lesson) {
            QuestionnaireContent content = new QuestionnaireContent();
            List<QuestionItem> items = new ArrayList<>();
            items.add(buildQuestionItem(lesson));
            content.setQuestionItems(items);
            return content;
        }

        @Override
        public QuestionnaireContent apply(Lesson lesson) throws Exception {
            return wrapQuestionnaire(lesson);
        }

        /**
         * Marks the item as a select question, reusing pageCount as the number of allowed
         * selections and pageIndex as the selection mode.
         */
        private void fillSelectFields(QuestionItem questionItem, FeedPage lesson) {
            questionItem.setWay("select");
            questionItem.setEnableSelectNum(String.valueOf(lesson.getPageCount()));
            // A pageIndex of 2 means multiple choice; any other value, such as 0 or 1, means
            // single choice.
            if (lesson.getPageIndex() == 2) {
                questionItem.setSelectType("multi");
            } else {
                questionItem.setSelectType("single");
            }

            List<FeedPage.Section> sections = lesson.getSections();
            List<QuestionnaireContent.ContentItem> options = new ArrayList<>();
            // index counts only the sections that are kept, so option sort values stay contiguous:
            // sections A, blank-and-empty, C become options with sort "0" and "1".
            int index = 0;

            for (FeedPage.Section section : sections) {
                // A section is dropped only when its title is blank and it has no items; a titled
                // section without items still becomes an option.
                if (StringUtils.isBlank(section.getTitle()) && section.getItems().isEmpty()) {
                    continue;
                }

                QuestionnaireContent.ContentItem option = new QuestionnaireContent.ContentItem();
                option.setSort(String.valueOf(index));
                option.setContent(section.getTitle());
                List<ParcelableItem> items = section.getItems();
                List<MediaInfo> medias = new ArrayList<>();

                for (ParcelableItem item : items) {
                    MediaInfo info = toMediaInfo(lesson.getExtras(), item);
                    if (info != null) {
                        medias.add(info);
                    }
                }
                option.setMedias(medias);
                options.add(option);
                index++;
            }
            questionItem.setQuestionItemOptions(options);
        }

        /**
         * The minimum score comes from likeCount and the maximum from favorCount, both as strings,
         * so counts 1 and 5 give "1" and "5".
         */
        private void fillScoreFields(QuestionItem questionItem, CountHolder lesson) {
            questionItem.setWay("score");
            questionItem.setMinScore(String.valueOf(lesson.getLikeCount()));
            questionItem.setMaxScore(String.valueOf(lesson.getFavorCount()));
        }

        /**
         * A text question needs only its way; no other field is set for it.
         */
        private void fillQuestionFields(QuestionItem questionItem, TextItem lesson) {
            questionItem.setWay("question");
        }

        /**
         * Returns null when the path has no uploaded FileInfo. Every media is typed as an image,
         * and its size is the local file's length, which File.length() reports as 0 once the file
         * is gone.
         */
        private MediaInfo toMediaInfo(Map<String, FileInfo> extras, ParcelableItem item) {
            if (extras.containsKey(item.getTitle())) {
                MediaInfo info = new MediaInfo();
                File file = new File(item.getTitle());
                FileInfo fileInfo = extras.get(item.getTitle());
                info.setFileId(fileInfo.getFileUuid());
                info.setName(file.getName());
                info.setType("image");
                info.setMediaJson(fileInfo.getRemark());
                info.setFileSize(String.valueOf(file.length()));
                return info;
            } else {
                return null;
            }
        }
    }

    /**
     * Records one upload result in a lesson. Several instances for the same lesson run on
     * different pool threads.
     */
    private class AttachmentUrlMapper implements io.reactivex.functions.Function<FileInfo, Lesson> {

        private Lesson lesson;
        private String path;

        public AttachmentUrlMapper(Lesson lesson, String path) {
            this.lesson = lesson;
            this.path = path;
        }

        @Override
        public Lesson apply(FileInfo url) {
            // Locks on the lesson so that parallel uploads of one lesson do not write to its
            // extras map at the same time.
            synchronized (lesson) {
                lesson.getExtras().put(path, url);
            }
            return lesson;
        }
    }

    /**
     * Submits a lesson as an answer. The lesson passes through BeanDelegateMapper, is converted by
     * AnswerMapper and sent through RequestForwarder, is checked by two consumers, and ends as an
     * UploadState. Work starts on the session's background scheduler.
     */
    private io.reactivex.Observable<UploadState> buildAnswerFlow(Lesson lesson) {
        return io.reactivex.Observable.just(lesson).subscribeOn(session.background())
                .flatMap(new BeanDelegateMapper(this))
                .map(new AnswerMapper())
                .flatMap(new RequestForwarder(this))
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .map(new UploadStateMapper(this, lesson));
    }

    /**
     * Loader whose remote source is buildAnswerFlow for the lesson it was created with.
     */
    public class AnswerTask extends ResourceViewModel<UploadState> {

        private Lesson lesson;

        public AnswerTask(Lesson lesson) {
            this.lesson = lesson;
        }

        @Override
        protected io.reactivex.Observable<UploadState> createRemoteObservable() {
            return buildAnswerFlow(lesson);
        }
    }

    /**
     * Stores a message list response by passing its messages to the feed repository; a null or
     * empty list stores nothing.
     */
    class ReplyCommitHandler extends CacheSaveConsumer<MessageListResponse> {

        public ReplyCommitHandler(OwnerInfo owner) {
            super(owner);
        }

        @Override
        public void store(MessageListResponse r, OwnerInfo owner) throws Exception {
            if (r.getMessages() == null || r.getMessages().isEmpty()) {
                return;
            } else {
                settings.feedRepository().handleFeedList(r.getMessages(), owner, null, true, true);
            }
        }
    }

    /**
     * Factories for loaders bound to this repository; each call returns a new instance.
     */
    public ResourceViewModel<AttendanceSet> createBatchSubmitLoader(String feedId, List<String> seatNos) {
        return new BatchSubmitLoader(this, feedId, seatNos);
    }

    public ResourceViewModel<List<AGroup>> createGroupLoader(String feedId, List<String> students) {
        return new GroupLoader4(this, feedId, students);
    }

    public ResourceViewModel<Boolean> createStatusUpdateLoader(Lesson feed) {
        return new StatusUpdateLoader(this, feed);
    }

    public AnswerTask createAnswerTask(Lesson lesson) {
        return new AnswerTask(lesson);
    }

    public ResourceViewModel<String> createOptionLoader(QuestionOptionHolder task) {
        return new QuestionOptionUrlLoader(this, task);
    }

    public ResourceViewModel<PostDetail> createPostDetailLoader(String postId) {
        return new PostDetailLoader(this, postId);
    }

    /**
     * Creates the five-thread pool on the first call and returns the same pool afterwards, which
     * caps concurrent uploads at five.
     */
    private Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }
        return executor;
    }
}
