package app.ui

/** An episode card's click (kind 1: its video) or its other action (kind 2: its id): the first commit's VideoCallbackAction. */
typealias VideoCallback = VideoCallbackAction

/** Kind 0: the card's video becomes the state's value (the episode that the card's menu acts on): the first commit's VideoSelectAction2. */
typealias VideoStateAction = VideoSelectAction2
