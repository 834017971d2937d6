/*
 * Returns the MetaRepository observe flow for two strings; any other FlowHelper fails the cast.
 */
package app.flow;

import app.data.MetaRepository;

import kotlinx.coroutines.flow.Flow;

public interface FlowHelper {
    static Flow collectFlow(FlowHelper source, String first, String second) {
        return ((MetaRepository) source).observe(first, second, null);
    }
}
