/*
 * Publishes a notification post whose title comes from contentInput. createFeedEntity runs the
 * shared steps in order: common fields, title, range fields, full validation, then the
 * publish-screen check. It returns null at the first failure.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.rel.R;

@lib.router.annotation.route.FragmentRoute(name = "pntf")
public class PublishNotificationFragment extends PublishFeedFragment2 {
    protected EditText contentInput;

    @Override
    protected boolean hasUserInput() {
        // There is input when the parent reports some or contentInput holds at least one
        // character. A null contentInput counts as no input.
        if (!super.hasUserInput()) {
            if (contentInput != null) {
                if (contentInput.length() <= 0) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    protected FeedEntity createFeedEntity(boolean isChecked) {
        FeedEntity request = new FeedEntity();
        if (!fillCommonFields(request, isChecked)) {
            return null;
        }
        String titleStr = contentInput.getText().toString().trim();
        // The title is required only when isChecked; otherwise an empty title is stored as is.
        if (isChecked && titleStr.length() < 1) {
            //标题不能为空
            showShortToastRes(R.string.publish_notification_hint_title);
            return null;
        }
        request.setTitle(titleStr);

        fillRangeFields(request);

        if (!validateAll(request, isChecked)) {
            return null;
        }
        // applyPublishScreen returning null or true lets the request through; only false drops it.
        Boolean hintSendUser = applyPublishScreen(request);
        if (hintSendUser == null) {
            return request;
        } else if (hintSendUser) {
            return request;
        }
        return null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar().setTitle(R.string.publish_notification_title)
                .setRightButton(getString(R.string.publish), this);

        applyDividers();

        initFooter();
        contentInput.setHint(R.string.publish_notification_hint_title);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_publish_notification;
    }

}
