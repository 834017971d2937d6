package app.di;

/**
 * The singleton component under its named providers, each reading the registry's numbered provider
 * of the same binding, so that both names hand out one scoped instance. ComponentRegistry extends
 * it; the named fields are set before the numbered ones and read them only when asked.
 */
public abstract class SingletonComponentImpl extends BaseRefreshJobService {
    public final fc.c_2 profileSyncScopeProvider = () -> registry().provider0.get();
    public final fc.c_2 seldaRiaProvider = () -> registry().provider1.get();
    public final fc.c_2 booleanKeysProvider = () -> registry().provider2.get();
    public final fc.c_2 localSettingsProvider = () -> registry().provider3.get();
    public final fc.c_2 settingsWatcherProvider = () -> registry().provider4.get();
    public final fc.c_2 watchStateSyncProvider = () -> registry().provider5.get();
    public final fc.c_2 serverMatcherProvider = () -> registry().provider6.get();
    public final fc.c_2 branchSourceProvider = () -> registry().provider7.get();
    public final fc.c_2 cardDepthStoreProvider = () -> registry().provider8.get();
    public final fc.c_2 accountSnapshotProvider = () -> registry().provider9.get();
    public final fc.c_2 memberAccessRepositoryProvider = () -> registry().provider10.get();
    public final fc.c_2 addonRepositoryProvider = () -> registry().provider11.get();
    public final fc.c_2 syncDataStoreProvider = () -> registry().provider12.get();
    public final fc.c_2 syncRepositoryProvider = () -> registry().provider13.get();
    public final fc.c_2 profileManagerProvider = () -> registry().provider14.get();
    public final fc.c_2 authManagerProvider = () -> registry().provider16.get();
    public final fc.c_2 syncSessionProvider = () -> registry().provider18.get();
    public final fc.c_2 authSessionDataStoreProvider = () -> registry().provider19.get();
    public final fc.c_2 authSessionKeysProvider = () -> registry().provider21.get();
    public final fc.c_2 avatarRepositoryProvider = () -> registry().provider22.get();
    public final fc.c_2 profileBackgroundRepositoryProvider = () -> registry().provider23.get();
    public final fc.c_2 trailerPlayerPoolProvider = () -> registry().provider24.get();
    public final fc.c_2 externalPlaybackTrackerProvider = () -> registry().provider25.get();
    public final fc.c_2 watchPartyManagerProvider = () -> registry().provider26.get();

    private ComponentRegistry registry() {
        return (ComponentRegistry) this;
    }
}
