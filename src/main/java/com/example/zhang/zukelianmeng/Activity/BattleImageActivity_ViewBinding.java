/*
 * Connects BattleImageActivity's annotated fields to views by id under a root view, with no click
 * listeners, and clears those fields again on unbind. Each lookup throws IllegalStateException if
 * the id is missing or the view has another type.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhang.zukelianmeng.R;

public class BattleImageActivity_ViewBinding implements Unbinder {
  private BattleImageActivity target;

  @UiThread
  public BattleImageActivity_ViewBinding(BattleImageActivity target) {
    // Without an explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BattleImageActivity_ViewBinding(BattleImageActivity target, View source) {
    this.target = target;

    target.IvTitleBar = Utils.findRequiredViewAsType(source, R.id.Iv_titleBar, "field 'IvTitleBar'", ImageView.class);
    target.TvTitleBar = Utils.findRequiredViewAsType(source, R.id.Tv_titleBar, "field 'TvTitleBar'", TextView.class);
    target.rightBt = Utils.findRequiredViewAsType(source, R.id.rightBt, "field 'rightBt'", Button.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", LinearLayout.class);
    target.nextBt = Utils.findRequiredViewAsType(source, R.id.nextBt, "field 'nextBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BattleImageActivity target = this.target;
    // A second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.IvTitleBar = null;
    target.TvTitleBar = null;
    target.rightBt = null;
    target.recycler = null;
    target.text = null;
    target.nextBt = null;
  }
}
