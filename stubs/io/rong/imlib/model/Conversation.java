// Stand-in for the chat kit's conversation model: only the conversation types, whose names are
// the lower-case form of the constants.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, DISCUSSION, CHATROOM, SYSTEM, APP_PUBLIC_SERVICE;

        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
