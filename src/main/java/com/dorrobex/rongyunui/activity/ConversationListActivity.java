package com.dorrobex.rongyunui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.rongyunui.R;
import com.dorrobex.rongyunui.TitleConfig;
import com.dorrobex.rongyunui.adapter.ConversationListAdapterEx;
import com.dorrobex.rongyunui.listener.MyConfig;
import com.dorrobex.rongyunui.utils.Config;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.UZUtility;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class ConversationListActivity extends FragmentActivity {

	private ConversationListFragment mConversationListFragment = null;
	private boolean isDebug = true;
	private String mTitle;
	private Conversation.ConversationType[] mConversationsTypes = null;
	/**
	 * Raw type names from the "conversationTypes" extra, such as "PRIVATE" or "APPSERVICE"; null
	 * when the extra is absent. Only initConversationList reads it.
	 */
	private ArrayList<String> mConversationTypes;
	/**
	 * Type names from the "collectionTypes" extra; a listed type gets "true" in the list URI, and
	 * an unlisted one gets "false".
	 */
	private ArrayList<String> mCollectionTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.conversationlist);
		// initWindows has to run after setContentView because it looks up the content view's first
		// child; called earlier, that child would be null and the layout would get no
		// fits-system-windows padding.
		if (MyConfig.statusBarAppearance) {
			initWindows();
		}
		Intent intent = getIntent();
		if(intent != null) {
			mTitle = intent.getStringExtra("title");
			mConversationTypes = intent.getStringArrayListExtra("conversationTypes");
			mCollectionTypes = intent.getStringArrayListExtra("collectionTypes");
		}

		// The header first, then the list fragment built from the extras above.
		initView();
		enterFragment();
	}

	private void initWindows() {
		Window window = getWindow();
		int color;
		// The status bar takes the header's "bgColor" so both read as one band; with no
		// navigation-bar JSON or no "bgColor" in it, it falls back to "#d1d1d1", the same default
		// initView uses.
		if(Config.conversationListNavigationBarJson != null) {
			color = UZUtility.parseCssColor(Config.conversationListNavigationBarJson.optString("bgColor","#d1d1d1"));
		}else {
			color = UZUtility.parseCssColor("#d1d1d1");
		}

		// On Lollipop and later the window lays out behind the status bar and paints the bar
		// itself with setStatusBarColor; fitsSystemWindows on the layout root then pads the layout
		// down, so the header starts below the bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
			ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
			View mChildView = mContentView.getChildAt(0);
			if (mChildView != null) {
				ViewCompat.setFitsSystemWindows(mChildView, true);
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			/**
			 设置透明状态栏,这样才能让 ContentView 向上
			 */
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
			View mChildView = mContentView.getChildAt(0);
			if (mChildView != null) {
				// 注意不是设置 ContentView 的 FitsSystemWindows,而是设置 ContentView 的第一个子 View
				ViewCompat.setFitsSystemWindows(mChildView, true);
			}
			/**
			 创建一个 View 占用状态栏空间
			 */
			View view = new View(this);
			// The spacer is as tall as the system status bar. Because it is added after the
			// layout, it sits over the layout's top padding in the header colour, standing in for
			// the bar colour that KitKat cannot set directly.
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(this));
			view.setLayoutParams(layoutParams);
			view.setBackgroundColor(color);
			mContentView.addView(view);
		}


		        // setSystemUiVisibility replaces the flags instead of adding to them, so on
		        // Marshmallow and later LAYOUT_HIDE_NAVIGATION and LAYOUT_STABLE from above are
		        // dropped, leaving dark status-bar icons over a full-screen layout.
		        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		          getWindow().getDecorView().setSystemUiVisibility(
		                               View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
		                               View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		        }

	}

	/**
	 * 获取状态栏高度
	 */
	private static int getStatusBarHeight(Context context) {
		// getIdentifier returns 0 when the platform has no such dimen, and
		// getDimensionPixelSize(0) then throws Resources.NotFoundException.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return context.getResources().getDimensionPixelSize(resourceId);
	}


	/**
	 * Styles the header from Config.conversationListNavigationBarJson and makes the back image
	 * close the screen. The title text comes from TitleConfig.TITLE, not from the "title" extra
	 * read in onCreate.
	 */
	private void initView() {
		TextView textView = (TextView)findViewById(UZResourcesIDFinder.getResIdID("tv_title"));
		RelativeLayout head = (RelativeLayout)findViewById(R.id.layout_head);
		ImageView backImage = (ImageView)findViewById(R.id.iv_back);
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The title colour is set only when there is both a title and a JSON, defaulting to
		// "#fff"; otherwise the layout's own text colour stays.
		if(!TextUtils.isEmpty(TitleConfig.TITLE)){
			textView.setText(TitleConfig.TITLE);
			if(Config.conversationListNavigationBarJson != null) {
				textView.setTextColor(UZUtility.parseCssColor(Config.conversationListNavigationBarJson.optString("titleColor","#fff")));
			}
		}
		if(Config.conversationListNavigationBarJson != null) {

			int headColor = UZUtility.parseCssColor(Config.conversationListNavigationBarJson.optString("bgColor","#d1d1d1"));
			head.setBackgroundColor(headColor);
			String path = Config.conversationListNavigationBarJson.optString("backImage");
			// When the "backImage" key is missing, this block is skipped and the layout's own back
			// icon stays.
			if(!TextUtils.isEmpty(path)){
				backImage.setImageBitmap(UZUtility.getLocalImage(path));
				// The new params replace the layout's own, so any XML rules for the image are
				// dropped. The image keeps its natural size, sits 10 dip from the left edge and is
				// centred vertically.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.leftMargin = UZUtility.dipToPix(10);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				backImage.setLayoutParams(params);
			}
		}
	}


	/**
	 * 初始化会话列表。
	 */
	private void enterFragment() {

		Fragment fragment = initConversationList();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(UZResourcesIDFinder.getResIdID("rong_content"), fragment);

		// commitAllowingStateLoss does not throw if the activity state has already been saved, but
		// the add can then be lost when the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 设置会话列表界面的参数。
	 */
	private Fragment initConversationList() {

		// The fragment is built once and kept in mConversationListFragment; later calls return it
		// with its URI unchanged.
		if (mConversationListFragment == null) {
			ConversationListFragment listFragment = new ConversationListFragment();
			listFragment.setAdapter(new ConversationListAdapterEx(ConversationListActivity.this));
			Uri uri;

			// Four cases follow, chosen by which of the two lists is non-empty. Each appends one
			// query parameter per type, keyed by the library's type name, with the value "true" or
			// "false".
			if (mConversationTypes != null && mConversationTypes.size() > 0){
				if(mCollectionTypes != null && mCollectionTypes.size() > 0){
					Uri.Builder builder = Uri.parse("rong://" + getApplicationInfo().packageName)
							.buildUpon()
							.appendPath("conversationlist");
					// Values follow membership in mCollectionTypes. Example: conversationTypes
					// ["PRIVATE","GROUP"] and collectionTypes ["GROUP"] give private=false and
					// group=true, and the other four types get no parameter.
					for(int i = 0; i < mConversationTypes.size();i++ ){
						switch (mConversationTypes.get(i)){
							case "PRIVATE":
								if(mCollectionTypes.contains("PRIVATE")){
									builder.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "true");
								}else{
									builder.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false");
								}
								break ;
							case "GROUP":
								if(mCollectionTypes.contains("GROUP")){
									builder.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true");
								}else{
									builder.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false");
								}
								break ;
							case "DISCUSSION":
								if(mCollectionTypes.contains("DISCUSSION")){
									builder.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "true");
								}else{
									builder.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false");
								}
								break ;
							case "CHATROOM":
								if(mCollectionTypes.contains("CHATROOM")){
									builder.appendQueryParameter(Conversation.ConversationType.CHATROOM.getName(), "true");
								}else{
									builder.appendQueryParameter(Conversation.ConversationType.CHATROOM.getName(), "false");
								}
								break ;
							case "SYSTEM":
								if(mCollectionTypes.contains("SYSTEM")){
									builder.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true");
								}else{
									builder.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false");
								}
								break ;
							case "APPSERVICE":
								if(mCollectionTypes.contains("APPSERVICE")){
									builder.appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "true");
								}else{
									builder.appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false");
								}
								break ;
							// An unknown string appends the private key again, so a list with a
							// repeated or unknown entry can carry the same key twice; Android's
							// Uri.getQueryParameter returns only the first of repeated keys.
							default:
								// 未知类型按私聊处理
								builder.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), mCollectionTypes.contains("PRIVATE")?"true":"false");
								break ;
						}
					}
					uri = builder.build();
				}else{
					Uri.Builder builder = Uri.parse("rong://" + getApplicationInfo().packageName)
							.buildUpon()
							.appendPath("conversationlist");
					// Without a collection list, each listed type gets a fixed value: group and
					// discussion are true and the rest are false. Example: ["PRIVATE","GROUP"]
					// gives private=false and group=true.
					for(int i = 0; i < mConversationTypes.size();i++ ){
						switch (mConversationTypes.get(i)){
							case "PRIVATE":
								builder.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false");
								break ;
							case "GROUP":
								builder.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true");
								break ;
							case "DISCUSSION":
								builder.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "true");
								break ;
							case "CHATROOM":
								builder.appendQueryParameter(Conversation.ConversationType.CHATROOM.getName(), "false");
								break ;
							case "SYSTEM":
								builder.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false");
								break ;
							case "APPSERVICE":
								builder.appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false");
								break ;
							default:
								// 未知类型按私聊处理
								builder.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false");
								break ;
						}
					}
					uri = builder.build();
				}
			}else{
				// With no conversation types, all six types are added, each true exactly when its
				// name is in mCollectionTypes; the list string "APPSERVICE" maps to
				// APP_PUBLIC_SERVICE.
				if(mCollectionTypes != null && mCollectionTypes.size() > 0){
					uri = Uri.parse("rong://" + getApplicationInfo().packageName)
							.buildUpon()
							.appendPath("conversationlist")
							.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(),mCollectionTypes.contains("PRIVATE")?"true":"false")
							.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), mCollectionTypes.contains("GROUP")?"true":"false")
							.appendQueryParameter(Conversation.ConversationType.CHATROOM.getName(),mCollectionTypes.contains("CHATROOM")?"true":"false")
							.appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(),mCollectionTypes.contains("APPSERVICE")?"true":"false")
							.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(),mCollectionTypes.contains("SYSTEM")?"true":"false")
							.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(),mCollectionTypes.contains("DISCUSSION")?"true":"false")
							.build();
				}else{
					// With neither list, all six types are added with fixed values: private, group
					// and discussion true; chatroom, app public service and system false.
					uri = Uri.parse("rong://" + getApplicationInfo().packageName)
							.buildUpon()
							.appendPath("conversationlist")
							.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "true")
							.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
							.appendQueryParameter(Conversation.ConversationType.CHATROOM.getName(), "false")
							.appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
							.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
							.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "true")
							.build();
				}
			}
			// The URI is set before enterFragment adds the fragment, so it is in place when the
			// fragment starts.
			listFragment.setUri(uri);
			mConversationListFragment = listFragment;
			return listFragment;
		} else {

			return mConversationListFragment;
		}
	}
}
