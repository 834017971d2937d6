package app.alignment

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Reads the target list only when the task runs, so later reassignments are seen.
internal fun mergeSubtitles(
    references: List<FeatureItem?>,
    targets: Ref.ObjectRef<List<FeatureItem?>>,
    preflightHint: AnchorCalibratedPairing.Match?,
): suspend CoroutineScope.() -> Any? = {
    SubtitleAlignment.merge(preflightHint?.sentenceCue, references, targets.element)
}
