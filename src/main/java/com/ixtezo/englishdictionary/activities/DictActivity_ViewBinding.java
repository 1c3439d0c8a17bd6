/*
 * Fills the fifteen view fields DictActivity uses for search, showing a word and its phonetics,
 * speaking, bookmarking, progress, scrolling and an ad banner, each from its id in the layout.
 * unbind nulls them all. Views read through findRequiredViewAsType get the class the activity
 * declares, and the rest are bound as plain View.
 */
package com.ixtezo.englishdictionary.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ixtezo.englishdictionary.R;

public class DictActivity_ViewBinding<T extends DictActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DictActivity_ViewBinding(T target, View source) {
    this.target = target;

    // When a layout view has the wrong class, the cast fails here at bind time rather than later
    // when the field is used.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.recSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recSearch'", RecyclerView.class);
    target.layoutSearch = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.tvNoResult = Utils.findRequiredView(source, R.id.tv_no_result, "field 'tvNoResult'");
    target.imvSpeech = Utils.findRequiredViewAsType(source, R.id.imv_speech, "field 'imvSpeech'", ImageView.class);
    target.imvClearSearch = Utils.findRequiredViewAsType(source, R.id.imv_clear_search, "field 'imvClearSearch'", ImageView.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvPhonetic = Utils.findRequiredViewAsType(source, R.id.tv_phonetic, "field 'tvPhonetic'", TextView.class);
    target.imvSpeak = Utils.findRequiredView(source, R.id.imv_speak, "field 'imvSpeak'");
    target.imvBack = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // The field btnBookmark is fed from the imv_bookmark id, so renaming either side must keep
    // this pairing.
    target.btnBookmark = Utils.findRequiredView(source, R.id.imv_bookmark, "field 'btnBookmark'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // AdView comes from the Google Mobile Ads library; binding fails here if the layout's adView
    // has another type.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; once it clears target, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.edtSearch = null;
    target.recSearch = null;
    target.layoutSearch = null;
    target.tvNoResult = null;
    target.imvSpeech = null;
    target.imvClearSearch = null;
    target.tvWord = null;
    target.tvPhonetic = null;
    target.imvSpeak = null;
    target.imvBack = null;
    target.progress = null;
    target.btnBookmark = null;
    target.scrollView = null;
    target.adView = null;

    this.target = null;
  }
}
