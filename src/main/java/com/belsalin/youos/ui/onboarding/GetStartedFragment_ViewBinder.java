/*
 * Lets ButterKnife bind a GetStartedFragment by creating a GetStartedFragment_ViewBinding from the
 * target, finder and source, and returning it as the Unbinder.
 */
package com.belsalin.youos.ui.onboarding;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GetStartedFragment_ViewBinder implements ViewBinder<GetStartedFragment> {
    @Override public Unbinder bind(final Finder finder, final GetStartedFragment target, Object source) {
        return new GetStartedFragment_ViewBinding<>(target, finder, source);
    }
}
