/*
 * Declares one no-argument accessor for each repository, model and provider type in this package,
 * so code that holds a ModelRoot can reach any of them.
 */
package com.lorrevia.cxiao.model;

/**
 * FeedRepository, FeedRepository2 and FeedRepository3 are distinct types, each with its own
 * accessor. The feed page loaders, for example, take a FeedRepository3, so callers must pick the
 * accessor whose type the loader needs.
 */
public interface ModelRoot {
  UserRepository userRepository();

  SchoolColumnRepository schoolColumnRepository();

  FeedPublishRepository publishRepository();

  FeedModel feedModel();

  DetailModel detailModel();

  VisibleRangeRepository visibleRangeRepository();

  StatusLoaderProvider statusLoaderProvider();

  AttendanceRepository attendanceRepository();

  FeedRepository2 feedRepository2();

  MetaRepository metaRepository();

  FeedRepository feedRepository();

  ScreenRepository screenRepository();

  DemeanorRepository demeanorRepository();

  EvaluationCategoryRepository evaluationCategoryRepository();

  RoadTeamRepository roadTeamRepository();

  GroupRepository groupRepository();

  ConversationRepository conversationRepository();

  FeedListRepository feedListRepository();

  PushManager pushManager();

  PayRepository payRepository();

  FeedRepository3 feedRepository3();

  FeedAttachmentRepository attachmentRepository();

  GroupMemberRepository groupMemberRepository();

  AppRepository appRepository();

  EvaluationRepository evaluationRepository();

  PoiSearchRepository poiSearchRepository();

  PostModel postModel();

  VersionRepository versionRepository();

  WorkOrderRepository workOrderRepository();

  RecognitionRepository recognitionRepository();

  SchoolDataModel schoolDataModel();
}
