package com.dorrobex.rongyunui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorrobex.rongyunui.R;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationListActivityTest {

    /** The query of the list fragment's uri for these extras; null leaves an extra out. */
    private static String query(String[] types, String[] collections) {
        Intent intent = new Intent();
        if (types != null) {
            intent.putStringArrayListExtra("conversationTypes", new ArrayList<String>(Arrays.asList(types)));
        }
        if (collections != null) {
            intent.putStringArrayListExtra("collectionTypes", new ArrayList<String>(Arrays.asList(collections)));
        }
        ConversationListActivity activity = Robolectric.buildActivity(ConversationListActivity.class, intent).setup().get();
        ConversationListFragment fragment = (ConversationListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.rong_content);
        assertEquals("rong://com.dorrobex.rongyunui/conversationlist", fragment.getUri().buildUpon().clearQuery().toString());
        return fragment.getUri().getQuery();
    }

    /**
     * The six accepted type names; "APPSERVICE" appears in the query as app_public_service.
     */
    private static final String[] ALL = {"PRIVATE", "GROUP", "DISCUSSION", "CHATROOM", "SYSTEM", "APPSERVICE"};

    @Test
    public void typesWithCollectionsMarkTheCollectedOnes() {
        // GROUP, CHATROOM and APPSERVICE are collected, so those three are true and the others
        // false.
        assertEquals("private=false&group=true&discussion=false&chatroom=true&system=false&app_public_service=true",
                query(ALL, new String[] {"GROUP", "CHATROOM", "APPSERVICE"}));
        assertEquals("private=true&discussion=true&group=false&chatroom=false&system=true&app_public_service=false",
                query(new String[] {"PRIVATE", "DISCUSSION", "GROUP", "CHATROOM", "SYSTEM", "APPSERVICE"},
                        new String[] {"PRIVATE", "DISCUSSION", "SYSTEM"}));
    }

    @Test
    public void typesWithoutCollectionsTakeTheFixedValues() {
        // Here group and discussion come out true and the other four false.
        assertEquals("private=false&group=true&discussion=true&chatroom=false&system=false&app_public_service=false",
                query(ALL, null));
    }

    @Test
    public void collectionsWithoutTypesListAllSixTypes() {
        assertEquals("private=false&group=true&chatroom=false&app_public_service=true&system=false&discussion=true",
                query(null, new String[] {"GROUP", "APPSERVICE", "DISCUSSION"}));
        // An empty type list acts like a missing one.
        assertEquals("private=true&group=false&chatroom=true&app_public_service=false&system=true&discussion=false",
                query(new String[0], new String[] {"PRIVATE", "CHATROOM", "SYSTEM"}));
    }

    @Test
    public void neitherListGivesTheDefaults() {
        // With neither list, private, group and discussion are true.
        assertEquals("private=true&group=true&chatroom=false&app_public_service=false&system=false&discussion=true",
                query(null, null));
    }

    @Test
    public void unknownTypeCountsAsPrivate() {
        // An unknown name is written as private, with the value that collections or the fixed
        // table give PRIVATE.
        assertEquals("private=true", query(new String[] {"FRIENDS"}, new String[] {"PRIVATE"}));
        assertEquals("private=false", query(new String[] {"FRIENDS"}, new String[] {"GROUP"}));
        assertEquals("private=false", query(new String[] {"FRIENDS"}, null));
    }
}
