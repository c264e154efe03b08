/*
 * Declares a public class with no fields or methods.
 */
package com.belsalin.youos.ui.stages.moment;

public class CreateMomentPresenter  {

}
