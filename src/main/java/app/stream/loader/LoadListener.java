/*
 * Declares no methods; EMPTY is a shared anonymous instance of it.
 */
package app.stream.loader;

public interface LoadListener {
    public static final LoadListener EMPTY = new LoadListener() {};
}
