/*
 * Carries a list of TalkMessage entries together with iteration, pointer, view count, iteration
 * size, a list of reaction counts and a read-only flag.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.TalkMessage;

import java.util.List;

public class GetMessagesResponse {

    private int iteration;
    /**
     * An int here, while CreateMessageResponse keeps its pointer as a byte, so values outside -128
     * to 127 fit only in this one.
     */
    private int pointer;
    private int viewCount;
    private List<Integer> numReactions;
    private int iterationSize;
    /**
     * Null until set, so a missing list and an empty list are different states for callers.
     */
    private List<TalkMessage> messages;
    /**
     * Primitive, so it reads false whenever it was never set.
     */
    private boolean readOnly;

    public List<TalkMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<TalkMessage> messages) {
        this.messages = messages;
    }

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

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
