package com.belsalin.youos.ui.mine.interests;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view bindings for {@link AddTagListenerFragment} instances.
 */
public final class AddTagListenerFragment_ViewBinder implements ViewBinder<AddTagListenerFragment> {
  /**
   * Bind members of {@code target} to views found in {@code source}. Returns an
   * {@link Unbinder} that undoes all bindings.
   */
  @Override public Unbinder bind(Finder finder, AddTagListenerFragment target, Object source) {
    // Each call creates a new binding. Its unbind clears exactly the fields this binding set on
    // the target.
    return new AddTagListenerFragment_ViewBinding<>(target, finder, source);
  }
}
