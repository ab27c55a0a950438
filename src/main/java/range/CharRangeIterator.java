/*
 * Steps from first toward last by step and returns each char until the one equal to finalElement
 * has been handed out. It needs last to be reachable exactly from first by step, because it stops
 * only when the current value equals finalElement.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.CharIterator;

import kotlin.jvm.internal.Intrinsics;

public final class CharRangeIterator extends CharIterator {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public CharRangeIterator(char first, char last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean hasElements = true;
        // A positive step with first after last, or a non-positive step with first before last,
        // yields nothing. next is then set to last, so the end check in nextChar throws on the
        // first call.
        if (step <= 0 ? Intrinsics.compare(first, last) < 0 : Intrinsics.compare(first, last) > 0) {
            hasElements = false;
        }
        this.hasNext = hasElements;
        this.next = !hasElements ? (int) last : (int) first;
    }

    @Override // pd.c_2
    public final char nextChar() {
        int value = this.next;
        if (value != this.finalElement) {
            this.next = this.step + value;
        } else {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        }
        return (char) value;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.hasNext;
    }
}
