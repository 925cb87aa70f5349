/*
 * Binds the five row views of a BattleListHolder to its fields and clears them again on unbind.
 * The constructor looks up each view by id in the source view and casts it to the field's type.
 * The unbind method may run only once, and a second call throws. The holder's own constructor
 * creates this object through ButterKnife.bind.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhang.zukelianmeng.R;

public class BattleListActivity$BattleListHolder_ViewBinding implements Unbinder {
  private BattleListActivity.BattleListHolder target;

  @UiThread
  public BattleListActivity$BattleListHolder_ViewBinding(BattleListActivity.BattleListHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the given
    // class. The quoted field name appears in that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BattleListActivity.BattleListHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.info = null;
    target.time = null;
    target.layout = null;
  }
}
