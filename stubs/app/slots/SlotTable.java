// Stand-in for Compose's slot table (a composition's stored groups and slots) under a copied name:
// PlaybackDriver's paused compositions return one. No member is called.
package app.slots;

public class SlotTable {
}
