package providers;

import app.media.DefaultFactory;

import app.state.CompositionLocal;

public abstract class SharedClientHolder {
    /**
     * The default value of this local comes from DefaultFactory kind 29.
     */
    public static final CompositionLocal sharedClient =
            new CompositionLocal(new DefaultFactory(29));
}
