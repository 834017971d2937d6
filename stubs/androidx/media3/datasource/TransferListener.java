// Stand-in for Media3's TransferListener (the video player is a device here): told of a data
// source's transfers; the app only hands listeners on.
package androidx.media3.datasource;

public interface TransferListener {
}
