// Stand-in for the Compose runtime's Snapshot under its shortened name, as the apply observer that
// app.home.SwitchingFunction2 kind 10 copies is handed one; no member is called.
package v1

class f_2
