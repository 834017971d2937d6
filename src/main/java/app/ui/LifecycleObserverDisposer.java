/*
 * Reverses one registration when dispose is called, with kind fixing both the casts applied to
 * owner and target and the call made on them. Most kinds cast owner to androidx.lifecycle.w_2 and
 * pass target to b on the object its getLifecycle returns. Others call b on an e.c_2 or on the p
 * field of an m5.m_2, remove a listener from an ExoPlayer, a ContinueWatchingItem or a View's
 * ViewTreeObserver, clear a PlayerViewModel field, reset the display mode or reinstall a
 * Window.Callback. A kind whose casts do not match the stored objects throws ClassCastException
 * from dispose. Kinds 2, 9 and 17 share one route, as do 12 and 14, and 15 and the default.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import app.home.LifecycleHandler;
import app.media.DisplayModeSwitcher2;
import app.ui5.PlayerLifecycleObserver;
import app.player.ContinueWatchingItem;
import app.player.PlayerEventListener2;
import app.player.PlayerViewModel;
import app.player.SubtitleLayoutListener;
import app.profile.ui.KeyboardVisibilityListener;
import app.screen.ScreenLifecycleObserver;
import app.search.SearchLifecycleObserver;
import com.sysalin.tv.data.local.FrameRateMatchingMode;

/** Undoes a registration made by a disposable effect; {@code kind} selects which one. */
public final class LifecycleObserverDisposer implements h1.c0_2 {
    /**
     * Selects the branch in dispose. Values 0 to 19 have their own case, and any other value takes
     * the default, which does what case 15 does.
     */
    public final int kind;
    public final Object owner;
    public final Object target;

    /**
     * Parameters come as owner, target, kind, while the fields are declared kind first. A call
     * that swaps owner and target still compiles and fails only when dispose casts them.
     */
    public LifecycleObserverDisposer(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void dispose() {
        int i = this.kind;
        Object obj = this.target;
        Object owner = this.owner;
        switch (i) {
            case 0:
                ((androidx.lifecycle.w_2) owner).getLifecycle().b((DetailsLifecycleObserver) obj);
                return;
            case 1:
                ((androidx.lifecycle.w_2) owner).getLifecycle().b((ContentLifecycleObserver) obj);
                return;
            case 2:
                ((androidx.lifecycle.w_2) owner).getLifecycle().b((LifecycleHandler) obj);
                return;
            case 3:
                ((e.c_2) owner).b((d.h_2) obj);
                return;
            case 4:
                ((e.c_2) owner).b((d.l) obj);
                return;
            case 5:
                ((androidx.lifecycle.w_2) owner).getLifecycle().b((f5.c_2) obj);
                return;
            case 6:
                // The comparison is by reference, so the field is cleared only while it still
                // holds this exact view. A different PlayerView stored after this registration
                // stays in place.
                if (((PlayerViewModel) owner).playerView == (PlayerView) obj) {
                    ((PlayerViewModel) owner).playerView = null;
                }
                return;
            case 7:
                ((ExoPlayer) owner).removeListener((PlayerEventListener2) obj);
                return;
            case 8:
                ((ContinueWatchingItem) owner).removeOnLayoutChangeListener((SubtitleLayoutListener) obj);
                return;
            case 9:
                ((androidx.lifecycle.w_2) owner).getLifecycle().b((LifecycleHandler) obj);
                return;
            case 10:
                Activity activity = (Activity) owner;
                // With a null activity nothing happens, not even the pendingMode reset.
                if (activity != null) {
                    h1.k1_2 mutableState = (h1.k1_2) obj;
                    // The state value decides the cleanup. START_STOP restores the display mode
                    // for the activity, and any other value, null included, only sets the static
                    // pendingMode to null.
                    if (((FrameRateMatchingMode) mutableState.getValue()) == FrameRateMatchingMode.START_STOP) {
                        DisplayModeSwitcher2 displayModeSwitcher2 = DisplayModeSwitcher2.INSTANCE;
                        DisplayModeSwitcher2.restoreDisplayMode(activity);
                    } else {
                        DisplayModeSwitcher2.pendingMode = null;
                    }
                }
                return;
            case 11:
                ((View) owner).getViewTreeObserver().removeOnGlobalLayoutListener((KeyboardVisibilityListener) obj);
                return;
            case 12:
                ((androidx.lifecycle.w_2) owner).getLifecycle().b((f5.b_2) obj);
                return;
            case 13:
                ((androidx.lifecycle.w_2) owner).getLifecycle().b((SearchLifecycleObserver) obj);
                return;
            case 14:
                ((androidx.lifecycle.w_2) owner).getLifecycle().b((f5.b_2) obj);
                return;
            case 15:
                ((androidx.lifecycle.w_2) owner).getLifecycle().b((ScreenLifecycleObserver) obj);
                return;
            case 16:
                ((m5.m_2) owner).p.b((n5.o_2) obj);
                return;
            case 17:
                ((androidx.lifecycle.w_2) owner).getLifecycle().b((LifecycleHandler) obj);
                return;
            case 18:
                ((androidx.lifecycle.w_2) owner).getLifecycle().b((PlayerLifecycleObserver) obj);
                return;
            case 19:
                Window window = (Window) owner;
                // Both window and callback must be non-null. Otherwise the window keeps whatever
                // callback it currently has.
                if (window != null) {
                    Window.Callback callback = (Window.Callback) obj;
                    if (callback != null) {
                        window.setCallback(callback);
                    }
                }
                return;
            default:
                ((androidx.lifecycle.w_2) owner).getLifecycle().b((ScreenLifecycleObserver) obj);
                return;
        }
    }
}
