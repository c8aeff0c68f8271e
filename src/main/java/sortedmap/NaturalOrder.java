/*
 * Singleton comparator that casts both arguments to Comparable and returns o1.compareTo(o2); other
 * argument types throw ClassCastException.
 */
package sortedmap;

import java.util.Comparator;

public final class NaturalOrder<A extends Comparable<A>> implements Comparator {
    private static NaturalOrder INSTANCE;

    static {
        INSTANCE = new NaturalOrder();
    }

    public static NaturalOrder getInstance() {
        return INSTANCE;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return ((Comparable) o1).compareTo((Comparable) o2);
    }
}
