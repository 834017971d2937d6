/*
 * Renders content under a per-key saved-state scope and lets a key be forgotten.
 */
package ui.saveable;

import app.state.Composer;

import app.state.lambda.ComposableLambda;

public interface KeyedSaveableContent {
    void renderKeyed(Object key, ComposableLambda content, Composer composer, int changed);

    void unregisterKey(Object key);
}
