/*
 * Connects one bookmark folder row to its ViewHolder. The constructor finds the title text, check
 * box, edit icon and remove icon in the row view by id and stores them in the holder's fields,
 * failing if an id is missing or has the wrong type. unbind clears those fields and may run only
 * once.
 */
package com.ixtezo.englishdictionary.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtezo.englishdictionary.R;

public class WordOfTheDayFragment$BookmarkAdapter$ViewHolder_ViewBinding<T extends WordOfTheDayFragment.BookmarkAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WordOfTheDayFragment$BookmarkAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cbBookmark = Utils.findRequiredViewAsType(source, R.id.cb_bookmark, "field 'cbBookmark'", CheckBox.class);
    target.imvEdit = Utils.findRequiredView(source, R.id.imv_edit, "field 'imvEdit'");
    target.imvRemove = Utils.findRequiredView(source, R.id.imv_remove, "field 'imvRemove'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.cbBookmark = null;
    target.imvEdit = null;
    target.imvRemove = null;

    this.target = null;
  }
}
