/*
 * Binds each of the fifteen fields of PracticeAudioFragment (the time views, the radio group and
 * its four buttons, the playback controls, the loading indicator and the title) to the view with
 * the matching ID in the source, and sets them all back to null on unbind.
 */
package com.elrero.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrero.R;

public class PracticeAudioFragment$$ViewBinder<T extends PracticeAudioFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the ID is missing from the source, and castView throws if the view isn't
   * the field's declared type, so the layout must provide all fifteen IDs with matching view
   * types.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time1, "field 'time1'");
    target.time1 = finder.castView(view, R.id.time1, "field 'time1'");
    view = finder.findRequiredView(source, R.id.time2, "field 'time2'");
    target.time2 = finder.castView(view, R.id.time2, "field 'time2'");
    // The radio group and each of its four buttons are bound to their own fields, so the fragment
    // can read the group's selection or reach individual buttons directly.
    view = finder.findRequiredView(source, R.id.radioGroupTextLayout, "field 'mRadioGrp'");
    target.mRadioGrp = finder.castView(view, R.id.radioGroupTextLayout, "field 'mRadioGrp'");
    view = finder.findRequiredView(source, R.id.radioButton1, "field 'r1'");
    target.r1 = finder.castView(view, R.id.radioButton1, "field 'r1'");
    view = finder.findRequiredView(source, R.id.radioButton2, "field 'r2'");
    target.r2 = finder.castView(view, R.id.radioButton2, "field 'r2'");
    view = finder.findRequiredView(source, R.id.radioButton3, "field 'r3'");
    target.r3 = finder.castView(view, R.id.radioButton3, "field 'r3'");
    view = finder.findRequiredView(source, R.id.radioButton4, "field 'r4'");
    target.r4 = finder.castView(view, R.id.radioButton4, "field 'r4'");
    // The submit, stop and reset fields are bound to IDs that name layouts; the field's declared
    // type decides what castView requires.
    view = finder.findRequiredView(source, R.id.submitAudioLayout, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.submitAudioLayout, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.play_pause, "field 'mPlayPause'");
    target.mPlayPause = finder.castView(view, R.id.play_pause, "field 'mPlayPause'");
    view = finder.findRequiredView(source, R.id.stopAudioLayout, "field 'mStop'");
    target.mStop = finder.castView(view, R.id.stopAudioLayout, "field 'mStop'");
    view = finder.findRequiredView(source, R.id.resetAudioLayout, "field 'mReset'");
    target.mReset = finder.castView(view, R.id.resetAudioLayout, "field 'mReset'");
    view = finder.findRequiredView(source, R.id.pause, "field 'mPause'");
    target.mPause = finder.castView(view, R.id.pause, "field 'mPause'");
    view = finder.findRequiredView(source, R.id.audio_animation1, "field 'mAudio1'");
    target.mAudio1 = finder.castView(view, R.id.audio_animation1, "field 'mAudio1'");
    // Lookups search only the given source, so the spin_kit ID used by other fragments' layouts
    // doesn't clash with this one.
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
    view = finder.findRequiredView(source, R.id.AudioTextLayout, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.AudioTextLayout, "field 'mTitle'");
  }

  /**
   * Clears every bound field so the fragment keeps no references to views after unbinding; each
   * field must be bound again before it is used.
   */
  @Override public void unbind(T target) {
    target.time1 = null;
    target.time2 = null;
    target.mRadioGrp = null;
    target.r1 = null;
    target.r2 = null;
    target.r3 = null;
    target.r4 = null;
    target.mSubmit = null;
    target.mPlayPause = null;
    target.mStop = null;
    target.mReset = null;
    target.mPause = null;
    target.mAudio1 = null;
    target.spinKitView = null;
    target.mTitle = null;
  }
}
