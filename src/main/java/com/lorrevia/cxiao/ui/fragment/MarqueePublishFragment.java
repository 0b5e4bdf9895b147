/*
 * Publishes a screen marquee feed in category "1-3", with content plus a signature row.
 * createFeedEntity runs the shared checks in order: validateBasic, fillCommonFields, the signature
 * check and finally validateAll. Any failure returns null. Content is limited to 50 characters,
 * and the title bar's right button is wired to this fragment.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

@lib.router.annotation.route.FragmentRoute(
        name = "psmf"
)
public class MarqueePublishFragment extends PublishFeedFragment2 {
    protected PrefItemView signatureItem;

    public MarqueePublishFragment() {
    }

    /**
     * Input counts as present if the base fields have any, or if the signature row is non-empty.
     * Here the signature is measured untrimmed, so a value of only spaces still counts.
     */
    @Override
    protected boolean hasUserInput() {
        boolean valid = super.hasUserInput();
        if (!valid && this.signatureItem != null) {
            String value = this.signatureItem.getValue();
            valid = value.length() > 0;
        }

        return valid;
    }

    @Override
    protected FeedEntity createFeedEntity(boolean strict) {
        FeedEntity feedEntity = new FeedEntity();
        feedEntity.setCategoryId("1-3");
        if (!this.validateBasic(feedEntity, strict)) {
            return null;
        } else if (!this.fillCommonFields(feedEntity, strict)) {
            return null;
        } else {
            // The signature is trimmed before checking. In strict mode an empty result toasts the
            // "input signature" message and aborts. In non-strict mode an empty signature is
            // allowed and simply left out of the JSON payload.
            String signature = this.signatureItem.getValue().trim();
            if (strict && signature.length() < 1) {
                this.showShortToast(this.formatString(R.string.input_what_fmt, R.string.publish_screen_marquee_signature));
                return null;
            } else {
                if (signature.length() > 0) {
                    feedEntity.ensureJsonObject().setSignature(signature);
                }

                // validateAll runs last, after the signature is in the payload, and its result
                // decides whether the entity is returned.
                return !this.validateAll(feedEntity, strict) ? null : feedEntity;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.getTitleBar().setTitle(R.string.publish_screen_select_type_title).setSubtitle(this.getString(R.string.publish_screen_select_type_marquee)).setBackVisible(true).setRightButton(this.getString(R.string.publish), this);
        // The limit is set before initFooter and before the signature row is configured.
        this.setContentLengthLimit(50);
        this.initFooter();
        this.signatureItem.setKeyText(R.string.publish_screen_marquee_signature).setValueHint(this.getString(R.string.hint_should));
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_publish_screen_marquee;
    }

    @Override
    protected int getPublishMode() {
        return 2;
    }
}
