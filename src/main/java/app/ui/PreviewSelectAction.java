/*
 * Runs a selection sequence for one MetaPreview when invoked as a kotlin Function0. onSelect gets
 * the preview's id, then onAction gets the preview itself. After that, only when clearOnSelect is
 * true and query has non-whitespace text, visibleState is set to false and onComplete runs. Both
 * branches of invoke carry out this same sequence, so mode has no effect on it.
 */
package app.ui;

import com.sysalin.tv.domain.model.MetaPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class PreviewSelectAction implements Function0 {
    public final int mode;
    public final Function1 onSelect;
    public final MetaPreview preview;
    public final Function1 onAction;
    /**
     * Even when this is true, nothing is cleared unless query is non-null and not blank.
     */
    public final boolean clearOnSelect;
    public final String query;
    public final Function0 onComplete;
    public final h1.k1_2 visibleState;

    public PreviewSelectAction(Function1 function1, MetaPreview metaPreview, Function1 function12, boolean z, String str, Function0 function0, h1.k1_2 mutableState, int i) {
        this.mode = i;
        this.onSelect = function1;
        this.preview = metaPreview;
        this.onAction = function12;
        this.clearOnSelect = z;
        this.query = str;
        this.onComplete = function0;
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MetaPreview metaPreview = this.preview;
                String id = metaPreview.getId();
                this.onSelect.invoke(id);
                this.onAction.invoke(metaPreview);
                // For example, clearOnSelect true with a query of two spaces stops here because
                // the query is blank. The id and preview callbacks have already run by then.
                if (this.clearOnSelect) {
                    String str = this.query;
                    if (str != null && !StringsKt.isBlank(str)) {
                        // The state is written before onComplete, so onComplete already sees
                        // false.
                        this.visibleState.setValue(Boolean.FALSE);
                        this.onComplete.invoke();
                    }
                }
                return Unit.INSTANCE;
            default:
                MetaPreview metaPreview2 = this.preview;
                String id2 = metaPreview2.getId();
                this.onSelect.invoke(id2);
                this.onAction.invoke(metaPreview2);
                if (this.clearOnSelect) {
                    String str2 = this.query;
                    if (str2 != null && !StringsKt.isBlank(str2)) {
                        this.visibleState.setValue(Boolean.FALSE);
                        this.onComplete.invoke();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
