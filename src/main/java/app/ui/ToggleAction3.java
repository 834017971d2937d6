/*
 * Sets a three-way direction to -1, 1 or 0 and reports it to the view model, with the id from
 * construction choosing which.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.state.IntState;

public final class ToggleAction3 implements Function0 {
    public final int classId;
    public final MetaDetailsViewModel viewModel;
    public final IntState state;

    public ToggleAction3(MetaDetailsViewModel metaDetailsViewModel, IntState intState, int i) {
        this.classId = i;
        this.viewModel = metaDetailsViewModel;
        this.state = intState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Each branch writes the local state before calling onEvent, so the state already
                // holds the new value at that point. Any id other than 0 or 1 resets it to 0.
                this.state.setIntValue(-1);
                this.viewModel.onEvent(new CommentDirectionEvent(-1));
                return Unit.INSTANCE;
            case 1:
                this.state.setIntValue(1);
                this.viewModel.onEvent(new CommentDirectionEvent(1));
                return Unit.INSTANCE;
            default:
                this.state.setIntValue(0);
                this.viewModel.onEvent(ResetDirectionEvent.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
