/*
 * Holds an Observable fixed at construction; apply returns that same instance for every input,
 * null included, so every response in a chain maps to one shared source.
 */
package app.orderhome;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class ResultPassMapper implements Function {

    public final OrderPostHomeRepository repository;
    public final Observable source;

    public ResultPassMapper(OrderPostHomeRepository repository, Observable source) {
        this.repository = repository;
    this.source = source;
}

    // ignores the response and continues with the given source
    @Override
    public final Object apply(Object response) {
        return source;
    }
}
