/*
 * Acts as a first-run gate: it shows a blank white screen, asks for consent once, and then hands
 * over to PreviewActivity. The isFirst flag in the loginUser preferences decides the path.
 * Declining leaves the flag at 0, so the dialog returns on the next launch.
 */
package com.lanvalio.alwp.weather;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

public class HvActivity extends Activity {

    private SharedPreferences prefs;

    private void launchPreview() {
        Intent wallpaperChooser = new Intent();
        // PreviewActivity is started by its class name string; this activity then finishes, so
        // back does not return to the blank screen.
        wallpaperChooser.setClassName(getApplicationContext(), "com.lanvalio.alwp.weather.PreviewActivity");
        startActivity(wallpaperChooser);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout.LayoutParams lp;
        RelativeLayout main = new RelativeLayout(this);
        main.setBackgroundColor(Color.WHITE);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        main.setLayoutParams(lp);
        setContentView(main);
        //下面是第一次引导
        prefs = getSharedPreferences("loginUser", 0);
        int isFirst = prefs.getInt("isFirst", 0);
        if (isFirst == 0) {
            ConsentDialog dialog = new ConsentDialog(this);
            dialog.setListener(new ConsentDialog.DialogListener() {
                @Override
                public final void onDecline() {
                    // Closes without saving the flag, so consent is asked again next time.
                    HvActivity.this.finish();
                }

                @Override
                public final void onAccept() {
                    SharedPreferences.Editor editor = HvActivity.this.prefs.edit();
                    // commit writes synchronously, so the flag is stored before preview launches
                    // and this activity finishes.
                    editor.putInt("isFirst", 1);
                    editor.commit();
                    launchPreview();
                }
            });
            dialog.show();
        } else {
            launchPreview();
        }
    }
}
