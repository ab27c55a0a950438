/*
 * Int progression fixed to step 1. Its equality, hash and text ignore the step and show
 * first..last.
 */
package range;

public final class IntRange extends IntProgression {
    /**
     * Shared empty range: in 1..0 first is above last, so isEmpty is true and it equals every
     * other empty IntRange.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override // java.lang.Object, range.IntProgression
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            if (isEmpty() && ((IntRange) other).isEmpty()) {
                return true;
            }
            return this.first == ((IntRange) other).first && this.last == ((IntRange) other).last;
        }
        return false;
    }

    @Override // java.lang.Object, range.IntProgression
    public final int hashCode() {
        // All empty ranges hash to -1, so equal empties agree. Otherwise 2..5, for example, hashes
        // to 2*31+5 = 67.
        return isEmpty() ? -1 : (this.first * 31) + this.last;
    }

    @Override // range.IntProgression
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override // java.lang.Object, range.IntProgression
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
