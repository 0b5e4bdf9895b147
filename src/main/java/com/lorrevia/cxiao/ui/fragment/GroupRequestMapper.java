/*
 * An RxJava function that builds a GroupDetail from sub-group input. Logo, name and members are
 * copied, the group number comes from the host TeamCreateFragment's group5, and the type is always
 * "10".
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.model.entity.GroupDetail;
import com.lorrevia.cxiao.model.entity.SubGroupInfo;

class GroupRequestMapper implements io.reactivex.functions.Function<SubGroupInfo,GroupDetail>
{
  final TeamCreateFragment host;

  GroupRequestMapper(TeamCreateFragment a)
  {
    host=a;
  }

  @Override
  public GroupDetail apply(SubGroupInfo a)
      throws Exception
  {
    GroupDetail b=new GroupDetail();
    b.setLogo(a.getLogo());
    b.setName(a.getName());
    b.setGroupNo(host.group5.getGroupNo());
    b.setType("10");
    b.setSubGroupMembers(a.getSubGroupMembers());
    return b;
  }
}
