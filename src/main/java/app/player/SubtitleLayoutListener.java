/*
 * On every layout change of the view it is attached to, reads the current OriginalMode from
 * layoutState and passes it to controller.update; the new and old bounds are ignored.
 */
package app.player;

import android.view.View;

public final class SubtitleLayoutListener implements View.OnLayoutChangeListener {
    public final ContinueWatchingItem controller;
    public final h1.k1_2 layoutState;

    public SubtitleLayoutListener(ContinueWatchingItem controller, h1.k1_2 layoutState) {
        this.controller = controller;
        this.layoutState = layoutState;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        OriginalMode primaryCandidate = (OriginalMode) layoutState.getValue();
        controller.update(primaryCandidate);
    }
}
