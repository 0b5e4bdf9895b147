/*
 * Converts a questionnaire response into a PostDetail whose tags hold one Lesson per question,
 * built from generic feed types. apply sets the questionnaire-level fields and media, then toItems
 * picks a builder for each question by its way string. The builders use TextItem for free-text
 * questions, FeedPage for choice questions and CountHolder for score questions. Each builder first
 * calls fillCommon for id, title, media and sort order, then adds its own fields.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.bean.base.Lesson;
import com.lorrevia.cxiao.feed.CountHolder;
import com.lorrevia.cxiao.feed.FeedPage;
import com.lorrevia.cxiao.feed.MediaAdapter;
import com.lorrevia.cxiao.feed.PostDetail;
import com.lorrevia.cxiao.feed.TextItem;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MediaInfo;
import com.lorrevia.cxiao.model.entity.QuestionnaireContent;
import com.lorrevia.cxiao.util.StringUtils;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class QuizMapper implements Function<ApiResponse<QuestionnaireContent>, PostDetail> {
  /**
   * The page count holds how many options may be selected and the page index holds the selection
   * mode. Each option becomes a Section carrying its unique id, text and media.
   */
  private Lesson toSelectItem(QuestionnaireContent.QuestionItem item) {
    FeedPage f = new FeedPage();
    fillCommon(f, item);

    if (item.getEnableSelectNum() != null) {
      // A null value leaves the page count unset, and non-numeric text makes parseInt throw
      // NumberFormatException, which fails the whole mapping.
      f.setPageCount(Integer.parseInt(item.getEnableSelectNum()));
    }

    // 2: 多选, 1: 单选
    if (item.getSelectType().equals("multi")) {
      f.setPageIndex(2);
    } else {
      f.setPageIndex(1);
    }

    List<FeedPage.Section> section = new ArrayList<>();
    // The option list is iterated directly, so a choice question needs a non-null option list.
    // Null media lists, by contrast, are replaced with empty ones throughout this class.
    for (QuestionnaireContent.ContentItem c : item.getQuestionItemOptions()) {
      FeedPage.Section option = new FeedPage.Section();
      option.setSectionId(c.getUniqueId());
      option.setTitle(c.getContent());
      List<AMedia> media = new ArrayList<>();

      for (MediaInfo mediaInfo : c.getMedias() == null ? new ArrayList<MediaInfo>() : c.getMedias()) {
        media.add(new MediaAdapter(mediaInfo));
      }
      option.setMedia(media);
      section.add(option);
    }
    f.setSections(section);
    return f;
  }

  private Lesson toQuestionItem(QuestionnaireContent.QuestionItem item) {
    TextItem textItem = new TextItem();
    fillCommon(textItem, item);
    return textItem;
  }

  /**
   * The maximum score is stored as the favor count and the minimum as the like count. Both strings
   * must be numeric for parseInt.
   */
  private Lesson toScoreItem(QuestionnaireContent.QuestionItem item) {
    CountHolder ch = new CountHolder();
    fillCommon(ch, item);
    ch.setFavorCount(Integer.parseInt(item.getMaxScore()));
    ch.setLikeCount(Integer.parseInt(item.getMinScore()));
    return ch;
  }

  private List<Lesson> toItems(List<QuestionnaireContent.QuestionItem> items) {

    List<Lesson> lessons = new ArrayList<>();
    for (QuestionnaireContent.QuestionItem item : items) {
      // A switch on a String calls equals on it, so the way must be non-null. An unknown way adds
      // nothing, so there can be fewer lessons than questions.
      switch (item.getWay()) {
        case "question":
          lessons.add(toQuestionItem(item));
          break;
        case "select":
          lessons.add(toSelectItem(item));
          break;
        case "score":
          lessons.add(toScoreItem(item));
          break;
      }
    }
    return lessons;
  }


  private void fillCommon(Lesson lesson, QuestionnaireContent.QuestionItem item) {
    // The question's unique id travels in the url field.
    lesson.setUrl(item.getQuestionItemUniqueId());
    lesson.setTitle(item.getContent());
    List<AMedia> mediaAdapters = new ArrayList<>();

    for (MediaInfo mediaInfo : item.getMedias() == null ? new ArrayList<MediaInfo>() : item.getMedias()) {
      mediaAdapters.add(new MediaAdapter(mediaInfo));
    }

    lesson.setMedias(mediaAdapters);
    // A blank sort leaves the Lesson's sort order unchanged, while non-blank, non-numeric text
    // throws.
    if (!StringUtils.isBlank(item.getSort()))
      lesson.setSortOrder(Integer.parseInt(item.getSort()));
  }

  @Override
  public PostDetail apply(ApiResponse<QuestionnaireContent> response) throws Exception {
    PostDetail postDetail = new PostDetail();

    // A missing body still gives a new, empty PostDetail rather than null.
    if (response.getBody() == null) return postDetail;

    QuestionnaireContent content = response.getBody();


    postDetail.setTitle(content.getContent());
    // The anonymous value is stored as the description and the questionnaire result as the
    // subtitle.
    postDetail.setDescription(content.getAnonymous());
    postDetail.setSubtitle(content.getQuestionResult());
    List<AMedia> medias = new ArrayList<>();

    for (MediaInfo mediaInfo : content.getMedias() == null ? new ArrayList<MediaInfo>() : content.getMedias()) {
      medias.add(new MediaAdapter((mediaInfo)));
    }

    postDetail.setMedia(medias);
    // The question list is passed without a null check, so a body must carry one, though it may be
    // empty.
    postDetail.setTags(toItems(content.getQuestionItems()));

    return postDetail;
  }
}
