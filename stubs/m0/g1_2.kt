// Stand-in for a Compose foundation text-input internal under its shortened name (m0.g1_2), which
// app.home.launchSyncAndNotify hands to collectSourceInto. No text input runs here, so it holds no members.
package m0

class g1_2
