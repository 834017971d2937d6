/*
 * Forwards each key event on a view to the Function3 held in keyHandler, passing key code, action
 * and repeat count, and returns its Boolean.
 */
package app.ui5;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.functions.Function3;

public final class KeyEventListener implements View.OnKeyListener {
    public final h1.k1_2 keyHandler;

    public KeyEventListener(h1.k1_2 keyHandler) {
        this.keyHandler = keyHandler;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // A null result throws NullPointerException on unboxing.
        return (Boolean) ((Function3) keyHandler.getValue()).invoke(keyCode, event.getAction(), event.getRepeatCount());
    }
}
