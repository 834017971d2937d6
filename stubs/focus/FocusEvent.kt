// Stand-in for Compose's focus state under another copied name (see app.focus.FocusEvent).
package focus

typealias FocusEvent = app.focus.FocusEvent
