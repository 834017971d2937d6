// Stand-in for Media3's track selector (the video player is a device here): the player keeps the
// one it built, and it keeps the parameters it is given (the preferred audio and text languages),
// readable, and whether tunneled playback is asked for; no track is selected.
package androidx.media3.exoplayer.trackselection;

import android.content.Context;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DefaultTrackSelector {
    private Parameters parameters = new Parameters(Collections.emptyList(), Collections.emptyList(), false);

    public DefaultTrackSelector(Context context) {}

    public Parameters getParameters() { return parameters; }

    public Parameters.Builder buildUponParameters() { return new Parameters.Builder(parameters); }

    public void setParameters(Parameters.Builder builder) { parameters = builder.build(); }

    public static final class Parameters {
        public final List<String> preferredAudioLanguages;
        public final List<String> preferredTextLanguages;
        public final boolean tunnelingEnabled;

        Parameters(List<String> preferredAudioLanguages, List<String> preferredTextLanguages, boolean tunnelingEnabled) {
            this.preferredAudioLanguages = preferredAudioLanguages;
            this.preferredTextLanguages = preferredTextLanguages;
            this.tunnelingEnabled = tunnelingEnabled;
        }

        public static final class Builder {
            private List<String> audio;
            private List<String> text;
            private boolean tunneling;

            Builder(Parameters from) {
                audio = from.preferredAudioLanguages;
                text = from.preferredTextLanguages;
                tunneling = from.tunnelingEnabled;
            }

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

            public Parameters build() { return new Parameters(audio, text, tunneling); }
        }
    }
}
