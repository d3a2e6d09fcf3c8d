package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng feedback agent. Its server can't be reached here, so feedback goes out
 * through a mail or messaging app that the user picks.
 */
public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** Syncs the replies: nothing to do without the server. */
    public void sync() {
    }

    /** Opens the feedback: an ACTION_SEND chooser. */
    public void startFeedbackActivity() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getApplicationInfo().loadLabel(context.getPackageManager()));
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
