package com.yalantis.contextmenu.lib;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

/**
 * Stand-in for a context menu library's menu (not served): a dialog with a row per item, an icon
 * and a title. A click tells the activity, which implements {@link OnMenuItemClickListener}, and
 * closes the menu.
 */
public class ContextMenuDialogFragment extends DialogFragment {

    public static final String TAG = "ContextMenuDialogFragment";
    private MenuParams params;

    public static ContextMenuDialogFragment newInstance(MenuParams params) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.params = params;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(params.closableOutside);
        LinearLayout menu = new LinearLayout(getActivity());
        menu.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < params.menuObjects.size(); i++) {
            MenuObject item = params.menuObjects.get(i);
            LinearLayout row = new LinearLayout(getActivity());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(getActivity());
            icon.setImageResource(item.resource);
            // Each icon is square, a row's height on each side; the library's menu animates its
            // rows in, which this stub never does.
            row.addView(icon, params.actionBarSize, params.actionBarSize);
            TextView title = new TextView(getActivity());
            title.setText(item.title);
            row.addView(title);
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OnMenuItemClickListener) getActivity()).onMenuItemClick(v, position);
                    dismiss();
                }
            });
            menu.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, params.actionBarSize);
        }
        return menu;
    }
}
