/*
 * Fills the fragment's seven view fields from the inflated layout by id, and each lookup fails
 * when its view is missing or, for typed fields, of the wrong class. The constructor must run
 * before the fragment touches any of these views, and unbind nulls them all and then drops the
 * target.
 */
package com.ixtezo.englishdictionary.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtezo.englishdictionary.R;

public class WordOfTheDayFragment_ViewBinding<T extends WordOfTheDayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WordOfTheDayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // root_layout must be a LinearLayout, since the fragment clears it and adds the definition
    // rows to it.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvPhonetic = Utils.findRequiredViewAsType(source, R.id.tv_phonetic, "field 'tvPhonetic'", TextView.class);
    target.imvSpeak = Utils.findRequiredView(source, R.id.imv_speak, "field 'imvSpeak'");
    target.btnBookmark = Utils.findRequiredView(source, R.id.imv_bookmark, "field 'btnBookmark'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the released flag: after one unbind it is null, so a repeat call throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.tvWord = null;
    target.tvPhonetic = null;
    target.imvSpeak = null;
    target.btnBookmark = null;
    target.scrollView = null;
    target.tvDay = null;

    this.target = null;
  }
}
