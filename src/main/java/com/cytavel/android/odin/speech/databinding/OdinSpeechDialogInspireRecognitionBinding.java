/*
 * Holds typed references to a LinearLayout root and eight child views found in it by id: two
 * ImageViews, four TextViews, a ScrollView and a VoiceCurveView. bind checks every child and
 * either returns a binding with all of them found or throws, so callers never get a partial one.
 * getRoot hands back the same root the binding was built from.
 */
package com.cytavel.android.odin.speech.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.cytavel.android.odin.speech.ui.VoiceCurveView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.speech.R;

public final class OdinSpeechDialogInspireRecognitionBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView ivClose;

  public final ImageView ivKeyboard;

  public final TextView tvHint;

  public final TextView tvSubHint;

  public final ScrollView scrollviewContainer;

  public final TextView tvContent;

  public final VoiceCurveView voiceView;

  public final TextView tvSend;

  /**
   * Stores its arguments without checking them, so only an instance made by bind is known to hold
   * no null view.
   */
  public OdinSpeechDialogInspireRecognitionBinding(LinearLayout rootView, ImageView ivClose, ImageView ivKeyboard, TextView tvHint, TextView tvSubHint, ScrollView scrollviewContainer, TextView tvContent, VoiceCurveView voiceView, TextView tvSend) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivKeyboard = ivKeyboard;
    this.tvHint = tvHint;
    this.tvSubHint = tvSubHint;
    this.scrollviewContainer = scrollviewContainer;
    this.tvContent = tvContent;
    this.voiceView = voiceView;
    this.tvSend = tvSend;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Looks the children up in layout order and stops at the first one absent.
   */
  public static OdinSpeechDialogInspireRecognitionBinding bind(View rootView) {
    // Keeps the id of the lookup in progress, so after a break it names the child that was not
    // found.
    int id;
    missingId: {
      id = R.id.iv_close;
      // findChildViewById searches below rootView, not rootView itself, and finds nothing when
      // rootView is not a ViewGroup, so such a root fails at this first id.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_keyboard;
      ImageView ivKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_sub_hint;
      TextView tvSubHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHint == null) {
        break missingId;
      }

      id = R.id.scrollview_container;
      ScrollView scrollviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.voice_view;
      VoiceCurveView voiceView = ViewBindings.findChildViewById(rootView, id);
      if (voiceView == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other type throws ClassCastException
      // even though every child was found.
      return new OdinSpeechDialogInspireRecognitionBinding((LinearLayout) rootView, ivClose, ivKeyboard, tvHint, tvSubHint, scrollviewContainer, tvContent, voiceView, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as an exception carrying the resource name, never as a null
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
