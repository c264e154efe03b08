/*
 * Returns an iteration number and a pointer for a created message.
 */
package com.belsalin.youos.model.rest;

public class CreateMessageResponse {

    private int iteration;
    /**
     * A byte, so values range only from -128 to 127.
     */
    private byte pointer;

    public int getIteration() {
        return iteration;
    }

    public void setIteration(int iteration) {
        this.iteration = iteration;
    }

    public byte getPointer() {
        return pointer;
    }

    public void setPointer(byte pointer) {
        this.pointer = pointer;
    }
}
