/*
 * Arithmetic int progression from first toward last by a non-zero step, with last snapped to the
 * final value the step actually reaches. IntProgressionIterator depends on that snapping to know
 * where to stop. Equality, hashing and isEmpty treat all empty progressions as one value.
 */
package range;

import java.util.Iterator;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

public class IntProgression implements Iterable<Integer>, KMappedMarker {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // toString negates a negative step, and negating Integer.MIN_VALUE overflows back to
        // itself.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        // The end is snapped to a reachable value. Start 1, end 10, step 4 visits 1, 5, 9, so last
        // is 9. Start 10, end 2, step -3 visits 10, 7, 4, so last is 4.
        this.last = ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
        this.step = step;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (!(other instanceof IntProgression)) {
            return false;
        }
        // Two empty progressions compare equal whatever their fields, which matches the shared -1
        // hash below.
        if (isEmpty() && ((IntProgression) other).isEmpty()) {
            return true;
        }
        return this.first == ((IntProgression) other).first && this.last == ((IntProgression) other).last && this.step == ((IntProgression) other).step;
    }

    @Override // java.lang.Object
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (((this.first * 31) + this.last) * 31) + this.step;
    }

    public boolean isEmpty() {
        int step = this.step;
        int last = this.last;
        int first = this.first;
        // Emptiness depends on direction: 5 to 1 with step 1 is empty, but 5 to 1 with step -1 is
        // not.
        return step > 0 ? first > last : first < last;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }

    @Override // java.lang.Object
    public String toString() {
        int last = this.last;
        int first = this.first;
        int step = this.step;
        if (step > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(first);
            sb.append("..");
            sb.append(last);
            sb.append(" step ");
            sb.append(step);
            return sb.toString();
        }
        // A negative step prints in downTo form with the step's magnitude, for example 10 downTo 4
        // step 3.
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(" downTo ");
        sb.append(last);
        sb.append(" step ");
        sb.append(-step);
        return sb.toString();
    }
}
