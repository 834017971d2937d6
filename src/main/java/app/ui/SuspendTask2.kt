/*
 * Runs one of many unrelated coroutine bodies, chosen by an integer kind. The bodies cover
 * playback and subtitle preference migrations, auth flag writes, player start-up, reading and
 * writing a cache file, UI state resets and replacing a job. Each instance carries up to two
 * captured values, first and second, and receives one argument when invoked; some kinds cast that
 * argument to a scope, preference editor, stream or pair. The kind fixes the expected types of all
 * three values and the result: kinds 2, 11, 14, 15 and 16 return a computed value and every other
 * kind returns Unit. No state is kept between calls beyond what the captured objects hold.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.ui

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleRegistry
import app.player.PlayerUiState
import app.player.PlayerViewModel
import app.player.PlayerHost
import app.player.PlayerUtils
import app.player.PlayerDefaults
import app.player.PlayerLog
import app.player.PlaybackStateHelper
import app.media.DisplayModeSwitcher2
import resolver.ResolvedStream
import app.stream.ui.AutoNextController
import app.player.PlayerHelper
import app.home.Account
import app.home.AccountSync
import app.home.HomeViewModel
import app.suspendtasks.SuspendTask
import app.suspendtasks.ScopedMapper
import app.suspendtasks.EntryFormatter
import app.suspendtasks.JobTask
import app.discovery.InfoHashTask
import app.coroutines.AppScopes
import app.storage.DownloadRequest
import app.storage.PreferenceEditor
import ui.compose.ConnectivityMonitor
import ui.compose.ChannelState
import app.ui2.ProviderImpl
import app.ui2.JobSlot
import app.ui2.CacheFile
import app.ui2.DataState
import app.ui2.DataValue
import app.ui2.Defaults
import app.ui2.Analytics
import com.sysalin.tv.data.local.AuthSessionDataStore
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.PreferenceSync
import com.sysalin.tv.data.local.SubtitleMode

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

/**
 * Coroutine body shared by several call sites; [kind] selects the work, [first] and [second]
 * are the captured values and the invocation argument is the lambda's receiver.
 */
class SuspendTask2(private val kind: Int, private var first: Any?, private val second: Any?) : suspend (Any?) -> Any? {

  /**
   * Leaves first null, so only kinds that never cast first to a non-null type can use this form.
   * Kinds 0, 2, 3, 4, 7, 9, 12, 15 and the else branch would throw on the cast, while kind 10
   * accepts a null activity and does nothing.
   */
  constructor(kind: Int, second: Any?) : this(kind, null, second)

