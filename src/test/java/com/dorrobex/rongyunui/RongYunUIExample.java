/*
 * Prints what each screen shows instead of asserting it. After each script call, show builds the
 * activity from the intent that Robolectric recorded for the host. It prints the header title and
 * its colour, the header and status-bar colours, the back image's width, and the fragment in
 * rong_content with its uri. Each show has to follow its own call, since it takes the next
 * recorded intent. The script's callback only prints, so the back press at the end shows up as a
 * printed result.
 */
package com.dorrobex.rongyunui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.rongyunui.activity.ConversationListActivity;
import com.dorrobex.rongyunui.activity.ConversationTestActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the host engine: puts the module on a web view, makes the script's two calls and brings
 * up each screen that the module starts. Run with `mvn -q test -Dtest=RongYunUIExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class RongYunUIExample {

    @Test
    public void run() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UZWebView webView = new UZWebView(host);
        RongYunUI module = new RongYunUI(webView);
        // The widget's own files, which the engine keeps under the app's folders.
        File backImage = new File(host.getFilesDir(), "widget/back.png");
        // FileOutputStream does not create folders, so the widget folder is made first.
        backImage.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(backImage)) {
            // A 24 by 24 PNG, so a screen that loads it prints "24 px image" as its back arrow.
            Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UZModuleContext.Callback callback = (ret, done) -> System.out.println("script callback: " + ret);

        module.jsmethod_openConversationList(new UZModuleContext(webView, new JSONObject(
                "{title:'Messages', navigationBar:{bgColor:'#1e88e5', titleColor:'#fff', backImage:'widget://back.png'},"
                + " conversationTypes:['PRIVATE','GROUP'], collectionTypes:['GROUP'], statusBarAppearance:true}"),
                callback));
        // The list screen's header and title ids; the conversation screen uses
        // conversation_navibar and navi_title, while iv_back is shared.
        show(ConversationListActivity.class, host, R.id.layout_head, R.id.tv_title);

        module.jsmethod_openConversation(new UZModuleContext(webView, new JSONObject(
                "{conversationType:'PRIVATE', targetId:'alice', title:'Alice',"
                + " navigationBar:{bgColor:'#43a047', titleColor:'#fff', backImage:'widget://back.png', backImageSize:24}, statusBarAppearance:true}"),
                callback));
        ConversationTestActivity chat = show(ConversationTestActivity.class, host, R.id.conversation_navibar, R.id.navi_title);
        System.out.println("pressing back on the conversation");
        // The conversation screen answers this on the call context that openConversation stored,
        // so the callback above prints the back event.
        chat.onBackPressed();
    }

    private static <T extends FragmentActivity> T show(Class<T> screen, Activity host, int headId, int titleId) {
        // getNextStartedActivity removes the intent it returns, so a second show for the same call
        // would get null.
        T activity = Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView back = activity.findViewById(R.id.iv_back);
        // The list screen sets the back image as the view's drawable and the conversation screen
        // as its background, so both are tried.
        Drawable arrow = back.getDrawable() != null ? back.getDrawable() : back.getBackground();
        TextView title = activity.findViewById(titleId);
        // The header background must be a ColorDrawable; any other drawable throws
        // ClassCastException here.
        int head = ((ColorDrawable) activity.findViewById(headId).getBackground()).getColor();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.rong_content);
        System.out.println(screen.getSimpleName() + ": title \"" + title.getText() + "\" in #"
                + Integer.toHexString(title.getCurrentTextColor()) + " on #" + Integer.toHexString(head)
                + ", status bar #" + Integer.toHexString(activity.getWindow().getStatusBarColor())
                + ", back arrow: " + (arrow instanceof BitmapDrawable && ((BitmapDrawable) arrow).getBitmap() != null
                        ? ((BitmapDrawable) arrow).getBitmap().getWidth() + " px image" : "none"));
        System.out.println("  rong_content: " + (fragment == null ? "empty" : fragment.getClass().getSimpleName()
                + " " + uriOf(fragment)));
        return activity;
    }

    private static Object uriOf(Fragment fragment) {
        // Any fragment that is not a ConversationFragment is cast to ConversationListFragment, so
        // a third kind would throw ClassCastException.
        return fragment instanceof io.rong.imkit.fragment.ConversationFragment
                ? ((io.rong.imkit.fragment.ConversationFragment) fragment).getUri()
                : ((io.rong.imkit.fragment.ConversationListFragment) fragment).getUri();
    }
}
