package com.dorrobex.rongyunui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.rongyunui.activity.ConversationListActivity;
import com.dorrobex.rongyunui.adapter.ConversationListAdapterEx;
import com.dorrobex.rongyunui.activity.ConversationTestActivity;
import com.dorrobex.rongyunui.utils.Config;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import io.rong.imkit.fragment.ConversationListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RongYunUITest {

    private Activity host;
    private UZWebView webView;
    private RongYunUI module;
    /**
     * Each callback result as its JSON text, in the order received.
     */
    private final List<String> callbacks = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // Static fields outlive each test, so a context or flag left by an earlier test is
        // cleared.
        Config.backUZModuleContext = null;
        Config.isOpenConversation = false;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new UZWebView(host);
        module = new RongYunUI(webView);
        File back = new File(host.getFilesDir(), "fs/back.png");
        back.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(back)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private UZModuleContext call(String params) throws Exception {
        return new UZModuleContext(webView, new JSONObject(params), (ret, done) -> callbacks.add(ret.toString()));
    }

    private <T extends Activity> T started(Class<T> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails when the module started a different screen, or with NullPointerException when it
        // started none.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void openConversationListStylesTheHeader() throws Exception {
        module.jsmethod_openConversationList(call("{title:'Chats', statusBarAppearance:true,"
                + " navigationBar:{bgColor:'#123456', titleColor:'#f00', backImage:'fs://back.png'},"
                + " conversationTypes:['GROUP','PRIVATE'], collectionTypes:['GROUP']}"));
        ConversationListActivity list = started(ConversationListActivity.class);
        ConversationListFragment fragment = (ConversationListFragment) list.getSupportFragmentManager()
                .findFragmentById(R.id.rong_content);
        // conversationTypes GROUP, PRIVATE with collectionTypes GROUP give
        // group=true&private=false, in the types' order.
        assertEquals("rong://com.dorrobex.rongyunui/conversationlist?group=true&private=false", fragment.getUri().toString());
        ListView conversations = (ListView) ((ViewGroup) fragment.getView()).getChildAt(0);
        assertTrue(conversations.getAdapter() instanceof ConversationListAdapterEx);
        TextView title = list.findViewById(R.id.tv_title);
        assertEquals("Chats", title.getText().toString());
        // "#f00" is expanded by parseCssColor to "#ff0000", which is 0xFFFF0000.
        assertEquals(0xFFFF0000, title.getCurrentTextColor());
        assertEquals(0xFF123456, ((ColorDrawable) list.findViewById(R.id.layout_head).getBackground()).getColor());
        // With statusBarAppearance true the status bar takes the header colour.
        assertEquals(0xFF123456, list.getWindow().getStatusBarColor());
        ImageView back = list.findViewById(R.id.iv_back);
        assertNotNull(((BitmapDrawable) back.getDrawable()).getBitmap());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) back.getLayoutParams();
        // The back image sits 10 dp from the left and is centred vertically.
        assertEquals(UZUtility.dipToPix(10), params.leftMargin);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_VERTICAL]);
    }

    @Test
    public void openConversationListWithoutStylesKeepsTheDefaults() throws Exception {
        // No title and no navigationBar: the test expects the default title "Conversations" and a
        // status bar of 0xFFD1D1D1.
        module.jsmethod_openConversationList(call("{statusBarAppearance:true}"));
        ConversationListActivity list = started(ConversationListActivity.class);
        assertEquals("Conversations", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0xFFD1D1D1, list.getWindow().getStatusBarColor());
        list.findViewById(R.id.iv_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void openConversationStylesTheHeaderAndReportsBack() throws Exception {
        String params = "{conversationType:'PRIVATE', targetId:'u1', title:'Alice', statusBarAppearance:true,"
                + " navigationBar:{bgColor:'#0a0', titleColor:'#fff', backImage:'fs://back.png', backImageSize:30}}";
        module.jsmethod_openConversation(call(params));
        ConversationTestActivity chat = started(ConversationTestActivity.class);
        assertEquals("rong://com.dorrobex.rongyunui/conversation/private?targetId=u1&title=Alice",
                chat.getIntent().getDataString());
        TextView title = chat.findViewById(R.id.navi_title);
        assertEquals("Alice", title.getText().toString());
        assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
        assertEquals(0xFF00AA00, ((ColorDrawable) chat.findViewById(R.id.conversation_navibar).getBackground()).getColor());
        assertEquals(0xFF00AA00, chat.getWindow().getStatusBarColor());
        ImageView back = chat.findViewById(R.id.iv_back);
        // Unlike the list screen, the conversation screen puts the back image in the view's
        // background.
        assertNotNull(((BitmapDrawable) back.getBackground()).getBitmap());
        assertEquals(UZUtility.dipToPix(30), back.getLayoutParams().width);

        back.performClick();
        assertTrue(chat.isFinishing());
        // The first screen is finishing, so a second call opens a new one to try the back key; the
        // back button and the back key each send one back event.
        module.jsmethod_openConversation(call(params));
        started(ConversationTestActivity.class).onBackPressed();
        String event = "{\"eventType\":\"back\",\"targetId\":\"u1\"}";
        assertEquals(List.of(event, event), callbacks);
    }

    @Test
    public void openConversationWithoutStylesKeepsTheDefaultStatusBar() throws Exception {
        module.jsmethod_openConversation(call("{conversationType:'GROUP', targetId:'g1', statusBarAppearance:true}"));
        ConversationTestActivity chat = started(ConversationTestActivity.class);
        // Without navigationBar the status bar takes the platform's holo_blue_light colour.
        assertEquals(chat.getResources().getColor(android.R.color.holo_blue_light), chat.getWindow().getStatusBarColor());
    }

    @Test
    public void conversationOpenedWithoutTheModuleReportsNothing() throws Exception {
        // A stored context alone is not enough: the screen is opened from a bare link with
        // isOpenConversation still false, and neither back path may call it.
        Config.backUZModuleContext = call("{}");
        Intent link = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("rong://com.dorrobex.rongyunui/conversation/private?targetId=u1"));
        ConversationTestActivity chat = Robolectric.buildActivity(ConversationTestActivity.class, link).setup().get();
        chat.findViewById(R.id.iv_back).performClick();
        chat.onBackPressed();
        assertTrue(callbacks.isEmpty());
    }
}
