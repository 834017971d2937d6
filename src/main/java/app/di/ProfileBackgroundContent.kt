/*
 * Builds the root content of MainActivity in two stages held in one class. A mode 0 instance works
 * out a ProfileBackgroundState from the profile's background selection, the repository catalog,
 * the color, URL, key and theme overrides held in k1_2 states, and values saved per profile slot
 * in the "startup_splash" preferences. It then creates a mode 1 instance that carries that state.
 * The mode 1 instance picks a surface color based on whether any trailer player is active and
 * wraps MainScreenContent with the same fields. Mode 0 writes the splash keys color_N, bg_url_N
 * and theme_N back only once profiles are loaded.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences

import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CosmeticEntitlements
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.ProfileBackgroundSelection
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.resolveProfileBackgroundSelection

import app.state.e2_2
import app.state.e3_2
import app.state.k1_2
import app.state.r1_2

import app.activity.ActivityLocals
import app.cosmetics.CosmeticLocals
import app.design.tokens.ThemeColors
import app.design.tokens.ThemeProvider
import app.home.HomeLayoutLocals
import app.home.HomePreviewLocals
import app.media.TrailerLocals
import app.media.TrailerPlayback
import app.theme.AppThemeColors
import app.ui5.CardLocals
import app.ui5.FocusIndications
import app.ui5.NavigationLocals
import app.ui5.NavigationState
import app.ui5.PlaybackLocals

import y2.l1_2

/**
 * Composable content of the main activity. Mode 0 resolves the profile background and provides the
 * composition locals; mode 1 draws the surface that hosts the screen content.
 */
