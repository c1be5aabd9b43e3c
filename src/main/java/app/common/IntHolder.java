/*
 * An immutable int wrapper with value equality. hashCode returns the value itself, so equal
 * holders always hash alike.
 */
package app.common;

public final class IntHolder {

    public static final IntHolder DEFAULT = new IntHolder(0);
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || IntHolder.class != obj.getClass()) {
            return false;
        }
        return this.value == ((IntHolder) obj).value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }
}
