package providers;

import app.state.CompositionLocal;

public abstract class ProviderHolder {
    /**
     * The default value comes from ProviderFactory kind 0, which returns null.
     */
    public static final CompositionLocal provider =
            new CompositionLocal(new ProviderFactory(0));
}
