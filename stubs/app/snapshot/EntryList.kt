// Stand-in for Navigation's list of the back stack entries that a navigator still shows (app.snapshot.EntryList).
package app.snapshot

typealias EntryList = List<m5.m_2>
