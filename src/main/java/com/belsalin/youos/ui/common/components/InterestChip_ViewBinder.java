/*
 * Lets ButterKnife bind an InterestChip's annotated views by creating an InterestChip_ViewBinding
 * from the target, Finder and source.
 */
package com.belsalin.youos.ui.common.components;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InterestChip_ViewBinder implements ViewBinder<InterestChip> {
    @Override public Unbinder bind(Finder finder, InterestChip target, Object source) {
        return new InterestChip_ViewBinding<>(target, finder, source);
    }
}
