/*
 * Yields one LevelInfo for each bit of a LevelSequence, from bit height − 1 down to bit 0: size is
 * 2 raised to that position, and leftSide is true when the bit is clear. For bits 2 and height 2
 * it yields size 2 with leftSide false, then size 1 with leftSide true.
 */
package sortedmap;

import java.util.Iterator;

final class LevelIterator implements Iterator {
    private int index;
    final PersistentTreeMap.TreeBuilder.LevelSequence sequence;

    LevelIterator(PersistentTreeMap.TreeBuilder.LevelSequence sequence) {
        this.sequence = sequence;
        this.index = sequence.height - 1;
    }

    @Override
    public final boolean hasNext() {
        return this.index >= 0;
    }

    @Override
    public final Object next() {
        long and = this.sequence.bits & (1 << this.index);
        PersistentTreeMap.TreeBuilder.LevelInfo levelInfo = new PersistentTreeMap.TreeBuilder.LevelInfo();
        levelInfo.leftSide = (and == 0L);
        levelInfo.size = (int) Math.pow(2.0, this.index);
        --this.index;
        return levelInfo;
    }

    @Override public final void remove() {
    }
}
