/*
 * Captures the arguments of PlayerUiKt.PlayerSurface so the surface can be composed later through
 * a two-argument content lambda. invoke casts its first argument to Composer and checks that the
 * second is an Integer without using its value. It then forwards every stored field in constructor
 * order.
 */
package app.player;

import androidx.media3.exoplayer.ExoPlayer;

import com.sysalin.tv.data.local.LibassRenderType;
import com.sysalin.tv.data.local.LocalSettingsStore;

import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.modifier.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerScreenContent2 implements Function2 {
    public final ExoPlayer player;
    public final PlayerViewModel viewModel;
    public final boolean isRemote;
    public final boolean isReady;
    public final OriginalMode originalMode;
    public final boolean showControls;
    public final boolean isFullscreen;
    public final boolean showSubtitles;
    public final LibassRenderType renderType;
    public final LocalSettingsStore settingsStore;
    public final float scale;
    public final Function1 onProgress;
    public final Modifier modifier;

    /**
     * The final int is not stored. resizeMode is kept in scale and reaches the surface in that
     * same position.
     */
    public PlayerScreenContent2(ExoPlayer exoPlayer, PlayerViewModel playerViewModel, boolean isRemote, boolean isReady, OriginalMode originalMode, boolean showControls, boolean isFullscreen, boolean showSubtitles, LibassRenderType libassRenderType, LocalSettingsStore localSettingsStore, float resizeMode, Function1 function1, Modifier modifier, int n) {
        this.player = exoPlayer;
        this.viewModel = playerViewModel;
        this.isRemote = isRemote;
        this.isReady = isReady;
        this.originalMode = originalMode;
        this.showControls = showControls;
        this.isFullscreen = isFullscreen;
        this.showSubtitles = showSubtitles;
        this.renderType = libassRenderType;
        this.settingsStore = localSettingsStore;
        this.scale = resizeMode;
        this.onProgress = function1;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        // Fixed flags with bit 0 set are used instead of any caller-supplied value, so the
        // constructor's final int never reaches the surface.
        int n = ComposeRuntime.updateChangedFlags(1);
        PlayerUiKt.PlayerSurface(this.player, this.viewModel, this.isRemote, this.isReady, this.originalMode, this.showControls, this.isFullscreen, this.showSubtitles, this.renderType, this.settingsStore, this.scale, this.onProgress, this.modifier, composer, n);
        return Unit.INSTANCE;
    }
}
