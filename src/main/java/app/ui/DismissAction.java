/*
 * Parameterless callback that passes one captured Video to $onSelect and calls setValue(null) on a
 * captured h1.k1_2, then returns Unit.INSTANCE. classId decides only the order of those two steps:
 * values 0 to 5 call $onSelect first, and any other value clears the state first.
 */
package app.ui;

import com.sysalin.tv.domain.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final Function1 $onSelect;
    public final h1.k1_2 $visibleStream$delegate;
    public final Video $wrapper;

    /**
     * Arguments arrive as callback, Video, state holder, classId; $wrapper keeps the Video that
     * every invocation hands to $onSelect.
     */
    public DismissAction(Function1 function1, Video video, h1.k1_2 mutableState, int classId) {
        this.classId = classId;
        this.$wrapper = video;
        this.$onSelect = function1;
        this.$visibleStream$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // The callback runs before the state is set to null, so anything it reads from
                // that same h1.k1_2 still sees the earlier value.
                this.$onSelect.invoke(this.$wrapper);
                this.$visibleStream$delegate.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.$onSelect.invoke(this.$wrapper);
                this.$visibleStream$delegate.setValue(null);
                return Unit.INSTANCE;
            case 2:
                this.$onSelect.invoke(this.$wrapper);
                this.$visibleStream$delegate.setValue(null);
                return Unit.INSTANCE;
            case 3:
                this.$onSelect.invoke(this.$wrapper);
                this.$visibleStream$delegate.setValue(null);
                return Unit.INSTANCE;
            case 4:
                this.$onSelect.invoke(this.$wrapper);
                this.$visibleStream$delegate.setValue(null);
                return Unit.INSTANCE;
            case 5:
                this.$onSelect.invoke(this.$wrapper);
                this.$visibleStream$delegate.setValue(null);
                return Unit.INSTANCE;
            default:
                // Reversed order: setValue(null) happens first, so a callback that reads the same
                // h1.k1_2 already sees null.
                this.$visibleStream$delegate.setValue(null);
                this.$onSelect.invoke(this.$wrapper);
                return Unit.INSTANCE;
        }
    }
}
