/*
 * Opens SActivity from the consent dialog's context with a fixed title and flg 2;
 * PrivacyClickListener does the same with flg 1.
 */
package com.lanvalio.alwp.weather;

import android.content.Intent;
import android.view.View;

final class AgreementClickListener implements View.OnClickListener {

    final ConsentDialog dialog;

    AgreementClickListener(ConsentDialog consentDialog) {
        dialog = consentDialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(dialog.context, SActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("flg", 2);
        dialog.context.startActivity(intent);
    }
}
