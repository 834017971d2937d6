/*
 * When invoked with an o_2 value and an int, calls SelectableChip.Heading with the stored view
 * model and retry callback, then returns Unit.INSTANCE. All three branches make the same call, so
 * kind has no effect on behavior.
 */
package app.collections;

import app.state.i_2;
import app.state.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RetryActionHandler implements Function2 {
    public final int kind;

    public final CollectionEditorViewModel repository;

    public final Function0 onRetry;

    /**
     * The third argument i is not stored anywhere. The last argument becomes kind.
     */
    public RetryActionHandler(CollectionEditorViewModel collectionEditorViewModel, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.repository = collectionEditorViewModel;
        this.onRetry = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a Number for the cast to succeed, but its value is
        // discarded.
        o_2 composer = (o_2) obj;
        ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                CollectionEditorViewModel collectionEditorViewModel = this.repository;
                Function0 function0 = this.onRetry;
                // Heading's last argument is i_2.I(1) in every branch.
                int id = i_2.I(1);
                SelectableChip.Heading(collectionEditorViewModel, function0, composer, id);
                break;
            case 1:
                CollectionEditorViewModel collectionEditorViewModel2 = this.repository;
                Function0 function02 = this.onRetry;
                int id2 = i_2.I(1);
                SelectableChip.Heading(collectionEditorViewModel2, function02, composer, id2);
                break;
            default:
                CollectionEditorViewModel collectionEditorViewModel3 = this.repository;
                Function0 function03 = this.onRetry;
                int id3 = i_2.I(1);
                SelectableChip.Heading(collectionEditorViewModel3, function03, composer, id3);
                break;
        }
        // Reached after any branch.
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
