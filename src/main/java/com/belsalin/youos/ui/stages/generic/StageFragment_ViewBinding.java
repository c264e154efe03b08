/*
 * Binding for a StageFragment. The constructor stores the WebView with id webView and the
 * ProgressBar with id web_view_progress_bar, and binding fails if either is missing. unbind clears
 * both fields, then the target, so a second call throws.
 */
package com.belsalin.youos.ui.stages.generic;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class StageFragment_ViewBinding<T extends StageFragment> implements Unbinder {
  protected T target;

  public StageFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.web_view_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.progressBar = null;

    this.target = null;
  }
}
