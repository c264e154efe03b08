package com.belsalin.youos.ui.common;

import android.support.design.widget.CoordinatorLayout;

import com.github.clans.fab.FloatingActionMenu;

/**
 * A {@link CoordinatorLayout.Behavior} for {@link FloatingActionMenu} without any custom handling.
 */
@Deprecated
public class FloatingActionMenuBehavior extends CoordinatorLayout.Behavior<FloatingActionMenu>{
}
