/*
 * Connects BookmarkActivity's folder list, create-folder button and back button to views in its
 * layout, and clears those references on unbind. A missing id makes the constructor fail with an
 * error naming the field.
 */
package com.ixtezo.englishdictionary.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtezo.englishdictionary.R;

public class BookmarkActivity_ViewBinding<T extends BookmarkActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BookmarkActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.revBookmark = Utils.findRequiredViewAsType(source, R.id.rec_bookmark_folder, "field 'revBookmark'", RecyclerView.class);
    target.tvCreateFolder = Utils.findRequiredView(source, R.id.tv_create_folder, "field 'tvCreateFolder'");
    target.imvBack = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; the first call clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.revBookmark = null;
    target.tvCreateFolder = null;
    target.imvBack = null;

    this.target = null;
  }
}
