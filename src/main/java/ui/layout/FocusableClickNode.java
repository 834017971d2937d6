/*
 * Node that reacts to pointer input and focus for a click target. Pointer events and cancellation
 * are forwarded to a SuspendingPointerInput built around a closure over this node. That delegate
 * is registered through addDelegate so it joins the node's delegation. Focus changes only update a
 * flag. The touch area reported for hit testing is widened by
 * ConditionalModifiers.DefaultContentPadding.
 */
package ui.layout;

import kotlin.jvm.functions.Function0;

import app.closures.ClosureLambda;

import app.focus.FocusCleanup;
import app.focus.FocusEventHandler;
import app.focus.FocusStateImpl;

import app.pointer.PointerInputs;
import app.pointer.PointerPass;
import app.pointer.PointerScope;
import app.pointer.SuspendingPointerInput;

import app.unit.Density;

import app.node.GestureEvent;
import app.node.MeasureConstants;
import app.node.Padding;
import app.node.SizeProvider;
import app.node.SizeUtils;
import app.node.ViewHelper;

public final class FocusableClickNode extends GestureEvent implements SizeProvider, FocusEventHandler, FocusCleanup {
    public final SuspendingPointerInput delegate;
    public boolean focused;
    /**
     * Not final, so the click action can be replaced after construction while the same pointer
     * delegate stays in place.
     */
    public Function0 onClick;

    public FocusableClickNode(Function0 onClick) {
        this.onClick = onClick;
        // The closure receives this node, so code running inside the pointer input can reach the
        // current onClick and focused values.
        ClosureLambda closureLambda = new ClosureLambda(this, 2);
        PointerScope pointerScope = PointerInputs.DEFAULT_SCOPE;
        SuspendingPointerInput suspendingPointerInput = new SuspendingPointerInput(null, null, closureLambda);
        addDelegate(suspendingPointerInput);
        this.delegate = suspendingPointerInput;
    }

    @Override
    public final void onFocusChanged(FocusStateImpl focusState) {
        // Overwritten on every focus event, so it mirrors only the latest focus state.
        this.focused = focusState.isFocused();
    }

    // Expands the touch bounds by the default content padding, converted to pixels
    @Override
    public final long boundsExpansion() {
        Padding padding = ConditionalModifiers.DefaultContentPadding;
        Density density = ViewHelper.requireNode(this).density;
        int defaultValue = MeasureConstants.DEFAULT;
        // Each padding side goes through the node's density before packing; at density 2.0 a side
        // of 10 becomes 20 px and a side of 40 becomes 80 px.
        return SizeUtils.packBounds(density.roundToPx(padding.start), density.roundToPx(padding.top), density.roundToPx(padding.end), density.roundToPx(padding.bottom));
    }

    @Override
    public final void cancelInput() {
        this.delegate.cancelInput();
    }

    @Override
    public final void handlePointer(PointerScope pointerScope, PointerPass pointerPass, long bounds) {
        this.delegate.handlePointer(pointerScope, pointerPass, bounds);
    }
}