  /**
   * Any kind not listed falls into the else branch instead of failing, so a new numeric kind needs
   * its own branch above it.
   */
  override suspend fun invoke(receiver: Any?): Any? {
    when(kind) {
      0 -> {
        (first as MutableMap<Any?, Any?>).keys.retainAll(second as Set<Any?>)
        return Unit
      }
      1 -> {
        // Observe the lifecycle once it is initialized, otherwise give up the scope.
        val scope = receiver as CoroutineScope
        // The lifecycle must be a LifecycleRegistry for the state check below, otherwise the cast
        // throws.
        val lifecycleScope = second as LifecycleCoroutineScopeImpl
        val lifecycle = lifecycleScope.lifecycle
        // DESTROYED is the only state below INITIALIZED, so a destroyed lifecycle cancels the
        // calling scope instead of registering the observer.
        if ((lifecycle as LifecycleRegistry).currentState >= Lifecycle.State.INITIALIZED) {
          lifecycle.addObserver(lifecycleScope)
        }
 else {
          scope.coroutineContext.cancel()
        }
        return Unit
      }
      2 -> {
        val account = first as Account
        val viewModel = second as HomeViewModel
        // Returns whatever the sync returns, passing the view model's source and target along with
        // the account.
        return AccountSync.sync(account, viewModel.syncSource, viewModel.syncTarget)
      }
      3 -> {
        val logger = (first as Analytics).logger
        if (logger != null) {
          // The value is "true" when second is a non-null string and "false" when it is null.
          // Nothing is recorded when the logger is absent.
          logger.setProperty("HeroEnriching", ((second as String?) != null).toString())
        }
        return Unit
      }
      4 -> {
        val shown = first as MutableState<Boolean>
        // The second state is reset only while the first is being hidden; if the first is already
        // false, neither state is written.
        if (shown.value) {
          shown.value = false
          (second as MutableState<Boolean>).value = false
        }
        return Unit
      }
      5 -> {
        val prefs = receiver as PreferenceEditor
        val store = second as AuthSessionDataStore
        // All three flags are written on every call, so a guest or skipped session becomes a plain
        // logged-in one.
        prefs.set(store.loggedInKey, true)
        prefs.set(store.guestKey, false)
        prefs.set(store.skippedKey, false)
        return Unit
      }
      6 -> {
        // One-time migrations of stored playback settings; each migration key marks a finished step.
        val prefs = receiver as PreferenceEditor
        val keys = second as PlaybackKeys
        val bufferSizeOverride = keys.bufferSizeOverrideKey
        val disableBackBuffer = keys.disableBackBufferKey
        val fallbackLanguage = keys.fallbackLanguageKey
        val subtitleLanguage = keys.subtitleLanguageKey
        val secondarySubtitleLanguage = keys.secondarySubtitleLanguageKey
        val minBuffer = keys.minBufferMsKey
        val maxBuffer = keys.maxBufferMsKey
        val playbackBuffer = keys.bufferForPlaybackMsKey
        val rebufferBuffer = keys.bufferForPlaybackAfterRebufferMsKey
        val bufferSize = keys.targetBufferMbKey
        val backBuffer = keys.backBufferMsKey

        // Each migration runs only while its flag is missing or false, and it sets the flag even
        // when nothing changed, so it never runs again. Here a missing or 15000/25000 min/max pair
        // becomes 15000/45000.
        if ((prefs.get(keys.migration1Key) as Boolean?) != true) {
          val min = prefs.get(minBuffer) as Int?
          val max = prefs.get(maxBuffer) as Int?
          if ((min == null && max == null) || (min == 15000 && max == 25000)) {
            prefs.set(minBuffer, 15000)
            prefs.set(maxBuffer, 45000)
          }
          prefs.set(keys.migration1Key, true)
        }
        if ((prefs.get(keys.migration2Key) as Boolean?) != true) {
          val min = prefs.get(minBuffer) as Int?
          val max = prefs.get(maxBuffer) as Int?
          val playback = prefs.get(playbackBuffer) as Int?
          val rebuffer = prefs.get(rebufferBuffer) as Int?
          val size = prefs.get(bufferSize) as Int?
          val oldDefaults = min == 50000 && max == 50000 && playback == 2500 && rebuffer == 5000 && size == 0
          // Either default set triggers the same reset. For example, 50000/50000/2500/5000/0
          // becomes min 15000, max 45000, playback 5000, rebuffer 3000 and size 50.
          val previousDefaults = min == 15000 && max == 25000
          if (oldDefaults || previousDefaults) {
            prefs.set(minBuffer, 15000)
            prefs.set(maxBuffer, 45000)
            prefs.set(playbackBuffer, 5000)
            prefs.set(rebufferBuffer, 3000)
            prefs.set(bufferSize, 50)
          }
          prefs.set(keys.migration2Key, true)
        }
        if ((prefs.get(keys.migration3Key) as Boolean?) != true) {
          val min = prefs.get(minBuffer) as Int?
          val max = prefs.get(maxBuffer) as Int?
          val playback = prefs.get(playbackBuffer) as Int?
          val rebuffer = prefs.get(rebufferBuffer) as Int?
          val size = prefs.get(bufferSize) as Int?
          val back = prefs.get(backBuffer) as Int?
          val override = prefs.get(keys.bufferOverrideKey) as Boolean?
          if (min == 50000 && max == 50000 && playback == 5000 && rebuffer == 3000 && size == 50
              && (back == null || back == 0) && override != true) {
            // Only min is lowered, and only when every value matches that set, the back buffer is
            // missing or 0 and no override is true; max stays 50000.
            prefs.set(minBuffer, 15000)
          }
          prefs.set(keys.migration3Key, true)
        }
        if ((prefs.get(keys.migration4Key) as Boolean?) != true) {
          // Writes an explicit false only when the flag was never stored, so an existing user
          // choice survives.
          if (prefs.get(disableBackBuffer) == null) {
            prefs.set(disableBackBuffer, false)
          }
          prefs.set(keys.migration4Key, true)
        }
        if ((prefs.get(keys.migration5Key) as Boolean?) != true) {
          val back = prefs.get(backBuffer) as Int?
          if (back == null || back == 10000) {
            // A missing back buffer or one of 10000 becomes 0.
            prefs.set(backBuffer, 0)
          }
          prefs.set(keys.migration5Key, true)
        }
        if ((prefs.get(keys.migration6Key) as Boolean?) != true) {
          val max = prefs.get(maxBuffer) as Int?
          if (max == null || max == 30000) {
            // A missing max or one of 30000 becomes 45000.
            prefs.set(maxBuffer, 45000)
          }
          prefs.set(keys.migration6Key, true)
        }
        if ((prefs.get(keys.migration7Key) as Boolean?) != true) {
          val size = prefs.get(bufferSize) as Int?
          if (size == null || size == 100) {
            // A missing size or one of 100 becomes 50.
            prefs.set(bufferSize, 50)
          }
          prefs.set(keys.migration7Key, true)
        }
        if ((prefs.get(keys.migration8Key) as Boolean?) != true) {
          val rebuffer = prefs.get(rebufferBuffer) as Int?
          if (rebuffer == null || rebuffer == 5000) {
            // A missing rebuffer or one of 5000 becomes 3000.
            prefs.set(rebufferBuffer, 3000)
          }
          prefs.set(keys.migration8Key, true)
        }
        if ((prefs.get(keys.migration9Key) as Boolean?) != true) {
          val back = prefs.get(backBuffer) as Int?
          if (back == null || back == 30000) {
            // A missing back buffer or one of 30000 becomes 0.
            prefs.set(backBuffer, 0)
          }
          prefs.set(keys.migration9Key, true)
        }
        if ((prefs.get(keys.migration10Key) as Boolean?) != true) {
          val size = prefs.get(bufferSize) as Int?
          if (size != null && size == 125) {
            prefs.set(bufferSize, 50)
          }
          prefs.set(keys.migration10Key, true)
        }
        if ((prefs.get(keys.migration11Key) as Boolean?) != true) {
          // The override is cleared only when the stored size fits within the device limit. With a
          // limit of 100, a size of 80 clears it and 150 keeps it.
          if (prefs.get(bufferSizeOverride) == true) {
            val limit = PlayerDefaults.maxBufferSizeMb(keys.context)
            val size = prefs.get(bufferSize) as Int?
            if (size == null || size <= limit) {
              prefs.set(bufferSizeOverride, false)
            }
          }
          prefs.set(keys.migration11Key, true)
        }
        if ((prefs.get(keys.migration12Key) as Boolean?) != true) {
          // Enables default buffering when no custom buffering is detected and the flag is not
          // already true.
          if (!PlaybackKeys.hasCustomBuffering(keys, prefs)
              && prefs.get(keys.defaultBufferingKey) != true) {
            prefs.set(keys.defaultBufferingKey, true)
          }
          prefs.set(keys.migration12Key, true)
        }
        if ((prefs.get(keys.migration13Key) as Boolean?) != true) {
          // A disabled back buffer forces the back buffer value to 0.
          if (prefs.get(disableBackBuffer) == true) {
            prefs.set(backBuffer, 0)
          }
          prefs.set(keys.migration13Key, true)
        }
        // From here on the checks run on every call, not behind a flag. A max below min is raised
        // to min, so min 50000 with max 45000 stores max 50000.
        val min = prefs.get(minBuffer) as Int?
        val max = prefs.get(maxBuffer) as Int?
        if (min != null && max != null && max < min) {
          prefs.set(maxBuffer, min)
        }
        val bounded = prefs.get(keys.boundedIntKey) as Int?
        if (bounded != null) {
          // Clamps to 100..65536, so 50 becomes 100 and 70000 becomes 65536. A value already in
          // range is not rewritten.
          val coerced = bounded.coerceIn(100, 65536)
          if (coerced != bounded) {
            prefs.set(keys.boundedIntKey, coerced)
          }
        }
        val mode = prefs.get(keys.subtitleModeKey) as String?
        if (mode != null) {
          // An unknown mode name is replaced by the name of the PlayerSettings default; a valid
          // name equals its own enum name and is left as is.
          val modeName = runCatching { SubtitleMode.valueOf(mode) }
              .getOrDefault(PlayerSettings.defaultVodCacheSizeMode).name
          if (modeName != mode) {
            prefs.set(keys.subtitleModeKey, modeName)
          }
        }
        val audioLanguage = prefs.get(keys.audioLanguageKey) as String?
        if (audioLanguage != null) {
          // Writes the normalized audio language only when it differs, which avoids needless
          // writes.
          val normalized = PlaybackKeys.normalizeLanguage(audioLanguage)
          if (normalized != audioLanguage) {
            prefs.set(keys.audioLanguageKey, normalized)
          }
        }
        val fallback = prefs.get(fallbackLanguage) as String?
        if (fallback != null) {
          // Normalization may return null, and then the key is removed instead of stored.
          val normalized = PlaybackKeys.normalizeFallbackLanguage(keys, fallback)
          if (normalized != fallback) {
            if (normalized != null) {
              prefs.set(fallbackLanguage, normalized)
            }
 else {
              prefs.remove(fallbackLanguage)
            }
          }
        }
        val subtitle = prefs.get(subtitleLanguage) as String?
        if (subtitle != null) {
          val normalized = PlaybackKeys.normalizeLanguage(subtitle)
          if (normalized != subtitle) {
            prefs.set(subtitleLanguage, normalized)
          }
        }
        val secondary = prefs.get(secondarySubtitleLanguage) as String?
        if (secondary != null) {
          val normalized = PlaybackKeys.normalizeLanguage(secondary)
          if (normalized != secondary) {
            prefs.set(secondarySubtitleLanguage, normalized)
          }
        }
        // Recomputed from the values read before the writes above, so they agree with what was
        // just stored.
        val normalizedSubtitle = if (subtitle != null) PlaybackKeys.normalizeLanguage(subtitle) else null
        val normalizedSecondary = if (secondary != null) PlaybackKeys.normalizeLanguage(secondary) else null
        // "forced" is no longer a language choice but a separate flag.
        if (normalizedSubtitle == "forced") {
          prefs.set(keys.forcedSubtitlesKey, true)
          // The secondary takes the primary's place when it is a real language, otherwise "device"
          // is used. For example, forced with en gives en, and forced with none gives device. The
          // secondary is removed either way.
          prefs.set(subtitleLanguage,
              if (normalizedSecondary == null || normalizedSecondary == "forced" || normalizedSecondary == "none") "device" else normalizedSecondary)
          prefs.remove(secondarySubtitleLanguage)
        }
 else if (normalizedSecondary == "forced") {
          // Only the secondary was forced: the flag is set, the secondary is dropped and the
          // primary stays.
          prefs.set(keys.forcedSubtitlesKey, true)
          prefs.remove(secondarySubtitleLanguage)
        }
        return Unit
      }
      7 -> {
        // migrated is set only after migrate returns normally. Any exception leaves it unchanged
        // and is swallowed, so the branch still returns Unit.
        try {
          val sync = first as PreferenceSync
          sync.migrator.migrate(sync.destination, second as DownloadRequest)
          (first as PreferenceSync).migrated = true
        }
         catch (ignored: Exception) {}
        return Unit
      }
      8 -> {
        val stream = receiver as ResolvedStream
        val viewModel = second as PlayerViewModel
        // The stream is stored on the view model first. update then applies the copy atomically
        // and re-runs the lambda if another update races it.
        viewModel.resolvedStream = stream
        viewModel.uiState.update {
          it.copy(streamPrimaryInfo = stream.primaryInfo(), streamSecondaryInfo = stream.secondaryInfo())
        }
        PlaybackStateHelper.updateState(viewModel, false)
        return Unit
      }
      9 -> {
        val host = first as PlayerHost
        val activity = second as Activity?
        val viewModel = host.viewModel
        // Held weakly so the view model does not keep the activity alive; a null activity clears
        // the reference.
        viewModel.activityRef = if (activity != null) WeakReference(activity) else null
        val started = viewModel.initialized
        val scope = viewModel.scope
        val streamUrl = viewModel.streamUrl
        val contentId = viewModel.contentId
        val args = viewModel.navArgs
        // The initialized flag makes the start sequence run once per view model. Later calls only
        // refresh the activity reference.
        if (!started) {
          viewModel.initialized = true
          val contentType = args.contentType
          val startFromBeginning = args.startFromBeginning
          if (contentId != null && contentType != null) {
            // NonCancellable replaces the scope's job in the context, so this coroutine is not
            // cancelled when the scope is.
            scope.launch(NonCancellable, block = SuspendTask(viewModel, contentId, contentType, 5))
          }
          val infoHash = args.infoHash
          val clickTimestamp = viewModel.launchStartedAtMs
          // Milliseconds since the click, clamped at zero, or -1 when no timestamp was recorded.
          // For example, a click at 1000 with elapsedRealtime 1250 logs 250.
          val clickElapsedMs = if (clickTimestamp != null) {
            (SystemClock.elapsedRealtime() - clickTimestamp.toLong()).coerceAtLeast(0L)
          }
 else {
            -1L
          }
          // Missing values print as "n/a" or "-", and the info hash is logged only as present or
          // absent.
          val builder = StringBuilder()
              .append("PLAYER_START_REQUEST: clickElapsedMs=").append(clickElapsedMs)
              .append(" host=").append(PlayerHelper.hostOf(streamUrl))
              .append(" contentId=").append(contentId ?: "n/a")
              .append(" videoId=").append(viewModel.currentVideoId ?: "n/a")
              .append(" S").append(viewModel.currentSeason ?: "-")
              .append("E").append(viewModel.currentEpisode ?: "-")
              .append(" infoHash=").append(infoHash != null)
              .append(" startFromBeginning=").append(startFromBeginning)
              .append(" streamName=").append(viewModel.streamName ?: "n/a")
          viewModel.sessionLog.log(builder.toString())
          val playbackHost = PlayerHelper.hostOf(viewModel.streamUrl)
          // The hash code is read as unsigned and printed in hex, so a hash of -1 prints as
          // ffffffff. This identifies the URL without writing it out in full.
          val urlHash = viewModel.streamUrl.hashCode().toUInt().toString(16)
          AppScopes.appendAndLog(
              StringBuilder("startInitialPlayback: infoHash=").append(infoHash)
                  .append(" host=").append(playbackHost).append(" urlHash="),
              urlHash, "PlayerStartup")
          // An info hash with a non-http URL starts the info-hash task and keeps its job in
          // torrentJob. Otherwise playback starts directly with !startFromBeginning as the last
          // argument.
          if (infoHash != null && !streamUrl.startsWith("http")) {
            viewModel.torrentJob = scope.launch(block = InfoHashTask(6, infoHash, viewModel))
          }
 else {
            PlayerUtils.startPlayback(viewModel, viewModel.streamUrl, viewModel.requestHeaders, !startFromBeginning)
          }
        }
        return Unit
      }
      10 -> {
        val activity = first as Activity?
        if (activity != null) {
          val state = second as MutableState<PlayerUiState>
          // The display mode is reset only when frame rate matching is OFF; a null activity skips
          // the check entirely.
          if (state.value.frameRateMatchingMode == FrameRateMatchingMode.OFF) {
            DisplayModeSwitcher2.resetDisplayMode(activity)
          }
        }
        return Unit
      }
      11 -> {
        val scope = receiver as CoroutineScope
        val cache = second as CacheFile
        val file = cache.file
        // A missing file yields an empty list. Otherwise every line is mapped, filtered and passed
        // to ScopedMapper, and lines it maps to null are dropped.
        return if (!file.exists()) {
          emptyList<Any?>()
        }
 else {
          file.readLines().asSequence()
              .map(io.ktor.client.a_2(21) as (String) -> String)
              .filter(io.ktor.client.a_2(22) as (String) -> Boolean)
              .mapNotNull(ScopedMapper(scope, cache, 26))
              .toList()
        }
      }
      12 -> {
        val entries = first as List<*>
        val cache = second as CacheFile
        val file = cache.file
        // Keeps only the newest 50 entries, so a list of 70 writes entries 21 through 70. An empty
        // list deletes the file instead of writing an empty one.
        val recent = entries.takeLast(50)
        if (recent.isEmpty()) {
          if (file.exists()) {
            file.delete()
          }
        }
 else {
          // Creates any missing parent directories so writeText does not fail on a path that does
          // not exist yet.
          file.parentFile?.mkdirs()
          // Each entry goes on its own line, and a trailing newline ends the last one.
          file.writeText(recent.joinToString("\n", transform = EntryFormatter(cache, 28)) + "\n")
        }
        return Unit
      }
      13 -> {
        val (text, progress) = receiver as Pair<String?, Float?>
        val status = (second as AutoNextController).loader.status
        val current = status.value
        // With no current status there is nothing to update, so the pair is ignored.
        if (current != null) {
          // A null or blank text keeps the existing message, but progress is always replaced, even
          // with null.
          val message = if (text != null && !text.isBlank()) text else current.message
          val updated = current.copy(message = message, progress = progress)
          // Comparing against the copy avoids assigning an equal value and logging when nothing
          // changed.
          if (updated != current) {
            status.value = updated
            Log.d("ExtAutoNext", "loader status message=" + updated.message + " progress=" + updated.progress)
          }
        }
        return Unit
      }
      14 -> {
        val state = receiver as DataState<*>
        // True only when the receiver holds a value whose version is not newer than second's.
        // Versions 3 against 5 give true, 6 against 5 give false, and any non-value state gives
        // false.
        return state is DataValue<*> && state.version <= (second as DataState<*>).version
      }
      15 -> {
        // The provider must be a ProviderImpl or the cast throws; the resolved result for the
        // string key is returned.
        return ((first as Defaults).provider as ProviderImpl).resolve(second as String)
      }
      16 -> {
        val scope = receiver as CoroutineScope
        val slot = second as JobSlot
        // The old job is detached from the slot before the new one launches and is handed to
        // JobTask along with the slot. The branch returns the result of the final call with the
        // slot's reference and the new job.
        val previous = slot.jobRef.getAndSet(null) as Job?
        return kotlinx.coroutines.internal.a_2.t(slot.jobRef,
            scope.launch(block = JobTask(26, previous, slot)))
      }
      else -> {
        (first as MutableState<Boolean>).value = false
        (second as ConnectivityMonitor).setState(ChannelState.Closed)
        // Every unmatched kind sets the boolean state to false and marks the connectivity channel
        // Closed before returning.
        return Unit
      }
    }
  }
}
