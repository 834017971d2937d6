/*
 * Runs one ActionRequest with an ActionContext as a suspending call. Its mode is ActionMode.NONE
 * unless an implementation overrides getMode.
 */
package data.sync;

import kotlin.coroutines.Continuation;

public interface ProviderAction {
    default ActionMode getMode() {
        return ActionMode.NONE;
    }

    AddonDescriptor getKind();

    Object execute(ActionRequest request, ActionContext context, Continuation continuation);
}
