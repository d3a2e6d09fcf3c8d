/*
 * Opens SActivity from the consent dialog's context with a fixed title and flg 1, while
 * AgreementClickListener sends flg 2.
 */
package com.lanvalio.alwp.weather;

import android.content.Intent;
import android.view.View;

final class PrivacyClickListener implements View.OnClickListener {

    final ConsentDialog dialog;

    PrivacyClickListener(ConsentDialog consentDialog) {
        dialog = consentDialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(dialog.context, SActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("flg", 1);
        dialog.context.startActivity(intent);
    }
}
