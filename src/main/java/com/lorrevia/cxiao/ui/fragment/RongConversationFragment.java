/*
 * Subclasses the Rong IM kit conversation fragment without adding or overriding anything.
 */
package com.lorrevia.cxiao.ui.fragment;

import io.rong.imkit.fragment.ConversationFragment;

public class RongConversationFragment extends ConversationFragment {
}
