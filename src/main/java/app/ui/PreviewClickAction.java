/*
 * Passes one stored MetaPreview to one stored Function1 each time it is invoked as a kotlin
 * Function0, returning Unit.INSTANCE.
 */
package app.ui;

import com.sysalin.tv.domain.model.MetaPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PreviewClickAction implements Function0 {
    /**
     * Every value, 0 to 7 or any other, leads to the same onClick call, so mode does not alter
     * what happens.
     */
    public final int mode;
    public final Function1 onClick;
    public final MetaPreview preview;

    public PreviewClickAction(Function1 function1, MetaPreview metaPreview, int i) {
        this.mode = i;
        this.onClick = function1;
        this.preview = metaPreview;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The callback's return value is discarded, and any exception it throws propagates
                // out of invoke.
                this.onClick.invoke(this.preview);
                return Unit.INSTANCE;
            case 1:
                this.onClick.invoke(this.preview);
                return Unit.INSTANCE;
            case 2:
                this.onClick.invoke(this.preview);
                return Unit.INSTANCE;
            case 3:
                this.onClick.invoke(this.preview);
                return Unit.INSTANCE;
            case 4:
                this.onClick.invoke(this.preview);
                return Unit.INSTANCE;
            case 5:
                this.onClick.invoke(this.preview);
                return Unit.INSTANCE;
            case 6:
                this.onClick.invoke(this.preview);
                return Unit.INSTANCE;
            case 7:
                this.onClick.invoke(this.preview);
                return Unit.INSTANCE;
            default:
                this.onClick.invoke(this.preview);
                return Unit.INSTANCE;
        }
    }
}
