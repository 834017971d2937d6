package app.ui3;

/**
 * A mutable holder whose fields start as null and false until they are assigned.
 */
public final class LoadState {
    public FilterTab result;
    public boolean ready;
    public Object data;
    public boolean complete;
}
