package app.media;

import app.state.IntState;

/** The shared counter that effects count down when they are disposed (never below zero). */
public abstract class DefaultHolder {
    public static final IntState defaultInstance = new IntState(0);
}
