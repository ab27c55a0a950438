package range;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyCharRange extends CharRange {
    static {
        new EmptyCharRange('\u0001', (char) 0);
    }

    public EmptyCharRange(char start, char endInclusive) {
        super(start, endInclusive);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other instanceof EmptyCharRange) {
            return (Intrinsics.compare(this.first, this.last) > 0 && Intrinsics.compare(((EmptyCharRange) other).first, ((EmptyCharRange) other).last) > 0) || (this.first == ((EmptyCharRange) other).first && this.last == ((EmptyCharRange) other).last);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Intrinsics.compare(this.first, this.last) > 0 ? -1 : (this.first * 31) + this.last;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
