/*
 * Wraps another TextOutput and rewrites each subtitle cue before passing it on. Cues are flattened
 * to plain form, filtered, optionally repositioned, and bitmap cues are mapped into the visible
 * video area. Both onCues overloads follow the same steps, and the CueGroup one also keeps the
 * presentation time. The provider lambdas are read on every call, so their answers can change
 * between cues.
 */
package app.player

import android.graphics.RectF
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.text.TextOutput

class CueNormalizingTextOutput(
    private val delegate: TextOutput,
    private val shouldNormalizeCuePositionProvider: () -> Boolean,
    private val isBuiltInSubtitleProvider: () -> Boolean,
    private val isSidecarAddonSubtitleActiveProvider: () -> Boolean,
    private val videoBoundsFractionProvider: () -> RectF?
) : TextOutput {
    override fun onCues(cueGroup: CueGroup) {
        // While a sidecar addon subtitle is active, nothing reaches the delegate, not even an
        // empty list.
        if (isSidecarAddonSubtitleActiveProvider()) return
        val cues = cueGroup.cues
        if (cues.isEmpty()) {
            delegate.onCues(cueGroup)
            return
        }

        // A new list is built only when a cue comes back as a different instance, and the
        // unchanged cues before it are copied in first. Otherwise the incoming list goes to dedupe
        // as it is.
        var normalized: ArrayList<Cue>? = null
        for (index in cues.indices) {
            val original = cues[index]
            val adjusted = normalizeCue(original)
            if (adjusted !== original) {
                if (normalized == null) {
                    normalized = ArrayList(cues.size)
                    for (copied in 0 until index) {
                        normalized.add(cues[copied])
                    }
                }
                normalized.add(adjusted)
            } else {
                normalized?.add(original)
            }
        }
        val finalized = SubtitleSources.dedupe(normalized ?: cues)
        delegate.onCues(
            CueGroup(
                finalized,
                cueGroup.presentationTimeUs
            )
        )
    }

    @Suppress("DEPRECATION")
    override fun onCues(cues: MutableList<Cue>) {
        if (isSidecarAddonSubtitleActiveProvider()) return
        if (cues.isEmpty()) {
            delegate.onCues(cues)
            return
        }

        var normalized: ArrayList<Cue>? = null
        for (index in cues.indices) {
            val original = cues[index]
            val adjusted = normalizeCue(original)
            if (adjusted !== original) {
                if (normalized == null) {
                    normalized = ArrayList(cues.size)
                    for (copied in 0 until index) {
                        normalized.add(cues[copied])
                    }
                }
                normalized.add(adjusted)
            } else {
                normalized?.add(original)
            }
        }
        val finalized = SubtitleSources.dedupe(normalized ?: cues)
        delegate.onCues(finalized)
    }

    private fun normalizeCue(original: Cue): Cue {
        val unbuffered = CueUtils.toPlain(original)
        val filtered = CueFilters.filter(unbuffered, isBuiltInSubtitleProvider())

        // Position normalization is applied only when its provider allows it, while filtering
        // always runs.
        val normalized = if (shouldNormalizeCuePositionProvider()) {
            SubtitleSources.normalize(filtered)
        } else {
            filtered
        }

        // Bitmap cues (e.g. PGS / VobSub) are positioned relative to the full video frame, so
        // remap their fractions into the actual video bounds. Text cues carry no bitmap and
        // are left as they are.
        return if (normalized.bitmap != null) {
            val bounds = videoBoundsFractionProvider()
            // Remapping is skipped when the bounds are missing, have no positive width or height,
            // or cover the whole frame, where it would change nothing.
            if (bounds != null && bounds.width() > 0f && bounds.height() > 0f &&
                !(bounds.left == 0f && bounds.top == 0f && bounds.width() == 1f && bounds.height() == 1f)
            ) {
                normalized.buildUpon().apply {
                    if (normalized.position != Cue.DIMEN_UNSET) {
                        // For example, bounds with left 0.1 and width 0.8 turn position 0.5 into
                        // 0.5, position 0 into 0.1, and size 0.5 into 0.4.
                        setPosition(bounds.left + normalized.position * bounds.width())
                    }
                    if (normalized.size != Cue.DIMEN_UNSET) {
                        setSize(normalized.size * bounds.width())
                    }
                    // Only fractional lines are remapped. Line numbers and unset values are left
                    // alone, as are an unset position, size or bitmap height.
                    if (normalized.lineType == Cue.LINE_TYPE_FRACTION &&
                        normalized.line != Cue.DIMEN_UNSET
                    ) {
                        setLine(bounds.top + normalized.line * bounds.height(), Cue.LINE_TYPE_FRACTION)
                    }
                    if (normalized.bitmapHeight != Cue.DIMEN_UNSET) {
                        setBitmapHeight(normalized.bitmapHeight * bounds.height())
                    }
                }.build()
            } else {
                normalized
            }
        } else {
            normalized
        }
    }
}
