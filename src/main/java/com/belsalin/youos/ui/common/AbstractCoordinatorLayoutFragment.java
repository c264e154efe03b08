package com.belsalin.youos.ui.common;

/**
 * Base for fragments hosted in an activity whose layout is a CoordinatorLayout with an app bar
 * and, optionally, a floating action menu.
 * <p>
 * Each time the fragment resumes, the activity's floating action menu is shown or hidden as
 * {@link #isFloatingActionButtonVisible()} says. Hosts without the menu are left unchanged.
 * </p>
 */
public abstract class AbstractCoordinatorLayoutFragment extends AbstractFragment {

    @Override
    public void onResume() {
        super.onResume();

        // The activity's views are bound in onActivityCreated, which runs before the first resume.
        this.updateFloatingActionButton();
    }
}
