// Stand-in for Media3's track selector (the video player is a device here): the player keeps the
// one it built, and it keeps the parameters it is given (the preferred audio and text languages),
// readable, and whether tunneled playback is asked for; no track is selected.
package androidx.media3.exoplayer.trackselection;

import android.content.Context;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DefaultTrackSelector {
    private Parameters parameters = new Parameters(Collections.emptyList(), Collections.emptyList(), false);

    public DefaultTrackSelector(Context context) {}

    /** With the factory of the adaptive (bitrate-switching) selection. */
    public DefaultTrackSelector(Context context, AdaptiveTrackSelection.Factory trackSelectionFactory) {}

    public Parameters getParameters() { return parameters; }

    public Parameters.Builder buildUponParameters() { return new Parameters.Builder(parameters); }

    public void setParameters(Parameters.Builder builder) { parameters = builder.build(); }

    public static final class Parameters {
        public final List<String> preferredAudioLanguages;
        public final List<String> preferredTextLanguages;
        public final boolean tunnelingEnabled;
        /** Text tracks with these selection flags are not picked by themselves. */
        public int ignoredTextSelectionFlags;
        /** The track types (C.TRACK_TYPE_*) that are not played. */
        public java.util.Set<Integer> disabledTrackTypes = Collections.emptySet();

        Parameters(List<String> preferredAudioLanguages, List<String> preferredTextLanguages, boolean tunnelingEnabled) {
            this.preferredAudioLanguages = preferredAudioLanguages;
            this.preferredTextLanguages = preferredTextLanguages;
            this.tunnelingEnabled = tunnelingEnabled;
        }

        public int getIgnoredTextSelectionFlags() { return ignoredTextSelectionFlags; }

        public static final class Builder {
            private List<String> audio;
            private List<String> text;
            private boolean tunneling;

            private int ignoredTextFlags;
            private java.util.Set<Integer> disabledTypes;

            Builder(Parameters from) {
                audio = from.preferredAudioLanguages;
                text = from.preferredTextLanguages;
                tunneling = from.tunnelingEnabled;
                ignoredTextFlags = from.ignoredTextSelectionFlags;
                disabledTypes = new java.util.HashSet<>(from.disabledTrackTypes);
            }

            public Builder setIgnoredTextSelectionFlags(int flags) {
                ignoredTextFlags = flags;
                return this;
            }

            public Builder setDisabledTrackTypes(java.util.Set<Integer> types) {
                disabledTypes = new java.util.HashSet<>(types);
                return this;
            }

            public Builder setTrackTypeDisabled(int type, boolean disabled) {
                if (disabled) disabledTypes.add(type); else disabledTypes.remove(type);
                return this;
            }

            // Constraints that a device's track choice follows; the stand-in selects no track.
            public Builder setAllowInvalidateSelectionsOnRendererCapabilitiesChange(boolean allow) { return this; }
            public Builder setConstrainAudioChannelCountToDeviceCapabilities(boolean constrain) { return this; }
            public Builder setExceedVideoConstraintsIfNecessary(boolean exceed) { return this; }
            public Builder setExceedRendererCapabilitiesIfNecessary(boolean exceed) { return this; }
            public Builder setForceHighestSupportedBitrate(boolean force) { return this; }

            public Builder setPreferredAudioLanguages(String... languages) {
                audio = Arrays.asList(languages);
                return this;
            }

            public Builder setPreferredTextLanguage(String language) {
                text = language == null ? Collections.emptyList() : Collections.singletonList(language);
                return this;
            }

            public Builder setTunnelingEnabled(boolean enabled) {
                tunneling = enabled;
                return this;
            }

            public Parameters build() {
                Parameters parameters = new Parameters(audio, text, tunneling);
                parameters.ignoredTextSelectionFlags = ignoredTextFlags;
                parameters.disabledTrackTypes = disabledTypes;
                return parameters;
            }
        }
    }
}
