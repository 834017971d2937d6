// Stand-in for a Compose foundation text-input internal under its shortened name (x0.w0_2), which
// app.home.launchSyncAndNotify hands to followSource. No text input runs here, so it holds no members.
package x0

class w0_2
