package app.progress

import app.home.HomeViewModel
import com.sysalin.tv.domain.model.WatchProgress

/** Syncs one progress entry of home (MetadataCoroutine.fetchExternalCatalogs): it goes to the progress repository. */
suspend fun syncWatchProgress(vm: HomeViewModel, progress: WatchProgress, settings: Any?, continuation: Any?) =
    vm.watchProgressRepository.pushProgress(listOf(progress))
