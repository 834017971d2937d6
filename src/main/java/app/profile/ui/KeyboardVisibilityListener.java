/*
 * Recomputes keyboard visibility on every global layout pass of a view and writes a new
 * KeyboardVisibilityState into a shared mutable state. It combines the window's visible frame,
 * measured against the root view's height, with the root window insets of type 8 when the view has
 * any.
 */
package app.profile.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.state.MutableState;

import graphics.InsetBounds;

import java.util.WeakHashMap;

import kotlin.ranges.RangesKt;

import viewcompat.ViewCompatState;
import viewcompat.ViewInsets;
import viewcompat.WindowInsetsWrapper;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View $view;
    public final Rect $visibleFrame;
    public final MutableState<KeyboardVisibilityState> $keyboardHeightState;

    public KeyboardVisibilityListener(View view, Rect visibleFrame, MutableState<KeyboardVisibilityState> keyboardHeightState) {
        this.$view = view;
        this.$visibleFrame = visibleFrame;
        this.$keyboardHeightState = keyboardHeightState;
    }

    @Override
    public final void onGlobalLayout() {
        // Fills the caller's Rect in place, so one Rect is reused across passes.
        this.$view.getWindowVisibleDisplayFrame(this.$visibleFrame);
        int height = this.$view.getRootView().getHeight();
        // Clamped so that a visible frame taller than the root never gives a negative height.
        int obscuredHeight = RangesKt.coerceAtLeast(height - this.$visibleFrame.height(), 0);
        View view = this.$view;
        // read for its class initialization only
        WeakHashMap viewMap = ViewCompatState.viewMap;
        WindowInsetsWrapper rootWindowInsets = ViewInsets.getRootWindowInsets(view);
        InsetBounds imeInsets = rootWindowInsets != null ? rootWindowInsets.impl.getInsets(8) : null;
        boolean imeVisible = rootWindowInsets != null && rootWindowInsets.impl.isVisible(8);
        // Example: a root height of 1000 gives a threshold of 120, so a 700-pixel visible frame
        // (300 obscured) counts as visible.
        boolean keyboardVisible = imeVisible || obscuredHeight > ((int) (((float) height) * 0.12f));
        MutableState<KeyboardVisibilityState> mutableState = this.$keyboardHeightState;
        // The height prefers the inset bottom when type 8 reports visible, then the obscured
        // height, and is 0 otherwise.
        KeyboardVisibilityState keyboardVisibilityState = new KeyboardVisibilityState(keyboardVisible, imeVisible && imeInsets != null ? imeInsets.bottom : keyboardVisible ? obscuredHeight : 0);
        mutableState.setValue(keyboardVisibilityState);
    }
}
