/*
 * A Participant that stores the r1.s_2 it is given as its Function4 and passes the context to the
 * superclass.
 */
package app.ui4;

import kotlin.jvm.functions.Function4;

import app.ui3.Participant;

public final class FunctionNode extends Participant {
    public final Function4 function;

    public FunctionNode(PrivaViaApi context, r1.s_2 function) {
        super(context);
        this.function = function;
    }
}
