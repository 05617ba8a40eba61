package com.dorrobex.rongyunui;

import android.content.Intent;
import android.net.Uri;

import com.dorrobex.rongyunui.activity.ConversationListActivity;
import com.dorrobex.rongyunui.activity.ConversationTestActivity;
import com.dorrobex.rongyunui.listener.MyConfig;
import com.dorrobex.rongyunui.utils.Config;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The module that the host engine creates on one of its web views; its jsmethod_* methods are the
 * script's calls. They set the screens' settings and start the screens.
 */
public class RongYunUI extends UZModule {

	/** The open conversation screen; it sets and clears this itself. */
	public static ConversationTestActivity mConverActivity;

	public RongYunUI(UZWebView webView) {
		super(webView);
	}

	/**
	 * A missing "title" stores an empty string, not null, because optString returns "" for absent
	 * keys.
	 */
	public void jsmethod_openConversationList(UZModuleContext moduleContext) throws JSONException {
		TitleConfig.TITLE = moduleContext.optString("title");
		JSONObject navigationBar = moduleContext.optJSONObject("navigationBar");
		// The list screen decodes "backImage" as given, so it gets the real path here.
		if (navigationBar != null && navigationBar.has("backImage")) {
			navigationBar.put("backImage", moduleContext.makeRealPath(navigationBar.getString("backImage")));
		}
		Config.conversationListNavigationBarJson = navigationBar;
		MyConfig.statusBarAppearance = moduleContext.optBoolean("statusBarAppearance");
		Intent intent = new Intent(getContext(), ConversationListActivity.class);
		intent.putExtra("title", TitleConfig.TITLE);
		// A missing array adds no extra at all, while an empty one adds an empty list.
		putList(intent, "conversationTypes", moduleContext.optJSONArray("conversationTypes"));
		putList(intent, "collectionTypes", moduleContext.optJSONArray("collectionTypes"));
		startActivity(intent);
	}

	public void jsmethod_openConversation(UZModuleContext moduleContext) {
		String targetId = moduleContext.optString("targetId");
		MyConfig.title = moduleContext.optString("title");
		JSONObject navigationBar = moduleContext.optJSONObject("navigationBar");
		// Cleared first so that a call without "navigationBar" does not keep the previous call's
		// styles.
		Config.navibarStyles = null;
		if (navigationBar != null) {
			Config.NavibarStyles styles = new Config.NavibarStyles();
			styles.bgColor = navigationBar.optString("bgColor");
			styles.titleColor = navigationBar.optString("titleColor");
			styles.backImage = navigationBar.optString("backImage");
			// Without a size the back image keeps the layout's 24 dp.
			styles.backImageSize = UZUtility.dipToPix(navigationBar.optInt("backImageSize", 24));
			Config.navibarStyles = styles;
		}
		Config.backUZModuleContext = moduleContext;
		Config.isOpenConversation = true;
		MyConfig.statusBarAppearance = moduleContext.optBoolean("statusBarAppearance");
		// The list's name "APPSERVICE" stands for APP_PUBLIC_SERVICE.
		String type = moduleContext.optString("conversationType");
		String path = "APPSERVICE".equals(type) ? Conversation.ConversationType.APP_PUBLIC_SERVICE.getName()
				: type.toLowerCase(Locale.US);
		Uri uri = Uri.parse("rong://" + getContext().getPackageName()).buildUpon()
				.appendPath("conversation").appendPath(path)
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", MyConfig.title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri, getContext(), ConversationTestActivity.class);
		intent.putExtra("hideIcon", moduleContext.optBoolean("hideIcon"));
		intent.putExtra("isOpenConversation", true);
		startActivity(intent);
	}

	/**
	 * Copies each entry with optString, so a number 3 becomes "3"; a null array leaves the intent
	 * unchanged.
	 */
	private static void putList(Intent intent, String name, JSONArray array) {
		if (array != null) {
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				list.add(array.optString(i));
			}
			intent.putStringArrayListExtra(name, list);
		}
	}
}
