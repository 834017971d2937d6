/*
 * Routes each emitted value by kind to one owner object, casting both the value and the owner to
 * the types that kind expects, so a mismatched kind and owner throws a ClassCastException at emit
 * time. Kind 0 reacts to auth states on a SyncSession, and kind 10 gates profile pushes on an
 * AuthController. The other kinds forward values into repositories, loaders, input sessions, a
 * producer channel or a playback sink. Kinds 1, 5, 6 and 8 skip their update when the owner
 * already holds the value or is already loading.
 */
package app.auth

import android.os.Build
import android.util.Log
import android.view.View

import app.home.CatalogActionLambda
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.domain.model.AuthState

import app.state.AlignmentOutcome

import app.data.AddonSyncer

import app.core.ProfileRepository
import app.core.ResumeInput
import app.core.SimklAuthRepository
import app.core.SyncResult

import app.sync.AuthController

import app.startup.ApplicationHooks
import app.loader.Loader
import app.loader.LoadingState
import app.input.Api34Impl
import app.input.InputSession
import app.playback.PlaybackError

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import data.sync.AddonConfig

/**
 * Collector shared by several flows; [kind] selects the flow this instance handles and [owner] is the object it updates.
 */
class SyncCollector(val owner: Any, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> handleAuthState(value as AuthState)
            1 -> {
                value as Pair<CatalogActionLambda?, Boolean>
                val target = owner as AlignmentOutcome
                // The pair is (action, cleared): a non-null action with cleared false sets the
                // value, cleared true resets it to null, a null action with cleared false changes
                // nothing, and writes happen only when the value differs.
                if (!value.second && value.first != null) {
                    if (target.value != value.first) target.value = value.first
                } else {
                    if (value.second && target.value != null) target.value = null
                }
            }
            2 -> PlaybackKeys.persist((value as Number).toInt(), owner as PlaybackKeys)
            3 -> ApplicationHooks.setEnabled(owner as SysalinApplication, (value as Boolean))
            4 -> (owner as AddonSyncer).currentEntry = (value as AddonConfig?)?.entry()
            5 -> {
                val days = (value as Number).toInt()
                val repo = owner as SimklAuthRepository
                // Selection changes only when the emitted days differ, e.g. emitting 7 while the
                // selection is already 7 does nothing.
                if (days != repo.settings.current().selection) repo.select(days)
            }
            6 -> {
                val id = (value as Number).toInt()
                val repo = owner as ProfileRepository
                val activeId = repo.lastProfileId
                // A first or different profile id bumps the session version, clears the stored id,
                // resume input and sync result, then refreshes that profile; re-emitting the
                // current id does nothing.
                if (activeId == null || activeId != id) {
                    repo.session.version.value++
                    repo.lastProfileId = null
                    repo.resumeInput.value = ResumeInput()
                    repo.syncResult.value = SyncResult.Pending
                    ProfileRepository.refreshProfile(id, repo)
                }
            }
            7 -> (owner as ProducerScope<Any?>).send(value)
            8 -> {
                val loader = owner as Loader
                // No new load starts while the loader's state is already a LoadingState.
                if (loader.state.current() !is LoadingState) Loader.load(loader, true)
            }
            9 -> {
                val session = owner as InputSession
                // Starts only on API 34 or newer, and the emitted value is not used.
                if (Build.VERSION.SDK_INT >= 34) {
                    Api34Impl.startFor(session.manager(), session.view as View)
                }
            }
            10 -> pushProfileUpdate(value as Pair<Int, String>)
            else -> (owner as PlaybackError).sink.accept((value as Number).toFloat())
        }
    }

    suspend fun handleAuthState(state: AuthState) {
        val session = owner as SyncSession
        when (state) {
            is AuthState.FullAccount -> session.runSync(true)
            is AuthState.SignedOut -> {
                // The watermark is reset under the session mutex, and the finally block releases
                // the lock even if the write throws.
                session.mutex.lock()
                try {
                    session.watermark = 0L
                } finally {
                    session.mutex.unlock()
                }
            }
            is AuthState.Loading -> { }
        }
    }

    suspend fun pushProfileUpdate(update: Pair<Int, String>) {
        val pid = update.first
        val enrichedJson = update.second
        val controller = owner as AuthController
        // Pushing requires a signed-in session and no suppression flag; otherwise the update is
        // dropped.
        if (!controller.sessionManager.isSignedIn) return
        if (controller.suppressPush) return
        val corruptionKeys = controller.store.corruptedKeys
        // Any corrupted keys turn this update into a remote pull instead of a push, and clearing
        // them lets later updates push again.
        if (corruptionKeys.isNotEmpty()) {
            Log.w(
                "ProfileSettingsSyncService",
                "DataStore corruption detected ($corruptionKeys) — pulling from remote instead of pushing"
            )
            controller.store.corruptedKeys.clear()
            controller.pullFromRemote()
            return
        }
        // A payload that was just pulled from remote is not pushed back.
        if (enrichedJson == controller.ignoredPayload) {
            // The ignored payload is cleared after one match, so only the first identical payload
            // is skipped.
            controller.ignoredPayload = null
            return
        }
        AuthController.pushProfile(controller, pid)
    }
}
