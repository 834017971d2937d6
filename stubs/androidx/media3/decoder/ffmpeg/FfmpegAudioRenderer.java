// Stand-in for Media3's FFmpeg audio renderer (a decoder of the video player, a device here): the
// player keeps a reference to the one it built; nothing is decoded.
package androidx.media3.decoder.ffmpeg;

public final class FfmpegAudioRenderer {
}
