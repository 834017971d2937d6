package app.profile.ui

import androidx.compose.runtime.SnapshotMutableState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PinEntryTest {
    private val pin = SnapshotMutableState<Any?>("")
    private val step = SnapshotMutableState<Any?>(PinStep.Create)
    private val first = SnapshotMutableState<Any?>(null)
    private val error = SnapshotMutableState<Any?>(null)
    private val set = mutableListOf<String>()

    private fun enter(digits: String) = runBlocking {
        pin.value = digits
        submitPinEntry(false, false, pin, step, first, error, { set += it }, "mismatch", w.c_2(0f))
    }

    @Test
    fun aNewPinIsSetOnceConfirmed() {
        enter("123")
        assertEquals(PinStep.Create, step.value)
        enter("1234")
        enter("1234")
        assertEquals(listOf("1234"), set)
    }

    @Test
    fun aConfirmationThatDiffersIsRefused() {
        enter("1234")
        enter("4321")
        assertEquals(emptyList<String>(), set)
        assertEquals("mismatch", error.value)
        assertEquals(PinStep.Create, step.value)
    }
}
