package app.orderhome;

public final class StoreResultPassMapper implements xc.c_2 {

    public final OrderPostHomeRepository repository;
    public final tc.e_2 source;

    public StoreResultPassMapper(OrderPostHomeRepository repository, ed.c_2 source) {
        this.repository = repository;
        this.source = source;
    }

    // ignores the response and continues with the given source
    @Override
    public final Object apply(Object response) {
        return source;
    }
}
