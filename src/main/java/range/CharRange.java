/*
 * Inclusive character range with a fixed step of 1, iterated through CharRangeIterator. With first
 * after last it holds no characters.
 */
package range;

import java.util.Iterator;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

public class CharRange implements Iterable<Character>, KMappedMarker {
    public final char first;
    public final char last;
    public final int step;

    public CharRange(char first, char last) {
        this.first = first;
        // With step 1, the progression helper returns last unchanged, so any pair of chars is
        // accepted.
        this.last = (char) ProgressionUtilKt.getProgressionLastElement(first, last, 1);
        this.step = 1;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new CharRangeIterator(this.first, this.last, this.step);
    }
}
