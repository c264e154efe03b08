/*
 * Deprecated string constants copied from StageType, so "group", "event" and "one-on-one" stay in
 * step with that enum.
 */
package com.belsalin.youos.model.types;

@Deprecated
public interface TalkStageType {

    String GROUP = StageType.CONTENT_GROUP.getStageType();
    String EVENT = StageType.CONTENT_EVENT.getStageType();
    String ONE_ON_ONE = StageType.ONE_ON_ONE.getStageType();

}
