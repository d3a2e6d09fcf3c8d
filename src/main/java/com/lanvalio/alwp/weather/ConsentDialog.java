/*
 * Consent dialog with fixed content. The caller registers a DialogListener, and each press of
 * accept or decline closes the dialog and then reports the choice through it.
 */
package com.lanvalio.alwp.weather;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bws.ihvx.wer.R;

/**
 * The consent dialog of the first launch: the message, links to the user agreement and the
 * privacy policy, and accept and decline buttons that tell the listener and close the dialog.
 */
public class ConsentDialog extends Dialog implements View.OnClickListener {

    final Context context;
    private DialogListener listener;

    /**
     * Callback for the user's choice; each button press calls exactly one of these.
     */
    public interface DialogListener {
        void onAccept();

        void onDecline();
    }

    public ConsentDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hh_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the two buttons close it.
        setCancelable(false);
        findViewById(R.id.agreement).setOnClickListener(new AgreementClickListener(this));
        findViewById(R.id.privacy).setOnClickListener(new PrivacyClickListener(this));
        findViewById(R.id.accept).setOnClickListener(this);
        findViewById(R.id.decline).setOnClickListener(this);
    }

    /**
     * Must be called before the user can press a button, because onClick calls the listener
     * without a null check.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, so the listener may show another dialog or finish
        // the activity. Any id other than accept counts as decline.
        dismiss();
        if (v.getId() == R.id.accept) {
            listener.onAccept();
        } else {
            listener.onDecline();
        }
    }
}
