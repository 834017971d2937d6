package cancel;

import app.privavia.PrivaViaRepository;
import app.profile.ui.ProfileSource;
import mediaserver.ExternalIds;

/**
 * What a refresh job works with, as the DI graph hands it over (ComponentRegistry.newContext): the
 * PrivaVia repository, the external-id repository and the active profile's source.
 */
public final class CancelCheck {
    public final PrivaViaRepository privaViaRepository;
    public final ExternalIds externalIds;
    public final ProfileSource profileSource;

    private CancelCheck(PrivaViaRepository privaViaRepository, ExternalIds externalIds, ProfileSource profileSource) {
        this.privaViaRepository = privaViaRepository;
        this.externalIds = externalIds;
        this.profileSource = profileSource;
    }

    public static CancelCheck create(PrivaViaRepository privaViaRepository, ExternalIds externalIds, ProfileSource profileSource) {
        return new CancelCheck(privaViaRepository, externalIds, profileSource);
    }
}
