package app.orderhome;

public final class ResultPassMapper implements xc.c_2 {

    public final OrderPostHomeRepository repository;
    public final tc.e_2 source;

    /**
     * The same source instance is returned for every response passed to apply.
     */
    public ResultPassMapper(OrderPostHomeRepository repository, ed.c_2 source) {
        this.repository = repository;
    this.source = source;
}

    // ignores the response and continues with the given source
    @Override
    public final Object apply(Object response) {
        return source;
    }
}
