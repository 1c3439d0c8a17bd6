/*
 * Binds the three views of one bookmark row into a BookmarkAdapter.ViewHolder and later clears
 * them. The constructor looks each id up in the row view and assigns the holder's fields, and
 * unbind nulls those fields once.
 */
package com.ixtezo.englishdictionary.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtezo.englishdictionary.R;

public class BookmarkActivity$BookmarkAdapter$ViewHolder_ViewBinding<T extends BookmarkActivity.BookmarkAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BookmarkActivity$BookmarkAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imvEdit = Utils.findRequiredView(source, R.id.imv_edit, "field 'imvEdit'");
    target.imvRemove = Utils.findRequiredView(source, R.id.imv_remove, "field 'imvRemove'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.imvEdit = null;
    target.imvRemove = null;

    this.target = null;
  }
}
