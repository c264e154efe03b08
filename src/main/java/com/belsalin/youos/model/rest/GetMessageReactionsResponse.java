/*
 * Carries reaction data for messages: iteration, pointer, view count, iteration size and a list of
 * reaction counts. These are the same numeric fields GetMessagesResponse has, but without the
 * messages themselves.
 */
package com.belsalin.youos.model.rest;

import java.util.List;

public class GetMessageReactionsResponse {

    private int iteration;
    private int pointer;
    private int viewCount;
    /**
     * Holds boxed Integer elements, and the list itself stays null until set, so callers must
     * check it before iterating.
     */
    private List<Integer> numReactions;
    private int iterationSize;

    public int getIteration() {
        return iteration;
    }

    public void setIteration(int iteration) {
        this.iteration = iteration;
    }

    public int getPointer() {
        return pointer;
    }

    public void setPointer(int pointer) {
        this.pointer = pointer;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public List<Integer> getNumReactions() {
        return numReactions;
    }

    public void setNumReactions(List<Integer> numReactions) {
        this.numReactions = numReactions;
    }

    public int getIterationSize() {
        return iterationSize;
    }

    public void setIterationSize(int iterationSize) {
        this.iterationSize = iterationSize;
    }
}
