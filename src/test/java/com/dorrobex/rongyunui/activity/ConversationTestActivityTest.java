package com.dorrobex.rongyunui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrobex.rongyunui.R;
import com.dorrobex.rongyunui.RongYunUI;
import com.dorrobex.rongyunui.fragment.ConversationFragmentEx;
import com.dorrobex.rongyunui.listener.MyConfig;
import com.dorrobex.rongyunui.utils.Config;

import io.rong.imlib.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConversationTestActivityTest {

    @Before
    public void reset() {
        RongYunUI.mConverActivity = null;
        MyConfig.title = null;
        MyConfig.statusBarAppearance = false;
        Config.navibarStyles = null;
        Config.backUZModuleContext = null;
        Config.isOpenConversation = false;
    }

    private static ActivityController<ConversationTestActivity> open(String link) {
        // A null link gives an intent with no data.
        Intent intent = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        intent.putExtra("hideIcon", true);
        return Robolectric.buildActivity(ConversationTestActivity.class, intent).setup();
    }

    @Test
    public void linkOpensTheConversationUnderTheDefaultHeader() {
        ActivityController<ConversationTestActivity> controller =
                open("rong://com.dorrobex.rongyunui/conversation/group?targetId=t1&title=Team");
        ConversationTestActivity activity = controller.get();
        // The screen registers itself once built and clears the field when destroyed.
        assertSame(activity, RongYunUI.mConverActivity);

        ConversationFragmentEx fragment = (ConversationFragmentEx) activity.getSupportFragmentManager()
                .findFragmentById(R.id.rong_content);
        assertEquals(Conversation.ConversationType.GROUP, fragment.getConversationType());
        assertEquals("t1", fragment.getTargetId());
        assertEquals("Team", fragment.getArguments().getString("title"));
        assertTrue(fragment.getArguments().getBoolean("hideIcon"));
        // The title is taken out of the link into the fragment's arguments, so the fragment's uri
        // keeps only targetId.
        assertEquals("rong://com.dorrobex.rongyunui/conversation/group?targetId=t1", fragment.getUri().toString());

        ColorDrawable head = (ColorDrawable) activity.findViewById(R.id.conversation_navibar).getBackground();
        // With no navibarStyles the test expects the header 0xFF33B5E5 and the ac_back_icon back
        // image.
        assertEquals(0xFF33B5E5, head.getColor());
        assertEquals(R.drawable.ac_back_icon,
                shadowOf(activity.findViewById(R.id.iv_back).getBackground()).getCreatedFromResId());

        controller.destroy();
        assertNull(RongYunUI.mConverActivity);
    }

    @Test
    public void setTitleShowsTheTextInTheHeader() {
        ConversationTestActivity activity = open("rong://com.dorrobex.rongyunui/conversation/private?targetId=t1").get();
        activity.setTitle("typing");
        assertEquals("typing", ((TextView) activity.findViewById(R.id.navi_title)).getText().toString());
    }

    @Test
    public void pushLinkFinishesAtOnce() {
        assertTrue(open("rong://com.dorrobex.rongyunui/conversation/private?targetId=t1&isFromPush=true")
                .get().isFinishing());
    }

    @Test
    public void startWithoutDataLeavesTheEmptyScreenUp() {
        ConversationTestActivity activity = open(null).get();
        assertFalse(activity.isFinishing());
        // Without a link the screen neither registers itself nor adds a fragment.
        assertNull(RongYunUI.mConverActivity);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.rong_content)).getChildCount());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownTypeThrows() {
        // An unknown path segment must fail at once with IllegalArgumentException instead of
        // opening a screen.
        open("rong://com.dorrobex.rongyunui/conversation/unknown?targetId=t1");
    }
}
