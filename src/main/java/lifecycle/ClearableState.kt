package lifecycle

/** A state holder that modes.ChannelAdapter extends as it is. */
open class ClearableState
