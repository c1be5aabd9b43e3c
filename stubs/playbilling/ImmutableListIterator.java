// Stand-in for the immutable list's iterator shaded into Play Billing.
package playbilling;

import java.util.List;
import java.util.NoSuchElementException;

public class ImmutableListIterator<E> extends UnmodifiableListIterator<E> {
    private final List<E> list;
    private int position;

    /**
     * Accepts any start position, unlike Guava's indexed list iterator, which checks it against
     * the size.
     */
    ImmutableListIterator(List<E> list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < list.size();
    }

    @Override
    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        return position - 1;
    }
}
