package app.alignment

import app.player.SubtitleSyncCue
import java.util.Random
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AutoSyncTest {
    private fun reference(): List<SubtitleSyncCue> {
        val random = Random(7)
        var start = 5_000L
        return List(60) { index ->
            val duration = 900L + random.nextInt(2_500)
            val cue = SubtitleSyncCue(start, start + duration, "line $index")
            start += duration + 200L + random.nextInt(4_000)
            cue
        }
    }

    @Test
    fun shiftedSubtitleIsAlignedToTheReference() {
        val reference = reference()
        val target = reference.map { it.copy(startTimeMs = it.startTimeMs - 2_300L, endTimeMs = it.endTimeMs - 2_300L) }
        val referenceProfile = buildProfile(reference)!!
        val targetProfile = buildProfile(target)!!

        val correlation = correlate(referenceProfile, targetProfile, null)!!
        assertEquals(2_300L, correlation.peak.fineCandidate!!.offsetMs)
        val alignment = refineOffset(referenceProfile, targetProfile, target.size, false, null, false, null)!!
        assertEquals(2_300.0, alignment.interceptMs, 0.0)

        val result = alignCues(reference, target, 1.0, alignment.interceptMs, emptySet(), CancelCheck(EmptyCoroutineContext, 0))!!
        assertTrue(result.rejectReason, result.confident)
        assertEquals(reference.map { it.startTimeMs }, result.cues.map { it.alignedStartMs })
        assertEquals(60, result.oneToOneGroups)
    }

    @Test
    fun tooFewCuesOrAFarScaleGiveNoAlignment() {
        val reference = reference()
        assertNull(buildProfile(reference.take(3)))
        assertNull(alignCues(reference, reference, 1.3, 0.0, emptySet(), CancelCheck(EmptyCoroutineContext, 0)))
    }
}
