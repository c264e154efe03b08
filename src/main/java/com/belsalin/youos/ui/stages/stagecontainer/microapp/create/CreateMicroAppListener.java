/*
 * Callback for a creation screen's validity and title changes.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

public interface CreateMicroAppListener {

    void updateValidationStage(boolean isValid);

    void onUpdateTitle(String title);
}
