/*
 * Disposable whose cleanup depends on its index. Index 0 handles a KeyedSaveableRegistry entry for
 * a key. It removes the key's live entry and, when that was this entry, writes the entry's saved
 * values back into restoredValues. Any other index removes the key from a ValueStore and from a
 * ValueSlot's map.
 */
package ui.saveable;

import app.state.Disposable;

import java.util.Map;

import app.collection.SlotMap;

import app.value.ValueSlot;

import app.snapshot.ValueStore;

public final class RegistryDisposable implements Disposable {
    public final int index;
    public final Object owner;
    public final Object key;
    public final Object entry;

    public RegistryDisposable(Object owner, Object key, Object entry, int index) {
        this.index = index;
        this.owner = owner;
        this.key = key;
        this.entry = entry;
    }

    @Override
    public final void dispose() {
        switch (this.index) {
            case 0: {
                KeyedSaveableRegistry registry = (KeyedSaveableRegistry) this.owner;
                SlotMap liveValues = registry.liveValues;
                Object key = this.key;
                // The removal happens before the check, so the key is gone from liveValues even
                // when another entry had replaced this one.
                Object live = liveValues.remove(key);
                RegistryEntry registryEntry = (RegistryEntry) this.entry;
                // Only the entry still registered for this key saves its values back
                if (live == registryEntry) {
                    Map restoredValues = registry.restoredValues;
                    Map saved = registryEntry.performSave();
                    // An empty save deletes the key instead of keeping an empty map, so a later
                    // composition for that key starts fresh.
                    if (saved.isEmpty()) {
                        restoredValues.remove(key);
                    } else {
                        restoredValues.put(key, saved);
                    }
                }
                return;
            }
            default: {
                ValueStore store = (ValueStore) this.owner;
                Object key = this.key;
                // The key is removed from both the store and the slot's map, so neither keeps it.
                store.remove(key);
                ((ValueSlot) this.entry).map.remove(key);
                return;
            }
        }
    }
}
