/*
 * Base for the create-micro-app fragments. It holds an optional listener and an edit-mode flag,
 * and it forwards title and validation changes to that listener. When no listener is set, those
 * changes are dropped without effect.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import com.belsalin.youos.ui.common.AbstractFragment;

public abstract class AbstractCreateMicroAppFragment extends AbstractFragment implements CreateMicroAppFragment{

    /**
     * Set through setCreateMicroAppListener and may stay null, so every forward below checks it
     * before calling.
     */
    protected CreateMicroAppListener listener;
    protected boolean isEditMode = false;

    @Override
    public void setCreateMicroAppListener(CreateMicroAppListener listener) {
        this.listener = listener;
    }

    /**
     * Passes an update title notification through to the fragment's listener.
     * @param title - The new title to be updated.
     */
    protected void onUpdateTitle(String title) {
        if (listener != null) {
            listener.onUpdateTitle(title);
        }
    }

    protected void onUpdateValidationState(boolean state) {
        if (listener != null) {
            listener.updateValidationStage(state);
        }
    }

    @Override
    public void setIsEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }
}
