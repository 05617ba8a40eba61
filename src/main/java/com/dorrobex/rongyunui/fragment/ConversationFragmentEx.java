/*
 * Adds a target id and a conversation type to the chat kit's conversation fragment as plain
 * fields: whoever creates the fragment sets them, later readers get them back, and both stay null
 * until set.
 */
package com.dorrobex.rongyunui.fragment;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/**
 * The module's conversation fragment: the chat kit's one, told which conversation it shows.
 */
public class ConversationFragmentEx extends ConversationFragment {

	private String mTargetId;
	private Conversation.ConversationType mConversationType;

	public void setTargetId(String targetId) {
		mTargetId = targetId;
	}

	public String getTargetId() {
		return mTargetId;
	}

	public void setConversationType(Conversation.ConversationType conversationType) {
		mConversationType = conversationType;
	}

	public Conversation.ConversationType getConversationType() {
		return mConversationType;
	}
}
