// Stand-in for an obfuscated key of Compose's runtime (the source PlaybackDriver.obtainSet takes).
// No member is called.
package io.sentry.android.replay;

public class w_2 {
}
