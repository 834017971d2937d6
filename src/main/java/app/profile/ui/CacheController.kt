package app.profile.ui

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.edit.profileEditorSave
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.AppearancePreferences
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.ProfileBackgroundSelection
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import profile.ProfileManager

/**
 * The profile selection and management screen's view model (ProfileScreen): the profiles, which
 * one is active and which are locked, each profile's theme, the avatar and background catalogs,
 * and choosing, creating, editing, locking and deleting profiles through [ProfileManager].
 */
class CacheController(
    override val profileManager: ProfileManager,
    val avatarRepository: AvatarRepository,
    private val profileBackgroundRepository: ProfileBackgroundRepository,
    private val settingsStoreFactory: SettingsStoreFactory,
    /** The profile settings' sync service that a new profile's copied setup goes through. */
    val authController: app.sync.AuthController,
    /** The account's sync of a profile that was switched to (the app's ProfileSyncScope). */
    override val syncService: app.sync.ProfileSyncScope,
    /** The player settings store, where a pick is kept (SuspendWork kind 0). */
    override val store: com.sysalin.tv.data.local.PlaybackKeys,
) : ViewModel(), startup.ProfileSwitcher, startup.ProfileSwitcher.SyncRepository, sync.ProfileSyncController,
    app.ui.settings.ProfileSwitchViewModel, app.ui.settings.StoredProfileRepository {
    val profiles: StateFlow<List<UserProfile>> = profileManager.profiles
    val activeProfileId: StateFlow<Int> = profileManager.activeProfileId
    val lockedProfileIds: StateFlow<Set<Int>> = profileManager.lockedProfileIds
    /** The avatars to pick from: the account backend's catalog, which a signed-out app does not get. */
    val avatarItems = MutableStateFlow<List<AvatarCatalogItem>>(emptyList())
    val avatarCatalog: StateFlow<List<AvatarCatalogItem>> = avatarItems
    val backgroundCatalog = profileBackgroundRepository.catalog
    /** Loads a background's catalog (CatalogSelectionLoader), while the background picker is open. */
    val catalogBackgroundLoader get() = profileBackgroundRepository
    val isBackgroundPickerActive = MutableStateFlow(false)
    /** The background that the open picker shows; its catalog loads while the picker is open (SelectionCollector). */
    val selectionState = MutableStateFlow<ProfileBackgroundSelection?>(null)
    val isSavingProfile = MutableStateFlow(false)
    val isUpdatingProfile = MutableStateFlow(false)
    val isPinUpdating = MutableStateFlow(false)
    val isLoading = MutableStateFlow(false)
    /** Whether this screen's cache load has been started (LazyScreenLambda kind 4 starts it once). */
    var startedInThisContext = false

    /** Where a profile's PIN is checked (CreditsFetcher kind 3, while [isLoading]). */
    val repository get() = profileManager

    /** Where the profiles' PIN states come from (SyncCoroutine kind 2), and where they are kept; a switch loads through it. */
    override val syncRepository: CacheController get() = this

    /** Makes [profileId] the active profile through the first commit's app.home.BackgroundTask kind 4. */
    fun switchProfile(profileId: Int) {
        viewModelScope.launch { app.home.BackgroundTask(4, this@CacheController, profileId)(null) }
    }

    /**
     * A switched-to profile: the first commit's SuspendWork kind 0 keeps the pick and reloads the profile's settings as the
     * account keeps them (kind 7, while signed in) in the sync manager's scope; the themes follow the store's changes.
     */
    override suspend fun loadForProfile(profileId: Int) {
        app.ui.settings.SuspendWork(0, this, profiles.value.firstOrNull { it.id == profileId }?.let { profile.ProfileSelection(it.id, it.name) })(null)
    }

    override val syncManager: profile.ProfileSyncManager get() = syncService
    override val profileRepository: CacheController get() = this

    /** Saves an edited profile (SuspendWork kind 1). */
    override suspend fun save(profile: UserProfile) = profileManager.updateProfile(profile)

    /** The profiles' themes again, the switched-to profile's pulled one among them. */
    override suspend fun refresh() = loadProfileThemes(profiles.value)

    /** The rest of the switched-to profile's account sync, half a second later (BackgroundTask kind 5). */
    override fun onProfileSwitched() {
        val profileId = activeProfileId.value
        viewModelScope.launch { runCatching { app.home.BackgroundTask(5, this@CacheController, profileId)(null) } }
    }
    val catalogKeys by lazy { com.sysalin.tv.data.local.CatalogKeys(com.sysalin.tv.data.local.ListPreferences(settingsStoreFactory).dataStore) }

    /**
     * A locked profile chosen with its PIN (SyncCoroutine's updateLibrary): the right PIN switches to it as any pick does
     * (BackgroundTask kind 4; its id is the result); a blank PIN gives SearchResultEmpty, a wrong one SearchResultFailure.
     */
    suspend fun runSyncOnIo(profileId: Int, pin: String, name: String): Any = when {
        pin.isBlank() -> app.sync.SearchResultEmpty
        !profileManager.verifyPin(profileId, pin) -> app.sync.SearchResultFailure(name)
        else -> profileId.also { app.home.BackgroundTask(4, this, it)(null) }
    }

    /** The profiles whose last PIN entry failed (updateLibrary sets it), for the prompt to tell. */
    val pinFailedIds = MutableStateFlow<Set<Int>>(emptySet())
    val localStore: CacheController get() = this
    fun setStatus(profileId: Int, failed: Boolean) { pinFailedIds.value = if (failed) pinFailedIds.value + profileId else pinFailedIds.value - profileId }

    /** Each profile's PIN state: whether it asks for its PIN. */
    suspend fun fetchPinStates(): Result<Map<Int, Boolean>> = runCatching { profiles.value.associate { it.id to (it.id in lockedProfileIds.value) } }

    /** The screen's load requests (MultiTaskLambda kind 15 handles the latest one); no built screen sends one yet. */
    val requests = kotlinx.coroutines.flow.MutableSharedFlow<Any?>()

    /** Asks the screen to dim the profile list; switching profiles here is immediate, so it stays off. */
    val overlayRequested = MutableStateFlow(false)

    /** Each profile's theme, as its appearance settings store keeps it. */
    val profileThemes = MutableStateFlow<Map<Int, AppTheme>>(emptyMap())

    /** The profile ids whose save finished and that the screen has not closed its editor for yet. */
    private val savedProfileIds = mutableSetOf<Int>()

    init {
        viewModelScope.launch { profiles.collect { loadProfileThemes(it) } }
        viewModelScope.launch { authController.eventBus.events.collect { loadProfileThemes(profiles.value) } }
        viewModelScope.launch { SelectionCollector(this@CacheController, 0).run() }
        viewModelScope.launch { SelectionCollector(this@CacheController, 1).run() }
    }

    private suspend fun loadProfileThemes(list: List<UserProfile>) {
        val key = stringPreferencesKey("app_theme")
        profileThemes.value = list.mapNotNull { profile ->
            val name = settingsStoreFactory.dataStore(profile.id, AppearancePreferences.STORE_NAME).data.first()[key]
            AppTheme.entries.firstOrNull { it.name == name }?.let { profile.id to it }
        }.toMap()
    }

    /**
     * Chooses [profile]: a locked profile asks for its PIN first ([onError] with the lock message;
     * the PIN prompt's [verifyPin] then unlocks it), any other becomes the active one at once.
     */
    fun selectProfile(
        profile: UserProfile,
        onSelected: () -> Unit,
        onAddProfile: () -> Unit,
        onEditProfile: () -> Unit,
        onError: (Int) -> Unit,
    ) {
        if (profile.id in lockedProfileIds.value) {
            onError(R.string.profile_pin_locked)
            return
        }
        switchProfile(profile.id)
        onSelected()
    }

    /**
     * Adds a profile; with [copyFromProfileId] it starts with that profile's settings. The result
     * tells whether the copy, if one was asked for, succeeded.
     */
    fun createProfile(
        name: String,
        colorHex: String,
        avatarId: String?,
        copyFromProfileId: Int?,
        copyAllSettings: Boolean,
        onResult: (ProfileCreateResult) -> Unit,
    ) {
        viewModelScope.launch { profileEditorSave(this@CacheController, name, colorHex, avatarId, copyFromProfileId, onResult, copyAllSettings) }
    }

    /** Saves an edited profile (name, avatar, background); the editor closes once it is saved. */
    fun saveProfile(profile: UserProfile) {
        viewModelScope.launch {
            isSavingProfile.value = true
            app.ui.settings.SuspendWork(1, this@CacheController, profile)(null)
            savedProfileIds += profile.id
            isSavingProfile.value = false
        }
    }

    /** True once, after the profile's save finished. */
    fun consumeProfileSaved(profileId: Int): Boolean = savedProfileIds.remove(profileId)

    /** Deletes the profile and its files (the first commit's app.home.BackgroundTask, its last kind). */
    fun deleteProfile(profileId: Int) {
        viewModelScope.launch { app.home.BackgroundTask(10, profileManager, profileId)(null) }
    }

    /** Sets or removes a profile's PIN; [onResult] gets null once saved, else the error's string. */
    fun updatePin(profile: UserProfile, currentPin: String?, newPin: String?, onResult: (Int?) -> Unit) {
        viewModelScope.launch {
            isPinUpdating.value = true
            val error = profileManager.updatePin(profile.id, currentPin, newPin)
            isPinUpdating.value = false
            onResult(error)
        }
    }

    fun prefetchBackground(backgroundId: String) {
        profileBackgroundRepository.loadSelectedAndPreload(backgroundId)
    }

    /** A PIN check runs (a PIN prompt's submit waits for it). */
    val isVerifying = MutableStateFlow(false)

    /** Checks [pin] for the profile and hands [onResult] the result as the backend's verify result (SimklCollector variant 2). */
    @Suppress("UNCHECKED_CAST")
    fun verifyPin(pin: String, profileId: Int, onResult: Function1<*, *>) {
        isVerifying.value = true
        val result = runCatching { com.sysalin.tv.data.remote.supabase.SupabaseProfilePinVerifyResult(profileManager.verifyPin(profileId, pin)) }
        isVerifying.value = false
        (onResult as (Any?) -> Any?).invoke(result)
    }

    /** Whether the profiles' images are preloaded (StateBranchCoroutine kind 5); no setting turns it off. */
    val preloadEnabled = MutableStateFlow(true)

    /** What preloads them: this controller, each profile's catalog background through [prefetchBackground]. */
    val imagePreloader: CacheController get() = this

    fun preloadImages() = profiles.value.mapNotNull { it.profileBackgroundId }.forEach(::prefetchBackground)
}
