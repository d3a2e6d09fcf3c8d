/*
 * Binds AboutActivity's version-name TextView from the inflated layout on inject, failing if that
 * id is missing, and clears the field on reset.
 */
package com.lanvalio.alwp.weather;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.bws.ihvx.wer.R;

public class AboutActivity$$ViewInjector {
  public static void inject(Finder finder, final AboutActivity target, Object source) {
    target.tvVersionName = (TextView) finder.findRequiredView(source, R.id.version_name, "field 'tvVersionName'");
  }

  public static void reset(AboutActivity target) {
    target.tvVersionName = null;
  }
}
