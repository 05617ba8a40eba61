package com.dorrobex.rongyunui.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * The module's adapter for the conversation list fragment.
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

	/**
	 * The list screen gives this adapter to its fragment; the tests check for this class.
	 */
	public ConversationListAdapterEx(Context context) {
		super(context);
	}
}
