package com.dorrobex.rongyunui.listener;

/**
 * Settings shared by both screens, set by the module's script calls.
 */
public class MyConfig {

	/** Colour the status bar like the screen's header. */
	public static boolean statusBarAppearance;

	/** The conversation screen's header title. */
	public static String title;
}
