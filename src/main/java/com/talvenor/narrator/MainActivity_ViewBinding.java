/*
 * Wires MainActivity's views and click handlers to the inflated layout and later tears that wiring
 * down. The constructor looks up each required view and assigns it to the matching target field.
 * For the phrase field and three buttons, it also installs a listener that forwards to a target
 * method. Those four views are kept in this object, so unbind can remove their listeners after it
 * clears the target's fields. unbind may run only once, and a second call throws.
 */
package com.talvenor.narrator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Held only so that unbind can detach the listeners set on these views, because the target's own
   * fields are nulled before that happens.
   */
  private View etPhraseView;
  private View fabCaptureSpeechView;
  private View fabPlayView;
  private View fabStopView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. castView then checks that the view really is an
    // EditText.
    view = Utils.findRequiredView(source, R.id.et_phrase, "field 'et_phrase' and method 'clearPhrase'");
    target.et_phrase = Utils.castView(view, R.id.et_phrase, "field 'et_phrase'", EditText.class);
    etPhraseView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The returned boolean decides whether the long press is consumed. When it is true, no
        // further long-click handling runs.
        return target.clearPhrase();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_progressBar, "field 'rlProgressBar'", RelativeLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_capture_speech, "field 'fab_capture_speech' and method 'captureSpeech'");
    target.fab_capture_speech = Utils.castView(view, R.id.fab_capture_speech, "field 'fab_capture_speech'", FloatingActionButton.class);
    fabCaptureSpeechView = view;
    // ButterKnife's debouncing listener ignores further clicks on debounced views until the main
    // thread has processed the current one, so rapid taps call captureSpeech once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.captureSpeech();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_play, "field 'fab_play' and method 'play'");
    target.fab_play = Utils.castView(view, R.id.fab_play, "field 'fab_play'", FloatingActionButton.class);
    fabPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_stop, "field 'fab_stop' and method 'stop'");
    target.fab_stop = Utils.castView(view, R.id.fab_stop, "field 'fab_stop'", FloatingActionButton.class);
    fabStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stop();
      }
    });
    target.seekBarSpeechSpeed = Utils.findRequiredViewAsType(source, R.id.seekBarSpeechSpeed, "field 'seekBarSpeechSpeed'", SeekBar.class);
    target.seekBarVolume = Utils.findRequiredViewAsType(source, R.id.seekBarVolume, "field 'seekBarVolume'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind, when target would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phrase = null;
    target.toolbar = null;
    target.adView = null;
    target.rlProgressBar = null;
    target.coordinatorLayout = null;
    target.fab_capture_speech = null;
    target.fab_play = null;
    target.fab_stop = null;
    target.seekBarSpeechSpeed = null;
    target.seekBarVolume = null;

    // Listeners are removed through the stored views rather than the target fields, which were
    // nulled just above.
    etPhraseView.setOnLongClickListener(null);
    etPhraseView = null;
    fabCaptureSpeechView.setOnClickListener(null);
    fabCaptureSpeechView = null;
    fabPlayView.setOnClickListener(null);
    fabPlayView = null;
    fabStopView.setOnClickListener(null);
    fabStopView = null;
  }
}
