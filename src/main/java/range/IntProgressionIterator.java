/*
 * Int counterpart of CharRangeIterator. It yields first, first+step and so on until the value
 * equal to finalElement is returned; after that, hasNext is false and nextInt throws.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean hasElements = true;
        if (step <= 0 ? first < last : first > last) {
            hasElements = false;
        }
        this.hasNext = hasElements;
        this.next = !hasElements ? last : first;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override // pd.l_2
    public final int nextInt() {
        int value = this.next;
        // Trace for 1 to 9, step 4: 1 and 5 are returned while next advances. At 9 hasNext is
        // cleared instead, so next stays 9 and a further call throws.
        if (value != this.finalElement) {
            this.next = this.step + value;
        } else {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        }
        return value;
    }
}
