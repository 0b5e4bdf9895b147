/*
 * Lets the user choose which members of a group form the answerer range, using
 * VoterSelectFragment's selection screen. Loading passes any earlier chosen identities to the view
 * model, and confirming returns the chosen range in the result intent.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.widget.CheckBox;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXDialogBuilder;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel3;
import com.lorrevia.cxiao.util.StringUtils;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import java.util.ArrayList;
import java.util.List;

@FragmentRoute(name="sarf")
public class AnswererIdentityFragment extends VoterSelectFragment
{
  List<VoterIdentityFragment.VoterIdentity> answerers;

  @Override
  protected void observeMembers()
  {
    GroupViewModel3 f=getViewModel(GroupViewModel3.class);
    List<String> groupNo=new ArrayList<>();
    // When the group type is "1" or there are no earlier answerers, an empty list goes to the load
    // request, so no identity values are sent.
    if (!"1".equals(group4.getType())&&answerers!=null) {
      for (VoterIdentityFragment.VoterIdentity identity:answerers) {
        groupNo.add(identity.getValue());
      }
    }
    // Results go to ListObserver2, which is bound to this fragment's lifecycle.
    f.loadGroupInfo(group4.getGroupNo(),groupNo).getLiveData().observe(this,new ListObserver2(this));
  }

  @Override
  protected void confirmSelection()
  {
    Intent b=new Intent();
    // An empty or null selection shows a toast and keeps the screen open.
    if (selectedMembers!=null&&!selectedMembers.isEmpty()) {
      CheckBox c=(CheckBox)selectAllLayout.findViewById(R.id.img_check_icon);
      // With select-all checked, no range extra is added, so the result intent is empty; only an
      // unchecked box sends the selected members.
      if (!c.isChecked()) {
        IntentExtras.put(b,"EXTRA_ANSWERER_RANGE",selectedMembers);
      }
      finishWithResult(b);
    }
    else {
      showLongToastRes(R.string.survey_answerer_is_null);
    }
  }

  @Override
  protected void setupTitleBar()
  {
    CXDialogBuilder b=getTitleBar().setTitle(R.string.survey_answerer_range);
    AGroup g=group4;
    // A null group, or a group with a null name, gives an empty subtitle.
    b.setMessage(g==null?"":StringUtils.nullToEmpty(g.getName())).setBackEnabled(true).addRightButton(getString(R.string.ok),this);
  }
}
