package app.ui;

import app.home.HomeComponents;
import app.state.CompositionLocal;
import app.profile.ui.AddProfileItem;
import androidx.compose.runtime.MutableState;
import app.ui5.ContinueWatchingComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 toggles: if the dialog is visible it is hidden without confirming, otherwise onConfirm
 * runs and the flag is left alone. Every other kind sets the flag true and then confirms. Kinds 2
 * to 4 first read a composition local (the copies name its type LazyStateHolder, TrailerState and
 * BoxAlignment; it is the stand-in's CompositionLocal), which loads the class that holds it.
 */
public final class ToggleStateAction implements Function0 {
    public final int kind;
    public final Function0 $onConfirm;
    public final MutableState $dialogVisible;

    public ToggleStateAction(Function0 onConfirm, MutableState dialogVisible, int kind) {
        this.kind = kind;
        this.$onConfirm = onConfirm;
        this.$dialogVisible = dialogVisible;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The state must hold a non-null Boolean, or this cast and unboxing throw.
                if (((Boolean) this.$dialogVisible.getValue()).booleanValue()) {
                    this.$dialogVisible.setValue(false);
                } else {
                    this.$onConfirm.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                // The flag is set before onConfirm, so the callback sees it already set.
                ItemRowLayout.setFlag(this.$dialogVisible, true);
                this.$onConfirm.invoke();
                return Unit.INSTANCE;
            case 2:
                CompositionLocal homeStateHolder = HomeComponents.stateHolder;
                this.$dialogVisible.setValue(true);
                this.$onConfirm.invoke();
                return Unit.INSTANCE;
            case 3:
                CompositionLocal profileTrailerState = AddProfileItem.trailerState;
                this.$dialogVisible.setValue(true);
                this.$onConfirm.invoke();
                return Unit.INSTANCE;
            default:
                CompositionLocal continueWatchingAlignment = ContinueWatchingComponents.alignment;
                this.$dialogVisible.setValue(true);
                this.$onConfirm.invoke();
                return Unit.INSTANCE;
        }
    }
}
