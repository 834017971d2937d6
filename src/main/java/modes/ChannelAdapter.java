/*
 * ClearableState subclass that adds no members of its own.
 */
package modes;

import lifecycle.ClearableState;

public final class ChannelAdapter extends ClearableState {
}
