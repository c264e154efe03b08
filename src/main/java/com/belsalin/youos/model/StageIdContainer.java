package com.belsalin.youos.model;

/**
 * Implemented by models, which contain an id of a stage.
 *
 */
public interface StageIdContainer {

	/**
	 * Id of the stage this model refers to.
	 */
	public String getStageId();

}
