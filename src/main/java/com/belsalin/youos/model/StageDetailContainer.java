package com.belsalin.youos.model;

/**
 * Implemented by models, which carry the details of a stage.
 *
 */
public interface StageDetailContainer extends StageIdContainer {

	/**
	 * The full stage for the id inherited from StageIdContainer.
	 */
	public Stage getStage();
	
	public void setStage(Stage stage);
	
}
