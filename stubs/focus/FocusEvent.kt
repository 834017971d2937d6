// Stand-in for Compose's focus state (FocusState, FocusStateImpl) under more copied names (see app.focus.FocusEvent).
package focus

typealias FocusEvent = app.focus.FocusEvent

typealias FocusStatus = app.focus.FocusEvent

typealias FocusStatusImpl = app.focus.FocusStateImpl

typealias FocusStatusValue = app.focus.FocusStatusValue