class ProfileBackgroundContent private constructor(
    val mode: Int,
    val activity: MainActivity,
    val enabled: Boolean,
    val uiState: k1_2<*>,
    val context: Context,
    val profileName: String,
    val locale: String,
    val region: String,
    val query: String,
    val sortOrder: String,
    val genre: String,
    val subtitle: String,
    val imageUrl: String,
    val minYear: Int?,
    val maxYear: Int?,
    val searchText: String,
    val discoverLocation: DiscoverLocation,
    val navigator: NavigationState,
    val payload: Any,
    val profileIndexState: k1_2<*>,
    val colorState: k1_2<*>,
    val backgroundUrlState: k1_2<*>,
    val backgroundKeyState: k1_2<*>,
    val themeState: k1_2<*>,
    val trailerState: k1_2<*>,
    val loadingState: k1_2<*>,
    val freshState: k1_2<*>,
    val staleState: k1_2<*>,
    val errorState: k1_2<*>,
    val retryState: k1_2<*>,
    val navigationEnabledState: e3_2<*>,
    val selectedIndexState: r1_2,
    val focusState: k1_2<*>,
    val profile: UserProfile?,
    val startRoute: String,
    val visibilityState: e3_2<*>,
) : Function2<Any?, Any?, Any?> {

    /**
     * Creates a mode 1 instance, with backgroundState stored as payload. Invoke casts it back to
     * ProfileBackgroundState, so this constructor is the only way to get a mode 1 instance whose
     * payload passes that cast.
     */
    constructor(
        activity: MainActivity,
        enabled: Boolean,
        uiState: k1_2<*>,
        context: Context,
        profileName: String,
        locale: String,
        region: String,
        query: String,
        sortOrder: String,
        genre: String,
        subtitle: String,
        imageUrl: String,
        minYear: Int?,
        maxYear: Int?,
        searchText: String,
        discoverLocation: DiscoverLocation,
        navigator: NavigationState,
        backgroundState: ProfileBackgroundState,
        profileIndexState: k1_2<*>,
        colorState: k1_2<*>,
        backgroundUrlState: k1_2<*>,
        backgroundKeyState: k1_2<*>,
        themeState: k1_2<*>,
        trailerState: k1_2<*>,
        loadingState: k1_2<*>,
        freshState: k1_2<*>,
        staleState: k1_2<*>,
        errorState: k1_2<*>,
        retryState: k1_2<*>,
        navigationEnabledState: e3_2<*>,
        selectedIndexState: r1_2,
        focusState: k1_2<*>,
        profile: UserProfile?,
        startRoute: String,
        visibilityState: e3_2<*>,
    ) : this(
        1, activity, enabled, uiState, context, profileName, locale, region, query, sortOrder, genre, subtitle,
        imageUrl, minYear, maxYear, searchText, discoverLocation, navigator, backgroundState, profileIndexState,
        colorState, backgroundUrlState, backgroundKeyState, themeState, trailerState, loadingState, freshState,
        staleState, errorState, retryState, navigationEnabledState, selectedIndexState, focusState, profile,
        startRoute, visibilityState,
    )

    /**
     * Creates a mode 0 instance, with payloadState stored as payload. Invoke never reads it
     * directly and only forwards it into the mode 1 instance it builds.
     */
    constructor(
        profile: UserProfile?,
        activity: MainActivity,
        navigator: NavigationState,
        uiState: k1_2<*>,
        context: Context,
        profileIndexState: k1_2<*>,
        colorState: k1_2<*>,
        backgroundUrlState: k1_2<*>,
        backgroundKeyState: k1_2<*>,
        themeState: k1_2<*>,
        navigationEnabledState: k1_2<*>,
        enabled: Boolean,
        trailerState: k1_2<*>,
        profileName: String,
        locale: String,
        region: String,
        query: String,
        sortOrder: String,
        genre: String,
        subtitle: String,
        imageUrl: String,
        minYear: Int?,
        maxYear: Int?,
        searchText: String,
        discoverLocation: DiscoverLocation,
        loadingState: k1_2<*>,
        freshState: k1_2<*>,
        staleState: k1_2<*>,
        errorState: k1_2<*>,
        retryState: k1_2<*>,
        focusState: k1_2<*>,
        visibilityState: k1_2<*>,
        selectedIndexState: r1_2,
        payloadState: k1_2<*>,
        startRoute: String,
    ) : this(
        0, activity, enabled, uiState, context, profileName, locale, region, query, sortOrder, genre, subtitle,
        imageUrl, minYear, maxYear, searchText, discoverLocation, navigator, payloadState, profileIndexState,
        colorState, backgroundUrlState, backgroundKeyState, themeState, trailerState, loadingState, freshState,
        staleState, errorState, retryState, navigationEnabledState, selectedIndexState, focusState, profile,
        startRoute, visibilityState,
    )

    /**
     * Both branches take the composer from p1 and the change flags from p2, and do their work only
     * when U returns true. Whichever branch runs, the result is Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                // The cast holds because the constructor that sets mode 0 always supplies a k1_2
                // as payload.
                val payloadState = payload as k1_2<*>
                val composer = p1 as h1.o_2
                val changed = p2 as Int
                // shouldExecute is false only when the low two bits of changed equal 2. For
                // example, changed = 6 (binary 110) gives 2 and false, while changed = 3 gives 3
                // and true.
                val shouldExecute = (changed and 3) != 2
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, shouldExecute)) {
                    var indication = composerImpl.j(a0.h_2.a) as a0.e_2
                    // A profile setting that hides focus indication replaces whatever indication
                    // was read with FocusIndications.None.
                    if ((uiState.value as ProfileUiState).hideFocusIndication) {
                        indication = FocusIndications.None
                    }
                    val density = composerImpl.j(l1_2.h) as u3.c_2
                    val densityChanged = composerImpl.f(density)
                    var cachedDensity = composerImpl.R()
                    val empty = h1.n_2.a
                    // cachedDensity is rebuilt when densityChanged is true or when the stored
                    // value is the empty marker h1.n_2.a. The density itself is kept, and the
                    // capped value turns 1.3 into 1.15 while leaving 1.0 unchanged.
                    if (densityChanged || cachedDensity === empty) {
                        // Same density, font scale capped at 1.15
                        cachedDensity = u3.d_2(density.density, density.m0().coerceAtMost(1.15f))
                        composerImpl.o0(cachedDensity)
                    }
                    val cappedDensity = cachedDensity as u3.c_2
                    val entitlements: CosmeticEntitlements = (uiState.value as ProfileUiState).cosmetics.entitlements
                    // selection may be null, Custom or Catalog, and the URL, key and loading flag
                    // below branch on exactly these cases.
                    val selection = resolveProfileBackgroundSelection(profile, entitlements)
                    val repository: ProfileBackgroundRepository = activity.profileBackgroundRepository
                    // catalogState wraps repository.catalog. Its value is cast to a List and
                    // searched by id both for the image URL and for the background key.
                    val catalogState = h1.i_2.d(repository.catalog, composer)
                    var cachedPreferences = composerImpl.R()
                    // The preferences object is fetched only while the stored value is the empty
                    // marker. Otherwise the stored object is cast and used. Mode 0 here is
                    // Context.MODE_PRIVATE.
                    if (cachedPreferences === empty) {
                        cachedPreferences = context.getSharedPreferences("startup_splash", 0)
                        composerImpl.o0(cachedPreferences)
                    }
                    val preferences = cachedPreferences as SharedPreferences
                    // canCacheSplash gates every preference write below. While profiles are still
                    // loading or no profile is active, saved values are only read, never changed.
                    val canCacheSplash = (uiState.value as ProfileUiState).activeProfile != null &&
                        (uiState.value as ProfileUiState).profilesLoaded
                    val catalog = catalogState.value as List<*>
                    val profileIndex = (profileIndexState.value as Number).toInt()
                    val overrideColor = colorState.value as String?
                    val overrideBackgroundUrl = backgroundUrlState.value as String?
                    val overrideBackgroundKey = backgroundKeyState.value as String?
                    val overrideTheme = themeState.value as AppTheme?
                    val currentTheme = (uiState.value as ProfileUiState).appTheme
                    // The checks are joined with or rather than ||, so every operand is evaluated
                    // and each comparison call runs on every pass whatever the earlier ones
                    // returned.
                    val selectionChanged = composerImpl.f(selection) or composerImpl.f(catalog) or composerImpl.f(profile)
                    val inputsChanged = composerImpl.d(profileIndex) or selectionChanged or
                        composerImpl.f(overrideColor) or composerImpl.f(overrideBackgroundUrl) or
                        // A null theme override is compared as -1, which cannot equal any ordinal,
                        // so switching between no override and the first theme still counts as a
                        // change.
                        composerImpl.f(overrideBackgroundKey) or composerImpl.d(overrideTheme?.ordinal ?: -1) or
                        composerImpl.g(canCacheSplash)
                    val anyChanged = composerImpl.d(currentTheme.ordinal) or inputsChanged
                    var cachedBackground = composerImpl.R()
                    // The whole background is recomputed only when some input changed or nothing
                    // is stored yet. Otherwise the previous ProfileBackgroundState is reused and
                    // no preference is read or written.
                    if (anyChanged || cachedBackground === empty) {
                        val isCustom = selection is ProfileBackgroundSelection.Custom
                        var url: String? = if (isCustom) {
                            (selection as ProfileBackgroundSelection.Custom).url
                        } else if (selection is ProfileBackgroundSelection.Catalog) {
                            // The lookup gives null when the catalog has no item with the selected
                            // id, for example before it has loaded. The URL then falls back to the
                            // saved one.
                            val item = (catalogState.value as List<*>).firstOrNull {
                                (it as ProfileBackgroundCatalogItem).id == selection.id
                            } as ProfileBackgroundCatalogItem?
                            item?.imageFile?.toURI()?.toString()
                        } else {
                            null
                        }
                        var avatarColorHex: String? = profile?.avatarColorHex

                        // Remember the splash appearance per profile slot for the next start
                        if (canCacheSplash && avatarColorHex != null) {
                            // For profile slot 2 with a color of "#3366FF", this stores "#3366FF"
                            // under color_2.
                            preferences.edit()
                                .putString("color_" + (profileIndexState.value as Number).toInt(), avatarColorHex)
                                .apply()
                        }
                        // A known URL is saved for the slot. A loaded profile with no selection
                        // has its saved URL removed, so an old background is not shown for it on
                        // the next start.
                        if (canCacheSplash && url != null) {
                            preferences.edit().putString("bg_url_" + (profileIndexState.value as Number).toInt(), url)
                                .apply()
                        } else if (canCacheSplash && selection == null && profile != null) {
                            preferences.edit().remove("bg_url_" + (profileIndexState.value as Number).toInt()).apply()
                        }
                        val stateTheme = (uiState.value as ProfileUiState).appTheme
                        // WHITE is never stored. A slot 0 profile on WHITE removes theme_0, and a
                        // missing key later reads back as WHITE.
                        if (canCacheSplash && stateTheme != AppTheme.WHITE) {
                            preferences.edit()
                                .putString("theme_" + (profileIndexState.value as Number).toInt(), stateTheme.name)
                                .apply()
                        } else if (canCacheSplash) {
                            preferences.edit().remove("theme_" + (profileIndexState.value as Number).toInt()).apply()
                        }

                        // Only colorState decides whether overrides apply. When it is set, the URL
                        // and key come from their own override states even if those are null.
                        val hasOverride = (colorState.value as String?) != null
                        val cachedColor = if (avatarColorHex == null && !hasOverride) {
                            preferences.getString("color_" + (profileIndexState.value as Number).toInt(), null)
                        } else {
                            null
                        }
                        // The saved URL is consulted only when no URL was resolved and no override
                        // applies. When profiles are loaded, the selection must also be non-null,
                        // so a profile with no background never picks up a stale saved URL.
                        val cachedUrl = if (url == null && !hasOverride && (!canCacheSplash || selection != null)) {
                            preferences.getString("bg_url_" + (profileIndexState.value as Number).toInt(), null)
                        } else {
                            null
                        }
                        // With an override, its URL replaces the resolved one outright, even when
                        // the override URL is null.
                        if (hasOverride) {
                            url = backgroundUrlState.value as String?
                        } else if (url == null) {
                            url = cachedUrl
                        }
                        // A catalog background whose image is not available yet
                        val isCatalogLoading = !hasOverride && url == null &&
                            selection is ProfileBackgroundSelection.Catalog
                        // Theme precedence: first the themeState override, then the live profile
                        // theme once canCacheSplash is true, then the saved theme_N name, and
                        // finally WHITE.
                        var theme = themeState.value as AppTheme?
                        if (theme == null) {
                            val savedTheme = if (canCacheSplash) stateTheme else null
                            if (savedTheme == null) {
                                val themeName = preferences.getString(
                                    "theme_" + (profileIndexState.value as Number).toInt(),
                                    null,
                                )
                                theme = if (themeName != null) {
                                    // A saved name that matches no AppTheme entry gives null here
                                    // and so ends up as WHITE.
                                    AppTheme.entries.firstOrNull { it.name == themeName }
                                } else {
                                    null
                                }
                                if (theme == null) {
                                    theme = AppTheme.WHITE
                                }
                            } else {
                                theme = savedTheme
                            }
                        }
                        // The color follows the same order as the URL: override first, then the
                        // profile's own color, then the color saved for the slot.
                        if (hasOverride) {
                            avatarColorHex = colorState.value as String?
                        } else if (avatarColorHex == null) {
                            avatarColorHex = cachedColor
                        }
                        // A catalog item with id "forest" and assetVersion 3 gives the key
                        // "profile-background-forest-v3". A Custom selection uses its URL after
                        // the custom prefix, and no selection gives null.
                        val backgroundKey: String? = if (hasOverride) {
                            backgroundKeyState.value as String?
                        } else if (selection is ProfileBackgroundSelection.Catalog) {
                            val item = (catalogState.value as List<*>).firstOrNull {
                                (it as ProfileBackgroundCatalogItem).id == selection.id
                            } as ProfileBackgroundCatalogItem?
                            if (item != null) {
                                "profile-background-" + item.id + "-v" + item.assetVersion
                            } else {
                                null
                            }
                        } else if (isCustom) {
                            "custom-profile-background-" + (selection as ProfileBackgroundSelection.Custom).url
                        } else {
                            // A selection that is neither Custom nor Catalog reaches this branch
                            // and throws, so a new selection type must get its own key case here.
                            if (selection != null) {
                                throw NoWhenBranchMatchedException()
                            }
                            null
                        }
                        // The splash color is taken from the resolved theme, not from
                        // currentTheme, so overrides and saved themes affect it too.
                        val splashColor = AppThemeColors.splashColorOf(theme)
                        // isCatalogLoading is true only when a Catalog selection ended with no URL
                        // from the catalog, the override or the saved value.
                        cachedBackground = ProfileBackgroundState(avatarColorHex, url, backgroundKey, isCatalogLoading, splashColor)
                        composerImpl.o0(cachedBackground)
                    }
                    // This is the single state object passed on both through providedValues and
                    // into the mode 1 content.
                    val backgroundState = cachedBackground as ProfileBackgroundState
                    val densityValue: e2_2 = l1_2.h.a(cappedDensity)
                    val indicationValue: e2_2 = a0.h_2.a.a(indication)
                    val homeLayoutValue: e2_2 = HomeLayoutLocals.LocalHomeLayout.a((uiState.value as ProfileUiState).homeLayout)
                    val homePreviewValue: e2_2 = HomePreviewLocals.LocalHomePreview.a(false)
                    val cardSettingsValue: e2_2 = CardLocals.LocalCardSettings.a((uiState.value as ProfileUiState).cardSettings)
                    val playbackSettingsValue: e2_2 =
                        PlaybackLocals.LocalPlaybackSettings.a((uiState.value as ProfileUiState).playbackSettings)
                    val subtitleSettingsValue: e2_2 =
                        PlaybackLocals.LocalSubtitleSettings.a((uiState.value as ProfileUiState).subtitleSettings)
                    val cosmeticsValue: e2_2 = CosmeticLocals.LocalCosmetics.a((uiState.value as ProfileUiState).cosmetics)
                    val activityServicesValue: e2_2 = ActivityLocals.LocalActivityServices.a(activity.activityServices)
                    val trailerPlayerPool = activity.trailerPlayerPool
                    val providedValues = arrayOf(
                        densityValue,
                        indicationValue,
                        homeLayoutValue,
                        homePreviewValue,
                        cardSettingsValue,
                        playbackSettingsValue,
                        subtitleSettingsValue,
                        cosmeticsValue,
                        activityServicesValue,
                        TrailerLocals.LocalTrailerPlayerPool.a(trailerPlayerPool),
                        ProfileBackgroundLocals.LocalProfileBackground.a(backgroundState),
                        NavigationLocals.LocalNavigationState.a(navigator),
                        NavigationLocals.LocalNavigationEnabled.a(navigationEnabledState.value as Boolean),
                    )
                    // Passing backgroundState in the position of a ProfileBackgroundState
                    // parameter selects the mode 1 constructor. The result is an instance whose
                    // payload is this computed state.
                    val content = ProfileBackgroundContent(
                        activity, enabled, trailerState, context, profileName, locale, region, query, sortOrder,
                        genre, subtitle, imageUrl, minYear, maxYear, searchText, discoverLocation, navigator,
                        backgroundState, loadingState, freshState, staleState, errorState, retryState, focusState,
                        colorState, backgroundUrlState, backgroundKeyState, themeState, uiState, visibilityState,
                        selectedIndexState, payloadState, profile, startRoute, navigationEnabledState,
                    )
                    // The thirteen values in providedValues are passed together with the wrapped
                    // mode 1 content, so that content is composed with the capped density,
                    // indication, settings, background and navigation values set here.
                    h1.i_2.b(providedValues, r1.x_2.d(1353402209, content, composer), composer, 56)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                // The cast holds because the constructor that sets mode 1 always supplies a
                // ProfileBackgroundState as payload.
                val backgroundState = payload as ProfileBackgroundState
                val composer = p1 as h1.o_2
                val changed = p2 as Int
                val shouldExecute = (changed and 3) != 2
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, shouldExecute)) {
                    // The trailer count is read on each pass, so the surface color changes as soon
                    // as the count crosses zero.
                    val hasActiveTrailers = TrailerPlayback.activePlayerCount() > 0
                    val modifier = androidx.compose.foundation.layout.b_2.d(x1.n_2.b, 1.0f)
                    // Transparent surface while trailers are playing behind it
                    val surfaceColor = if (hasActiveTrailers) {
                        // Each color branch runs between its own d0 key and p(false), so the two
                        // branches are bracketed separately.
                        composerImpl.d0(-1947424008)
                        composerImpl.p(false)
                        e2.z_2.k
                    } else {
                        composerImpl.d0(-1947345299)
                        // Without active trailers, the surface uses the background color from the
                        // palette in ThemeProvider.LocalPalette.
                        val background = (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).background
                        composerImpl.p(false)
                        background
                    }
                    // colors is built from the chosen surface color and a value derived from the
                    // same palette background.
                    val colors = y5.g1_2.a(
                        surfaceColor,
                        y5.b0.a((composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).background, composer),
                        composer,
                        0,
                        0,
                    )
                    // MainScreenContent receives this instance's fields unchanged, including the
                    // background state carried as payload.
                    val content = r1.x_2.d(
                        2096173094,
                        MainScreenContent(
                            activity, enabled, uiState, context, profileName, locale, region, query, sortOrder,
                            genre, subtitle, imageUrl, minYear, maxYear, searchText, discoverLocation, navigator,
                            backgroundState, profileIndexState, colorState, backgroundUrlState, backgroundKeyState,
                            themeState, trailerState, loadingState, freshState, staleState, errorState, retryState,
                            navigationEnabledState, selectedIndexState, focusState, profile, startRoute,
                            visibilityState,
                        ),
                        composer,
                    )
                    // The surface gets the modifier built with 1.0f, the colors and the wrapped
                    // MainScreenContent as its content.
                    y5.i1_2.i(modifier, e2.g0_2.b, colors, null, content, composer, 50)
                } else {
                    composerImpl.X()
                }
            }
        }
        return Unit
    }
}
