/*
 * Binds LocaleActivity's RecyclerView field to the view with id rv_locales and later releases it.
 * The one-argument constructor searches the window's decor view. unbind clears the reference and
 * may run only once.
 */
package com.talvenor.narrator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LocaleActivity_ViewBinding implements Unbinder {
  private LocaleActivity target;

  @UiThread
  public LocaleActivity_ViewBinding(LocaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocaleActivity_ViewBinding(LocaleActivity target, View source) {
    this.target = target;

    // Throws if source holds no RecyclerView with that id, and names the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_locales, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
