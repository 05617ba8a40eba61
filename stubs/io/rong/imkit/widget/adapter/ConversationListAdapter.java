// Stand-in for the chat kit's conversation list adapter. With no chat server there are no
// conversations: the list holds only what is added to it.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class ConversationListAdapter extends ArrayAdapter<String> {

    public ConversationListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
