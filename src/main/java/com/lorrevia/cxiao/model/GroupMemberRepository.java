/*
 * Builds loaders that change a message user's status and hand any notices in the reply to the feed
 * repository. AddMemberLoader sends the change through the message user API. JoinRequestLoader
 * overrides only createRequest to send the same request through the leave approval API, so both
 * share one check, store and map chain. getMembers and getGroups pass this repository to separate
 * loader classes.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageStatusUpdate;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.request.consumer.CacheSaveConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;

import java.util.List;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

public class GroupMemberRepository extends BaseModel {

  /**
   * Stores the notices of a message response through the settings' feed repository, under the
   * owner info given at construction.
   */
  private class MemberSyncHandler extends CacheSaveConsumer<MessageResponse> {

    MemberSyncHandler(OwnerInfo ownerInfo) {
      super(ownerInfo);
    }

    @Override public void store(MessageResponse response, OwnerInfo ownerInfo) throws Exception {
      List<Notice> availableNotices = response.getMessages();
      // A null or empty notice list skips the feed repository call entirely.
      if (availableNotices != null && !availableNotices.isEmpty()) {
        GroupMemberRepository.this.settings.feedRepository()
            .handleFeedList(availableNotices, ownerInfo, null, true, true);
      }
    }
  }

  class JoinRequestLoader extends AddMemberLoader {

    public JoinRequestLoader(MessageStatusUpdate request) {
      super(request);
    }

    @Override
    protected Observable<ApiResponse<MessageResponse>> createRequest(
        MessageStatusUpdate request) {
      // Only the endpoint changes here; subscription, storing and mapping come from
      // AddMemberLoader.createRemoteObservable.
      return dataSource.leaveApprovalApi()
          .modifyApprovalStatus(request);
    }
  }

  class AddMemberLoader extends ResourceViewModel<Boolean> {

    MessageStatusUpdate request;

    public AddMemberLoader(MessageStatusUpdate request) {
      this.request = request;
    }

    protected Observable<ApiResponse<MessageResponse>> createRequest(
        MessageStatusUpdate request) {
      return dataSource.messageUserApi()
          .modifyMessageUserStatus(request);
    }

    @Override protected Observable<Boolean> createRemoteObservable() {
      // MemberSyncHandler runs before TopRespConsumer, so notices reach the feed repository before
      // the top-level check sees the response. The owner info is taken when this observable is
      // built.
      return createRequest(request)
          .subscribeOn(RxSchedulers.io())
          .doOnNext(new MemberSyncHandler(GroupMemberRepository.this.createOwnerInfo()))
          .doOnNext(new TopRespConsumer())
          .map(new SuccessMapper());
    }
  }

  public ResourceViewModel<Boolean> addMember(String groupId, String memberIdsNames) {
    MessageStatusUpdate request = new MessageStatusUpdate();
    request.setMsgUserUuid(groupId);
    request.setStatus(memberIdsNames);
    return new AddMemberLoader(request);
  }

  /**
   * Builds the same request as addMember, with groupId in msgUserUuid and memberIdsNames in
   * status, but sends it through JoinRequestLoader.
   */
  public ResourceViewModel<Boolean> removeMember(String groupId, String memberIdsNames) {
    MessageStatusUpdate request = new MessageStatusUpdate();
    request.setMsgUserUuid(groupId);
    request.setStatus(memberIdsNames);
    return new JoinRequestLoader(request);
  }

  public ResourceViewModel<List<AGroupMember>> getMembers() {
    return new GroupMemberLoader(this);
  }

  public ResourceViewModel<List<AGroup>> getGroups(String user, String relGroupNo, String catgNo) {
    // The loader receives the arguments in the order relGroupNo, catgNo, user, which is not the
    // order of this method's parameters.
    return new GroupQueryLoader(this, relGroupNo, catgNo, user);
  }
}
