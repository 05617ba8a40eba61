package com.dorrobex.rongyunui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.dorrobex.rongyunui.R;
import com.dorrobex.rongyunui.TitleConfig;
import com.dorrobex.rongyunui.listener.MyConfig;
import com.dorrobex.rongyunui.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationListActivityTest {

    @Before
    public void reset() {
        TitleConfig.TITLE = "";
        MyConfig.statusBarAppearance = false;
        Config.convsersationListNavifationBarJson = null;
    }

    private static ConversationListActivity open(Intent intent) {
        return Robolectric.buildActivity(ConversationListActivity.class, intent).setup().get();
    }

    @Test
    public void emptyTitleKeepsTheLayoutsTextAndBackFinishes() {
        ConversationListActivity activity = open(new Intent());
        assertEquals("Conversations", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statusBarTakesTheDefaultHeaderColour() {
        MyConfig.statusBarAppearance = true;
        assertEquals(0xFFD1D1D1, open(new Intent()).getWindow().getStatusBarColor());
    }
}
