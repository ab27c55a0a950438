/*
 * Static helpers that compare and hash primitive arrays, plus a read-only iterator over an object
 * array.
 */
package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayUtils {
    public static boolean equalsBytes(byte[] a, byte[] b) {
        // The reference check also makes two nulls equal; one null or differing lengths is unequal
        // before any element is compared.
        if(a == b) {
            return true;
        } else if(a == null || b == null) {
            return false;
        } else if(a.length != b.length) {
            return false;
        }

        for(int i = 0; i != a.length; ++i) {
            if(a[i] != b[i]) {
                return false;
            }
        }

        return true;
    }

    public static boolean equalsInts(int[] a, int[] b) {
        if(a == b) {
            return true;
        } else if(a == null || b == null) {
            return false;
        } else if(a.length != b.length) {
            return false;
        }

        for(int i = 0; i != a.length; ++i) {
            if(a[i] != b[i]) {
                return false;
            }
        }

        return true;
    }

    // Hashes the first length elements, walking from the last one down to index 0.
    public static int hashInts(int length, int[] ints) {
        if(ints == null) {
            return 0;
        }

        // Seeded with length + 1, each step multiplies by 257 and XORs the element, wrapping on
        // overflow. For length 1 and {5}: hash starts at 2, then 2*257 = 514 and 514 ^ 5 = 519. A
        // null array gives 0 whatever length is.
        int hash = length + 1;
        while(--length >= 0) {
            hash = hash * 257 ^ ints[length];
        }
        return hash;
    }

    // Hashes the first length elements, mixing in the low and then the high 32 bits of each.
    public static int hashLongs(long[] longs, int length) {
        if(longs == null) {
            return 0;
        }

        int hash = length + 1;
        while(--length >= 0) {
            long element = longs[length];
            // The int cast keeps the low 32 bits and the shift brings the high 32 bits down, so
            // both halves affect the hash.
            hash = hash * 257 ^ (int) element;
            hash = hash * 257 ^ (int) (element >>> 32);
        }

        return hash;
    }

    /**
     * Walks the array from index 0; position is the next index to return, and reaching the length
     * ends the iteration.
     */
    public static final class ArrayIterator<T> implements Iterator<T> {
        public final T[] elements;

        public int position = 0;

        public ArrayIterator(T[] elements) {
            this.elements = elements;
        }

        @Override
        public final boolean hasNext() {
            return this.position < this.elements.length;
        }


        @Override
        public final T next() {
            if(this.position == this.elements.length) {
                throw new NoSuchElementException("Out of elements: " + this.position);
            }

            return this.elements[this.position++];
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException("Cannot remove element from an Array.");
        }
    }
}
