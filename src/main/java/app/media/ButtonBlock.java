/*
 * Holds one shared r1_2 instance, made with argument 0 when the class loads.
 */
package app.media;

import app.state.r1_2;

public abstract class ButtonBlock {
    public static final r1_2 state = new r1_2(0);
}
