/*
 * Parameterless callback that hands a fixed int index, boxed as Integer, to $onSelect, then calls
 * setValue(null) on a captured h1.k1_2 and returns Unit.INSTANCE. Every classId value runs the
 * same two steps in the same order.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexDismissAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final Function1 $onSelect;
    public final int $index0;
    public final h1.k1_2 $visibleSubtitle$delegate;

    /**
     * Arguments arrive as callback, index, state holder, classId; $index0 is fixed at
     * construction, so every invocation reports the same index.
     */
    public IndexDismissAction(Function1 function1, int index, h1.k1_2 mutableState, int classId) {
        this.classId = classId;
        this.$onSelect = function1;
        this.$index0 = index;
        this.$visibleSubtitle$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Integer.valueOf boxes the index because Function1 takes an Object; the callback
                // runs before the state is cleared, so it can still read the earlier value from
                // that h1.k1_2.
                this.$onSelect.invoke(Integer.valueOf(this.$index0));
                this.$visibleSubtitle$delegate.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.$onSelect.invoke(Integer.valueOf(this.$index0));
                this.$visibleSubtitle$delegate.setValue(null);
                return Unit.INSTANCE;
            case 2:
                this.$onSelect.invoke(Integer.valueOf(this.$index0));
                this.$visibleSubtitle$delegate.setValue(null);
                return Unit.INSTANCE;
            case 3:
                this.$onSelect.invoke(Integer.valueOf(this.$index0));
                this.$visibleSubtitle$delegate.setValue(null);
                return Unit.INSTANCE;
            default:
                this.$onSelect.invoke(Integer.valueOf(this.$index0));
                this.$visibleSubtitle$delegate.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
