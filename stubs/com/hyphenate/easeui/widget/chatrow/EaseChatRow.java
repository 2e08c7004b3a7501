// Stand-in for the EaseUI chat kit's EaseChatRow, in the kit's older form (the constructor takes
// the context, message, position and list adapter). A row inflates its own layout, finds the
// kit's common views by their ids (timestamp, iv_userhead, bubble, tv_userid, progress_bar,
// msg_status, tv_ack, tv_delivered) where the layout has them, and shows a message.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import java.util.Date;

public abstract class EaseChatRow extends LinearLayout {
    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected TextView usernickView;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected TextView ackedView;
    protected TextView deliveredView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        onInflateView();
        timeStampView = find("timestamp");
        userAvatarView = find("iv_userhead");
        bubbleLayout = find("bubble");
        usernickView = find("tv_userid");
        progressBar = find("progress_bar");
        statusView = find("msg_status");
        ackedView = find("tv_ack");
        deliveredView = find("tv_delivered");
        onFindViewById();
    }

    private <T extends View> T find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    /** Shows the message at this position: the common views, then the row's own. */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        // The time label is always set here, while EaseUI's row hides it when the previous message
        // in the adapter is close enough in time; the avatar view is also never filled here, while
        // EaseUI loads the sender's avatar.
        if (timeStampView != null) timeStampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
        if (usernickView != null) usernickView.setText(message.getFrom());
        onSetUpView();
        onViewUpdate(message);
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onViewUpdate(EMMessage msg);
}
