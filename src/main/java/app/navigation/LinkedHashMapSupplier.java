package app.navigation;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

/**
 * Map factory for toMap, so tabs keep their input order.
 */
public final class LinkedHashMapSupplier implements Supplier {
    @Override
    public final Object get() {
        return new LinkedHashMap<>();
    }
}
