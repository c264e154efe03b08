/*
 * ButterKnife ViewBinder for CommonInterestsFragment: it takes Resources from the source's context
 * and passes everything to CommonInterestsFragment_ViewBinding, whose returned Unbinder later
 * clears the views.
 */
package com.belsalin.youos.ui.mine.profile;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonInterestsFragment_ViewBinder implements ViewBinder<CommonInterestsFragment> {
  @Override
  public Unbinder bind(Finder finder, CommonInterestsFragment target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new CommonInterestsFragment_ViewBinding<>(target, finder, source, res);
  }
}
