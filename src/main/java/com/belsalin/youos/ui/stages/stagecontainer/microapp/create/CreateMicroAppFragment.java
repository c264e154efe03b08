/*
 * Operations a micro app creation screen offers: parent or existing stage, edit mode, listener,
 * and saving.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import com.belsalin.youos.model.Stage;

public interface CreateMicroAppFragment {

    void save();

    void setParentStage(Stage parent);

    void setExistingStage(Stage microApp);

    void setCreateMicroAppListener(CreateMicroAppListener listener);

    void setIsEditMode(boolean isEditMode);
}
