package com.dorrobex.rongyunui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.rongyunui.R;
import com.dorrobex.rongyunui.RongYunUI;
import com.dorrobex.rongyunui.fragment.ConversationFragmentEx;
import com.dorrobex.rongyunui.listener.MyConfig;
import com.dorrobex.rongyunui.utils.Config;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.UZUtility;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationTestActivity extends FragmentActivity {

    private RelativeLayout head;
    private TextView mTitle;
    private Button mBtnLeft;
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    private ConversationFragmentEx fragment;
    private Drawable  mBtnBackDrawable;

    public static final int SET_TARGET_ID_TITLE = 0;

    public static final int SET_TEXT_TYPING_TITLE = 1;

    public static final int SET_VOICE_TYPING_TITLE = 2;

    private final String TextTypingTitle = "对方正在输入...";

    private final String VoiceTypingTitle = "对方正在讲话...";

    private Handler mHandler;

    /**
     * The "title" query parameter of the opening URI; it goes into the fragment arguments, not
     * into the header.
     */
    private String title;

    /**
     * Read from the "hideIcon" extra, default false, and passed on in the fragment arguments.
     */
    private boolean hideIcon = false;

    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.conversation_test);
        mTitle = (TextView) findViewById(R.id.navi_title);
        Intent intent = getIntent();
        // Without intent data there is no conversation to open, so the screen keeps its bare
        // layout and gets no fragment.
        if(intent == null || intent.getData() == null){

            return;
        }

        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {

            finish();  //开发者可以在自己想要的地方 finish 这个 push 打开的会话界面
        }
        RongYunUI.mConverActivity = this;
        mBundle = intent.getExtras();
        if(mBundle != null) {
            Log.e("Robin",""+mBundle.getBoolean("isOpenConversation",false));
            hideIcon = mBundle.getBoolean("hideIcon",false);
        }
        if (MyConfig.statusBarAppearance) {
            initWindows();
        }
        mTargetId = intent.getData().getQueryParameter("targetId");
        // The last path segment, upper-cased with Locale.US, must name a ConversationType
        // constant. A URI ending in /conversation/group gives GROUP, and an unknown segment makes
        // valueOf throw IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        title =  intent.getData().getQueryParameter("title");
        initTitle();
        enterFragment(mConversationType, mTargetId);
    }

    /**
     * Colours the header, back image and title from Config.navibarStyles; when that is null it
     * falls back to a fixed blue header and the bundled back icon. The header text is
     * MyConfig.title.
     */
    public void initTitle() {

        RelativeLayout head = (RelativeLayout) findViewById(R.id.conversation_navibar);
        ImageView backImg = (ImageView) findViewById(R.id.iv_back);
        TextView title = (TextView) findViewById(R.id.navi_title);
        if (Config.navibarStyles != null) {
            int headColor = UZUtility.parseCssColor(Config.navibarStyles.bgColor);
            head.setBackgroundColor(headColor);
            String backImgPath = Config.navibarStyles.backImage;
            // The back image path is resolved through Config.backUZModuleContext.makeRealPath, so
            // that context is dereferenced whenever navibarStyles is set.
            backImg.setBackgroundDrawable(new BitmapDrawable(UZUtility.getLocalImage(Config.backUZModuleContext.makeRealPath(backImgPath))));
            int titleColor = UZUtility.parseCssColor(Config.navibarStyles.titleColor);
            title.setTextColor(titleColor);
        } else {
            head.setBackgroundColor(0xFF33B5E5);
            backImg.setBackgroundResource(R.drawable.ac_back_icon);
        }
        if (Config.navibarStyles != null) {
            // The back image becomes a square backImageSize on each side. This runs in onCreate
            // before the first layout, so changing the existing params in place takes effect
            // without setLayoutParams.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) backImg.getLayoutParams();
            param.width = Config.navibarStyles.backImageSize;
            param.height = Config.navibarStyles.backImageSize;
        }
        title.setText(MyConfig.title);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules the close, so the back event below is still sent from
                // this click.
                finish();
                try{
                    if (Config.backUZModuleContext != null && Config.isOpenConversation) {
                        JSONObject ret = new JSONObject();
                        ret.put("eventType", "back");
                        ret.put("targetId", mTargetId);
                        Config.backUZModuleContext.success(ret, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    private void initWindows() {
        Window window = getWindow();
        // The status bar defaults to holo_blue_light, the same colour as the header's fixed
        // 0xFF33B5E5, and takes navibarStyles.bgColor when styles are set, matching initTitle.
        int color = getResources().getColor(android.R.color.holo_blue_light);
        if(Config.navibarStyles != null) {
            color = UZUtility.parseCssColor(Config.navibarStyles.bgColor);
        }
        // On Lollipop and later the window paints the status bar itself, and fitsSystemWindows on
        // the layout root pads the header below it.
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
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(this));
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(color);
            mContentView.addView(view);
        }

        // This call replaces the flags set above rather than adding to them, so only
        // LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN remain on Marshmallow and later.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){//设置状态栏字体深色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    /**
     * 状态栏高度，此处固定返回 0
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return result;
    }

    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        fragment = new ConversationFragmentEx();
        fragment.setTargetId(mTargetId);
        fragment.setConversationType(mConversationType);
        Bundle mBundle = new Bundle();
        mBundle.putString("title",title);
        mBundle.putBoolean("hideIcon",hideIcon);
        fragment.setArguments(mBundle);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(UZResourcesIDFinder.getResIdID("rong_content"), fragment);
        // commitAllowingStateLoss does not throw after the state is saved, though the add can then
        // be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the text, for example a typing status, in the header's title. The header has no left
     * button (its back control is the iv_back image), so mBtnLeft stays null.
     */
    public void setTitle(final String title) {

        this.mTitle.setText(title);

        if (mBtnLeft != null) {
            mBtnLeft.setCompoundDrawables(mBtnBackDrawable, null, null, null);
        }
    }

    /**
     * Closes the screen without reporting a back event, unlike the back image and the back key.
     */
    public void onHeadLeftButtonClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps it from pointing at a destroyed activity.
        RongYunUI.mConverActivity = null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the back event with the target id is
        // sent afterwards.
        super.onBackPressed();
        try{
            if (Config.backUZModuleContext != null && Config.isOpenConversation) {
                JSONObject ret = new JSONObject();
                ret.put("eventType", "back");
                ret.put("targetId", mTargetId);
                Config.backUZModuleContext.success(ret, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
