/*
 * Observes a group-member lookup for InteractiveCommentFragment and, once a member arrives, loads
 * that member's avatar as a circular image into the footer bar's avatar view.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.util.ImageLoader;

class AvatarObserver extends ResponseObserver<AGroupMember> {
    final InteractiveCommentFragment fragment;

    AvatarObserver(InteractiveCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AGroupMember member) {
        // A null member leaves the avatar view as it was; no placeholder is set here.
        if (member != null) {
            ImageLoader.loadCircleImage(
                    fragment.footerBar.getAvatarView(),
                    member.getUserAvatar());
        }
    }
}
