/*
 * ListEditor whose implementers get Mode.standard as their mode unless they override it.
 */
package modes;

import editing.ListEditor;

public interface ModeAware extends ListEditor {
    default Mode defaultMode() {
        return Mode.standard;
    }
}
