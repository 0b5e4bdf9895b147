/*
 * Hosts a single ConversationFragment2 in the content frame. It passes the launching intent's
 * extras, plus the intent's data URI under intent_data when there is one, as the fragment's
 * arguments.
 */
package com.lorrevia.cxiao.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.ui.fragment.ConversationFragment2;
import com.lorrevia.cxiao.util.UiUtils;

public class ConversationActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        // When UiUtils.hasContentFragment returns true, the back press is consumed here and the
        // activity stays open.
        if (UiUtils.hasContentFragment(this))
            return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(AppComponent.getInstance().getScreenOrientation());
        setContentView(R.layout.content_frame);
        ConversationFragment2 fragment = new ConversationFragment2();
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        // getExtras returns null when the intent carries none, so a fresh Bundle is needed before
        // the URI can be stored.
        if (args == null) {
            args = new Bundle();
        }
        Uri uri = intent.getData();
        if (uri != null) {
            args.putParcelable("intent_data", uri);
        }
        fragment.setArguments(args);

        // Runs on every onCreate, including recreation, so a new fragment replaces whatever
        // occupies content_frame.
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.content_frame, fragment);
        tx.commit();
    }
}
