package com.dorrobex.rongyunui;

import com.dorrobex.rongyunui.activity.ConversationTestActivity;

public class RongYunUI {

	/** The open conversation screen; it sets and clears this itself. */
	public static ConversationTestActivity mConverActivity;
}
