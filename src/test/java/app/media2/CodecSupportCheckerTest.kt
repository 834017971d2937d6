/*
 * Registers one avc decoder with Robolectric's shadow codec list, then checks
 * CodecSupportChecker.canDecode against it. A video codec string whose family has the registered
 * decoder passes. An hvc1 string, which has no registered decoder, fails. An mp4a audio string
 * with zero width, height and frame rate passes even though no audio codec is registered.
 */
package app.media2

import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CodecSupportCheckerTest {
    @Test
    fun knownFamiliesNeedADecoderOthersPass() {
        // The advertised format is 1920x1080, the same size the first query below asks for.
        val avc = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
            .setProfileLevels(arrayOf(CodecProfileLevel()))
            .setColorFormats(intArrayOf(21))
            .build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.decoder").setCapabilities(avc).build())
        assertTrue(CodecSupportChecker.canDecode("avc1.64001F", 1920, 1080, 24))
        assertFalse(CodecSupportChecker.canDecode("hvc1.2.4.L153", 3840, 2160, 24))
        assertTrue(CodecSupportChecker.canDecode("mp4a.40.2", 0, 0, 0))
    }
}
