/*
 * Carries one int state, which is set in the constructor and afterwards only read.
 */
package io.dcloud.H599F89E0.event;

public class PhoneStateChangedEvent{
    private int state;

    public PhoneStateChangedEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
