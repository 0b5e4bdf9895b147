/*
 * Horizontal list of user avatars built on CXRecyclerView. setPersonList sets up the layout
 * manager, click handling and padding flags the first time it runs, then passes the item layout
 * and list to setData. A tap goes to the OnPersonClickListener if one is set. Otherwise, a tapped
 * AGroupMember opens the person info screen, started from the held fragment while it is still
 * alive and from the context if not.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.fragment.app.Fragment;

import com.lorrevia.cxiao.bean.base.ABaseUser;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.fragment.PersonInfoFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 群成员列表异样 Bar
 */
public class PersonsAvatarBar extends CXRecyclerView implements CXRecyclerView.ItemClickListener {

    public interface OnPersonClickListener {
        public void onPersonClick(PersonsAvatarBar personAvatarBar, ABaseUser user, View v);
    }

    /**
     * Held weakly so the bar does not keep the fragment alive.
     */
    private WeakReference<Fragment> fragmentRef;
    private OnPersonClickListener onClickPersonListener;
    /**
     * Makes setupLayout run once, even though setPersonList may be called many times.
     */
    private boolean initialized;

    public PersonsAvatarBar(Context context) {
        super(context);
    }

    public PersonsAvatarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonsAvatarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void ensureInitialized() {
        if (initialized) {
            return;
        }

        initialized = true;
        setupLayout();
    }

    private void setupLayout() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Registers this bar for item taps, which arrive in onItemClick3.
        setOnItemClickListener(this);
        setAddPaddingBottom(false);
        setAddPaddingTop(false);
    }

    @Override
    public void onItemClick3(CXRecyclerView parent, View view, int position) {
        // The cast assumes the items are the ABaseUser list given to setPersonList.
        ABaseUser user = (ABaseUser) parent.getItemAt(position);

        if (onClickPersonListener != null) {
            onClickPersonListener.onPersonClick(this, user, view);
        } else if (user instanceof AGroupMember) {
            AGroupMember groupMember = (AGroupMember) user;
            Intent intent = PersonInfoFragment.newIntent(getContext(), groupMember.getGroupNo(), groupMember);
            launchIntent(intent);
        }
    }

    public void setFragment(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public void setOnClickPersonListener(OnPersonClickListener onClickPersonListener) {
        this.onClickPersonListener = onClickPersonListener;
    }

    public void setPersonList(List<? extends ABaseUser> students) {
        ensureInitialized();
        setData(R.layout.persons_avatar_bar_item, students, 13);
    }

    private void launchIntent(Intent i) {
        // Uses the fragment when setFragment was called and it has not been collected; otherwise
        // it falls back to the view's context.
        Fragment host = fragmentRef != null ? fragmentRef.get() : null;
        if (host != null) {
            host.startActivity(i);
        } else {
            getContext().startActivity(i);
        }
    }
}
