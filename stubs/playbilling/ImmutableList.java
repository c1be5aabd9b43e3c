// Stand-in for the immutable list shaded into Play Billing.
package playbilling;

import java.util.AbstractList;

public abstract class ImmutableList<E> extends AbstractList<E> {
    public static final UnmodifiableListIterator EMPTY_ITERATOR = new ImmutableListIterator<>(new RegularImmutableList<>(new Object[0]), 0);

    @Override
    public ImmutableListIterator<E> iterator() {
        return new ImmutableListIterator<>(this, 0);
    }
}
