package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The issue report's app block: what it writes is read back, and a missing key is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaybackIssueAppDtoJsonAdapterTest {
    private val adapter = PlaybackIssueAppDtoJsonAdapter(Moshi.Builder().build())

    @Test
    fun writesAllKeysAndReadsThemBack() {
        val dto = PlaybackIssueAppDto("com.manitux.nuviotv", "1.2.3", 42L, false)
        val json = adapter.toJson(dto)
        assertEquals(
            """{"applicationId":"com.manitux.nuviotv","versionName":"1.2.3","versionCode":42,"debugBuild":false}""",
            json
        )
        assertEquals(dto, adapter.fromJson("""{"extra":1,"versionCode":42,"applicationId":"com.manitux.nuviotv","versionName":"1.2.3","debugBuild":false}"""))
    }

    @Test
    fun missingOrNullKeyIsRefused() {
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"applicationId":"a","versionName":"b","versionCode":1}""")
        }
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"applicationId":null,"versionName":"b","versionCode":1,"debugBuild":true}""")
        }
    }
}
