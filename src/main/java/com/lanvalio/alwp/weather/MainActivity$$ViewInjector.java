/*
 * Wires MainActivity's eight view fields and two click listeners to the views of its inflated
 * layout, and nulls the fields again on reset.
 */
package com.lanvalio.alwp.weather;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.bws.ihvx.wer.R;
import com.lanvalio.alwp.weather.view.AutoResizeTextView;

public class MainActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails if its id is missing; the quoted text names the field or
   * method in that error.
   */
  public static void inject(Finder finder, final MainActivity target, Object source) {
    target.bgLayout = (RelativeLayout) finder.findRequiredView(source, R.id.bg, "field 'bgLayout'");
    target.ptrLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl, "field 'ptrLayout'");
    target.city = (TextView) finder.findRequiredView(source, R.id.city, "field 'city'");
    target.desc = (AutoResizeTextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.icon = (ImageView) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.update = (TextView) finder.findRequiredView(source, R.id.update, "field 'update'");
    target.temp = (TextView) finder.findRequiredView(source, R.id.temp, "field 'temp'");
    target.na = (ImageView) finder.findRequiredView(source, R.id.na, "field 'na'");
    View view;
    // The view variable is reused, first for the preview button and then for the fresh button, and
    // each gets a listener built around the target activity.
    view = finder.findRequiredView(source, R.id.preview, "method 'preview'");
    view.setOnClickListener(
      new PreviewClickListener(target));
    view = finder.findRequiredView(source, R.id.fresh, "method 'refresh'");
    view.setOnClickListener(
      new RefreshClickListener(target));
  }

  /**
   * Clears only the fields; the listeners set in inject stay on their views.
   */
  public static void reset(MainActivity target) {
    target.bgLayout = null;
    target.ptrLayout = null;
    target.city = null;
    target.desc = null;
    target.icon = null;
    target.update = null;
    target.temp = null;
    target.na = null;
  }
}
