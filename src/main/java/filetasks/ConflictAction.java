/*
 * Lists two actions, SKIP and TERMINATE, with no behavior of their own.
 */
package filetasks;

public enum ConflictAction {
    SKIP,
    TERMINATE
}
