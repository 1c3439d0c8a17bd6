/*
 * Binds BookmarkDetailActivity's word list, back button, title and empty-state view from the
 * layout, casting the list and title to their types. unbind releases all four references and the
 * target.
 */
package com.ixtezo.englishdictionary.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtezo.englishdictionary.R;

public class BookmarkDetailActivity_ViewBinding<T extends BookmarkDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BookmarkDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType checks the view's class and names the field in its error if the
    // lookup or cast fails.
    target.revWordList = Utils.findRequiredViewAsType(source, R.id.rec_word_list, "field 'revWordList'", RecyclerView.class);
    target.imvBack = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNoItems = Utils.findRequiredView(source, R.id.tv_no_items, "field 'tvNoItems'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.revWordList = null;
    target.imvBack = null;
    target.tvTitle = null;
    target.tvNoItems = null;

    this.target = null;
  }
}
