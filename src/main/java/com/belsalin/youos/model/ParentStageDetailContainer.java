/*
 * Contract for objects that hold a parent Stage alongside its id.
 */
package com.belsalin.youos.model;

public interface ParentStageDetailContainer {

    Stage getParentStage();

    void setParentStage(Stage parentStage);

    String getParentStageId();
}
