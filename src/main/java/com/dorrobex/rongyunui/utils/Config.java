package com.dorrobex.rongyunui.utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * Header styles and the script call to report back to, set by the module's script calls.
 */
public class Config {

	/** The list's "navigationBar" JSON: bgColor, titleColor, backImage. */
	public static JSONObject conversationListNavigationBarJson;

	/** The conversation header's styles; null keeps the default header. */
	public static NavibarStyles navibarStyles;

	/** The openConversation call that gets the "back" event. */
	public static UZModuleContext backUZModuleContext;

	/**
	 * Set by openConversation; only the tests reset it.
	 */
	public static boolean isOpenConversation;

	/**
	 * Raw script values; the colours are CSS strings such as "#0a0".
	 */
	public static class NavibarStyles {
		public String bgColor;
		public String backImage;
		public String titleColor;
		/** In pixels. */
		public int backImageSize;
	}
}
