/*
 * Wraps one state holder and a kind number, and invoke switches on the kind. Most kinds write
 * TRUE, FALSE or null into the holder and return Unit. Kinds 10, 14, 16 and 18 read from the
 * holder instead and return what they find. Those reads cast the held value, so the holder must
 * contain the type that kind expects.
 */
package app.ui;

import app.home.FolderHeader;
import app.home.LabeledItem;
import app.home.NamedItem;
import app.home2.HomeSupportKt;
import app.state.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanStateSetter implements Function0 {
    public final int kind;
    public final MutableState state;

    /**
     * The kind is not checked. Any value outside 0 to 28 falls to the default branch, which writes
     * FALSE.
     */
    public BooleanStateSetter(int kind, MutableState mutableState) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                // The held FolderHeader is returned as is, or null when the holder is empty.
                return (FolderHeader) this.state.getValue();
            case 11:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                // A null label, a null target, or a target that is not a NamedItem all give null
                // instead of a name.
                LabeledItem labeledItem = (LabeledItem) this.state.getValue();
                HomeSupportKt target = labeledItem != null ? labeledItem.target : null;
                NamedItem namedItem = target instanceof NamedItem ? (NamedItem) target : null;
                return namedItem != null ? namedItem.name : null;
            case 15:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                // The held value is unboxed, so a null value throws NullPointerException here.
                return Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue());
            case 17:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 18:
                // The held function is called again on every invoke, and its result is cast to
                // Boolean.
                return (Boolean) ((Function0) this.state.getValue()).invoke();
            case 19:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                // Same write as kinds 0, 3 and 9: the holder becomes FALSE.
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
