/*
 * Binds SettingsActivity's annotated view fields to views found in a layout source and hooks the
 * temperature unit, offset and font size rows to the methods that open their dialogs. reset clears
 * the same fields. inject needs the layout to be in place already, which is why onCreate calls
 * ButterKnife.inject after setContentView.
 */
package com.lanvalio.alwp.weather;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.bws.ihvx.wer.R;

public class SettingsActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws if its id is missing from source, and its description string
   * names the field in the error. Each cast fails if the layout uses a different widget type for
   * that id.
   */
  public static void inject(Finder finder, final SettingsActivity target, Object source) {
    // This one local is reused for the three rows that get both a field and a click handler. Each
    // is first cast into its field and then given its listener.
    View view;
    target.adContainer = (RelativeLayout) finder.findRequiredView(source, R.id.ad_container, "field 'adContainer'");
    target.swChangeWith = (SwitchCompat) finder.findRequiredView(source, R.id.change_with, "field 'swChangeWith'");
    target.tvTempUnit = (TextView) finder.findRequiredView(source, R.id.temp_unit, "field 'tvTempUnit'");
    view = finder.findRequiredView(source, R.id.layout_temp_unit, "field 'lyTempUnit' and method 'changeTempUnit'");
    target.lyTempUnit = (RelativeLayout) view;
    // DebouncingOnClickListener keeps a quick second tap from running changeTempUnit again before
    // the first tap has been handled. The same holds for the offset and font size rows below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.changeTempUnit();
        }
      }
    );
    target.cbShowInfo = (SwitchCompat) finder.findRequiredView(source, R.id.show_info, "field 'cbShowInfo'");
    target.lyShowInfo = (RelativeLayout) finder.findRequiredView(source, R.id.layout_show_info, "field 'lyShowInfo'");
    view = finder.findRequiredView(source, R.id.layout_offset_y, "field 'lyOffsetY' and method 'changeOffsetY'");
    target.lyOffsetY = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.changeOffsetY();
        }
      }
    );
    target.tvOffsetY = (TextView) finder.findRequiredView(source, R.id.offset_y, "field 'tvOffsetY'");
    target.tvTitleOffset = (TextView) finder.findRequiredView(source, R.id.title_offset_y, "field 'tvTitleOffset'");
    view = finder.findRequiredView(source, R.id.layout_font_size, "field 'lyFontSize' and method 'changeFontSize'");
    target.lyFontSize = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.changeFontSize();
        }
      }
    );
    target.tvFontSize = (TextView) finder.findRequiredView(source, R.id.font_size, "field 'tvFontSize'");
    target.tvTitleFontSize = (TextView) finder.findRequiredView(source, R.id.title_font_size, "field 'tvTitleFontSize'");
    target.swShowNotification = (SwitchCompat) finder.findRequiredView(source, R.id.show_notification, "field 'swShowNotification'");
  }

  /**
   * Sets all thirteen fields that inject assigns back to null, so the activity no longer holds
   * those views.
   */
  public static void reset(SettingsActivity target) {
    target.adContainer = null;
    target.swChangeWith = null;
    target.tvTempUnit = null;
    target.lyTempUnit = null;
    target.cbShowInfo = null;
    target.lyShowInfo = null;
    target.lyOffsetY = null;
    target.tvOffsetY = null;
    target.tvTitleOffset = null;
    target.lyFontSize = null;
    target.tvFontSize = null;
    target.tvTitleFontSize = null;
    target.swShowNotification = null;
  }
}
