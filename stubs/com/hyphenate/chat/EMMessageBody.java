// Stand-in for the Easemob IM SDK (com.hyphenate): the body of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
