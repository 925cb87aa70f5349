/*
 * Connects ApplyBattleActivity's annotated fields and click handler to views. The constructor
 * looks up each view by id under a root view, assigns it to the matching field, and attaches
 * debounced click listeners to the two views that call onViewClicked. It keeps its own references
 * to those two views so unbind can detach the listeners after the activity's fields are cleared.
 * unbind may run once, and it nulls every field so the activity no longer holds its views.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhang.zukelianmeng.R;

public class ApplyBattleActivity_ViewBinding implements Unbinder {
  private ApplyBattleActivity target;

  /**
   * Kept only so unbind can remove the listener later.
   */
  private View viewIvTitleBar;

  private View viewNextBt;

  @UiThread
  public ApplyBattleActivity_ViewBinding(ApplyBattleActivity target) {
    // With no explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyBattleActivity_ViewBinding(final ApplyBattleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent, and castView throws if
    // the view is not an ImageView. The string names the field and method in that message.
    target.IvTitleBar = Utils.castView(view = Utils.findRequiredView(source, R.id.Iv_titleBar, "field 'IvTitleBar' and method 'onViewClicked'"), R.id.Iv_titleBar, "field 'IvTitleBar'", ImageView.class);
    viewIvTitleBar = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been
    // delivered, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.TvTitleBar = Utils.findRequiredViewAsType(source, R.id.Tv_titleBar, "field 'TvTitleBar'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.rightBt, "field 'rightBt'", Button.class);
    target.gsmcEtx = Utils.findRequiredViewAsType(source, R.id.gsmcEtx, "field 'gsmcEtx'", EditText.class);
    target.lxrEtx = Utils.findRequiredViewAsType(source, R.id.lxrEtx, "field 'lxrEtx'", EditText.class);
    target.lxdhEtx = Utils.findRequiredViewAsType(source, R.id.lxdhEtx, "field 'lxdhEtx'", EditText.class);
    target.jbjgEtx = Utils.findRequiredViewAsType(source, R.id.jbjgEtx, "field 'jbjgEtx'", EditText.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", LinearLayout.class);
    target.nextBt = Utils.castView(view = Utils.findRequiredView(source, R.id.nextBt, "field 'nextBt' and method 'onViewClicked'"), R.id.nextBt, "field 'nextBt'", Button.class);
    viewNextBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyBattleActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.IvTitleBar = null;
    target.TvTitleBar = null;
    target.rightBt = null;
    target.gsmcEtx = null;
    target.lxrEtx = null;
    target.lxdhEtx = null;
    target.jbjgEtx = null;
    target.logo = null;
    target.text = null;
    target.nextBt = null;
    target.layout2 = null;

    // Listeners are removed through the saved view references, because the activity fields were
    // already nulled.
    viewIvTitleBar.setOnClickListener(null);
    viewIvTitleBar = null;
    viewNextBt.setOnClickListener(null);
    viewNextBt = null;
  }
}
