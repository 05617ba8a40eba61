package com.dorrobex.rongyunui;

/**
 * The conversation list's header title, set by the module's openConversationList call.
 */
public class TitleConfig {

	/**
	 * Static, so it keeps the last call's title until the next call.
	 */
	public static String TITLE;
}
