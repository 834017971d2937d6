/*
 * FlowCollector whose emit writes each received value into the stored AddonRepositoryHolder, with
 * kind choosing where it goes. Kinds 0 to 3 set catalogOrder, catalogSettings, loaded or
 * collections, and any other kind updates uiStateFlow. Each branch casts the value to the type it
 * expects, so a collector built with the wrong kind for its flow throws ClassCastException. emit
 * returns Unit.INSTANCE directly without suspending.
 */
package app.addons.ui;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateFlowCollector implements FlowCollector {
    public final int kind;
    public final AddonRepositoryHolder owner;

    public StateFlowCollector(AddonRepositoryHolder addonRepositoryHolder, int i) {
        this.kind = i;
        this.owner = addonRepositoryHolder;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                List installedAddonsList = (List) obj;
                AddonRepositoryHolder addonRepositoryHolder = this.owner;
                addonRepositoryHolder.catalogOrder = installedAddonsList;
                return Unit.INSTANCE;
            case 1:
                List installedAddonsList2 = (List) obj;
                AddonRepositoryHolder addonRepositoryHolder2 = this.owner;
                // toSet removes duplicate entries; Kotlin's toSet keeps the order in which each
                // entry first appears.
                Set installedAddonIds = CollectionsKt.toSet((Iterable) installedAddonsList2);
                addonRepositoryHolder2.catalogSettings = installedAddonIds;
                return Unit.INSTANCE;
            case 2:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                AddonRepositoryHolder addonRepositoryHolder3 = this.owner;
                addonRepositoryHolder3.loaded = booleanValue;
                return Unit.INSTANCE;
            case 3:
                List list = (List) obj;
                AddonRepositoryHolder addonRepositoryHolder4 = this.owner;
                addonRepositoryHolder4.collections = list;
                return Unit.INSTANCE;
            default:
                List list2 = (List) obj;
                MutableStateFlow mutableStateFlow = this.owner.uiStateFlow;
                // If another writer changes the state between getValue and compareAndSet, the loop
                // rebuilds the copy from the newer value and tries again. This keeps the other
                // fields from being overwritten with stale ones.
                while (true) {
                    AddonUiState value = (AddonUiState) mutableStateFlow.getValue();
                    // The installed addons, with loading over and no error.
                    if (mutableStateFlow.compareAndSet(value, value.copy(list2, value.getAddonUrl(), false, null, value.getStatusMessage(), value.isStatusError(), value.getQrUrl(), value.getPendingChange()))) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
