/*
 * An interface holding only string constants that name stage fields, written as fixed camel-case
 * keys.
 */
package com.belsalin.youos.model.types;

public interface StageFields {

    String DESCRIPTION = "description";
    String POSITION_NAME = "positionName";
    String TITLE = "title";
    String IMAGE = "image";
    String EVENT_DATE_START = "eventDateStart";
    String EVENT_DATE_END = "eventDateEnd";

}
