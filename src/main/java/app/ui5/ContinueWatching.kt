/*
 * Defines a static composition local that carries a resume index, and a screen composable that
 * provides that index to its content. The screen gets the continue-watching view model from the
 * nearest ViewModelStoreOwner, collects its uiState and places the current value in the local.
 * Content outside the screen reads the default built by DefaultValueLambda(27). The extension at
 * the end checks whether an in-progress or next-up item is present in an index.
 */
package app.ui5

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.home.ContentRestartLambda
import app.home.ActionTarget
import app.home.InProgress
import app.home.NextUp
import defaults.DefaultValueLambda
import factories.ViewModelFactories
import lambdas.ComposableBlock
import owners.LocalOwners
import app.streams.AddonRepository as ResumeIndex
import runtime.ComposerApi
import app.state.ComposerImpl
import runtime.CompositionHelpers
import runtime.ProvidableLocal
import state.FlowStates
import viewmodels.ViewModelLookup

val LocalStreamAddonRepository: ProvidableLocal = CompositionHelpers.staticLocalOf(DefaultValueLambda(27))

/**
 * Provides the [ResumeIndex] of [ContinueWatchingViewModel.uiState] to [content] through
 * [LocalStreamAddonRepository].
 */
fun ContinueWatchingScreen(content: ComposableBlock, composer: ComposerApi, changed: Int) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(1760048201)
    // The body runs unless the low changed bits equal 2 (inputs unchanged) and skipping is
    // allowed; in that case the group is skipped.
    if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
        composerImpl.startReplaceGroup(1890788296)
        val owner = LocalOwners.viewModelStoreOwner(composerImpl)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val factory = ViewModelFactories.create(owner, composerImpl)
        composerImpl.startReplaceGroup(1729797275)
        // Owners with a default factory supply their own creation extras, and all other owners get
        // CreationExtras.Empty.
        val extras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        val viewModel = ViewModelLookup.resolve(ContinueWatchingViewModel::class.java, owner, factory, extras, composerImpl)
        composerImpl.endGroup(false)
        composerImpl.endGroup(false)
        // Each new index emitted by uiState recomposes this scope, which provides the new value to
        // the content again.
        val value = FlowStates.collectAsState((viewModel as ContinueWatchingViewModel).uiState, composerImpl).value as ResumeIndex
        CompositionHelpers.provide(LocalStreamAddonRepository.provides(value), content, composerImpl, 56)
    } else {
        composerImpl.skipToGroupEnd()
    }
    // The restart block reruns this screen with the same content and changed flags when the scope
    // is invalidated.
    composerImpl.endRestartGroup()?.block = ContentRestartLambda(content, changed, 2)
}

/**
 * Whether this index has an entry for the item's content type, video id and content id.
 */
fun ResumeIndex.matchesItem(item: ActionTarget): Boolean =
    when (item) {
        is InProgress -> item.progress.let {
            // Both item kinds pass the same three fields and a null fourth argument, so the check
            // behaves the same apart from where the fields come from.
            isPlayable(it.contentType, it.videoId, it.contentId, null)
        }

        is NextUp -> item.info.let {
            isPlayable(it.contentType, it.videoId, it.contentId, null)
        }
    }
