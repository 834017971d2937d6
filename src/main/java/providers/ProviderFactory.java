/*
 * Supplies a default value chosen by kind, as CompositionLocal holders such as ProviderHolder use
 * it with kind 0. Most kinds build a fresh object on every invoke, a few return shared constants
 * or null, and the default kind builds a configured OkHttpClient.
 */
package providers;

import app.collections.CollectionFileState;

import app.player2.CatalogRepository;
import app.player2.CodecPatterns;
import app.player2.LibraryListData;
import app.player2.MetaDetailViewModel;

import app.di.LibraryUiState;
import app.di.ProfileBackgroundState;
import app.di.SidebarUi;

import app.state.CompositionLocal;

import app.ui.text.CurveHint;
import app.ui.text.ReconcileContinuation;

import com.sysalin.tv.SysalinApplication;

import app.update.ApkDownloader;

import focus.FocusRequester;

import http.AppComposables;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import logging.AppLogger;

import net.SocketFactoryProvider;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import palette.ColorTokens;
import palette.NodeList;

import ui.compose.ChannelState;
import ui.compose.ColorScheme;
import ui.compose.ConnectivityMonitor;
import ui.compose.HttpMethod2;
import ui.compose.TextStyles;

import app.units.Dp;

public final class ProviderFactory implements Function0 {
    public ProviderFactory(int kind) {
        // Fixed at construction, so every invoke on this instance takes the same branch.
        this.kind = kind;
    }

    public final int kind;

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // Reading the static field forces the holder class to initialize before null is
                // returned; kind 1 does the same.
                CompositionLocal x = ProviderHolder.provider;
                return null;
            case 1:
                CompositionLocal y = CurveHint.local;
                return null;
            case 2:
                return ReconcileContinuation.current;
            case 3:
                CompositionLocal z = MetaDetailViewModel.localHolder;
                // Reads the holder field so its class initializes, then returns the shared
                // defaults.
                return CodecPatterns.defaults;
            case 4:
                // Kinds 4, 5, 7, 8, 9, 12, 13 and 17 create a new instance on every invoke, so
                // callers cannot rely on getting the same object twice.
                return new LibraryListData();
            case 5:
                return new CatalogRepository(0);
            case 6:
                long primary = ColorTokens.primary;
                long onPrimary = ColorTokens.onPrimary;
                // primary is passed twice, as the first and the twentieth argument. Every other
                // slot takes the token of the same name.
                return new ColorScheme(
                        primary,
                        onPrimary,
                        ColorTokens.primaryContainer,
                        ColorTokens.onPrimaryContainer,
                        ColorTokens.inversePrimary,
                        ColorTokens.secondary,
                        ColorTokens.onSecondary,
                        ColorTokens.secondaryContainer,
                        ColorTokens.onSecondaryContainer,
                        ColorTokens.tertiary,
                        ColorTokens.onTertiary,
                        ColorTokens.tertiaryContainer,
                        ColorTokens.onTertiaryContainer,
                        ColorTokens.background,
                        ColorTokens.onBackground,
                        ColorTokens.surface,
                        ColorTokens.onSurface,
                        ColorTokens.surfaceVariant,
                        ColorTokens.onSurfaceVariant,
                        primary,
                        ColorTokens.inverseSurface,
                        ColorTokens.inverseOnSurface,
                        ColorTokens.error,
                        ColorTokens.onError,
                        ColorTokens.errorContainer,
                        ColorTokens.onErrorContainer,
                        ColorTokens.border,
                        ColorTokens.borderVariant,
                        ColorTokens.scrim
                );
            case 7:
                return new ConnectivityMonitor(ChannelState.Closed);
            case 8:
                return new HttpMethod2();
            case 9:
                return new Dp(0);
            case 10:
                // Autoboxed to Boolean.FALSE, the same value that kind 14 returns.
                return false;
            case 11:
                return NodeList.empty;
            case 12:
                return new TextStyles(
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        32767
                );
            case 13:
                // Uses a plain OkHttpClient with the library's defaults, not the tuned client that
                // the default branch builds.
                return new ApkDownloader(new OkHttpClient());
            case 14:
                CompositionLocal sidebar = SidebarUi.LocalSidebarExpanded;
                return Boolean.FALSE;
            case 15:
                // Kinds 15 and 16 return the same shared FocusRequester.initial.
                return FocusRequester.initial;
            case 16:
                return FocusRequester.initial;
            case 17:
                return new ProfileBackgroundState();
            default:
                // Kind 17 is the last explicit case, so 18 and every other kind, negatives
                // included, end up here.
                final AppLogger logger = SysalinApplication.logger;
                Dispatcher dispatcher = new Dispatcher();
                // Caps concurrent asynchronous calls at 32 overall and 16 per host; OkHttp queues
                // any calls beyond these limits.
                dispatcher.setMaxRequests(32);
                dispatcher.setMaxRequestsPerHost(16);
                // Builds a new client on each call, with DNS from CollectionFileState(25) and the
                // shared socket factory. The 4-second connect and 5-second read timeouts apply per
                // step, while the 8-second call timeout bounds the whole call, redirects included.
                // Interceptors run in the order they are added, AppComposables before
                // LibraryUiState, and both plain and cross-scheme redirects are followed.
                return new OkHttpClient.Builder()
                        .dispatcher(dispatcher)
                        .dns(
                                new CollectionFileState(25)
                        )
                        .socketFactory(
                                SocketFactoryProvider.factory
                        )
                        .connectTimeout(4L, TimeUnit.SECONDS)
                        .readTimeout(5L, TimeUnit.SECONDS)
                        .callTimeout(8L, TimeUnit.SECONDS)
                        .addInterceptor(new AppComposables())
                        .addInterceptor(new LibraryUiState())
                        .followRedirects(true)
                        .followSslRedirects(true)
                        .build();
        }
    }
}
