/*
 * Dialog built in code as a vertical stack: a title, a content frame, and a right-aligned button
 * that starts hidden. Callers fill it through setTitle(int), setContentView and setNegativeButton.
 * Because the overridden setContentView puts views into the frame, the constructor calls
 * super.setContentView to install the root itself.
 */
package lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small dialog: a title, a content view and a negative button.
 */
public class SimpleDialog extends Dialog {

    private final TextView title;
    private final FrameLayout content;
    private final Button negativeButton;

    public SimpleDialog(Context context) {
        super(context);
        // Called before any content is set, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setTextSize(20);
        root.addView(title);
        content = new FrameLayout(context);
        root.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        negativeButton = new Button(context);
        // Uses the framework's standard negative-button id, so the button can be found through
        // android.R.id.button2.
        negativeButton.setId(android.R.id.button2);
        // Hidden until setNegativeButton gives it text and a listener.
        negativeButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.RIGHT;
        root.addView(negativeButton, buttonParams);
        super.setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Only this int overload sends text to the custom title view.
     */
    @Override
    public void setTitle(int titleId) {
        title.setText(titleId);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        negativeButton.setText(textId);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
    }

    /** Puts the view between the title and the button. */
    @Override
    public void setContentView(View view) {
        // Cleared first, so a second call replaces the content instead of stacking views.
        content.removeAllViews();
        content.addView(view);
    }
}
