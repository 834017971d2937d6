// Stand-in for Media3's BandwidthMeter (the video player is a device here): the network's estimated bitrate.
package androidx.media3.exoplayer.upstream;

public interface BandwidthMeter {
    long getBitrateEstimate();
}
