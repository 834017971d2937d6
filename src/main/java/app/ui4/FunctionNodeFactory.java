/*
 * Factory that keeps a context and an r1.s_2 spec and builds FunctionNode instances from them,
 * passing the context and node name to AddonsViewModel.
 */
package app.ui4;

import app.ui3.AddonsViewModel;
import app.ui3.Participant;

public final class FunctionNodeFactory extends AddonsViewModel {
    public final PrivaViaApi context;
    public final r1.s_2 spec;

    public FunctionNodeFactory(PrivaViaApi context, String nodeName, r1.s_2 spec) {
        super(context, nodeName);
        this.context = context;
        this.spec = spec;
    }

    @Override
    public final Participant createNode() {
        // Each call builds a new FunctionNode from the same stored context and spec.
        return new FunctionNode(this.context, this.spec);
    }

    @Override
    public final Participant getNode() {
        // The cast throws ClassCastException if the superclass returns a Participant that is not a
        // FunctionNode.
        return (FunctionNode) super.getNode();
    }
}
