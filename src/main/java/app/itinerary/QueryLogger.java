package app.itinerary;

public final class QueryLogger extends a3.j_2 implements l3.p_2 {
    public final O.F0_2 queryState;

    /**
     * Holds the query state; create copies it into each new instance.
     */
    public QueryLogger(O.F0_2 mutableState, Y2.e_2 completion) {
        super(2, completion);
        this.queryState = mutableState;
    }

    @Override // a3.a_2
    public final Y2.e_2 create(Object obj, Y2.e_2 completion) {
        return new QueryLogger(this.queryState, completion);
    }

    @Override // l3.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((QueryLogger) create((w3.K_2) obj, (Y2.e_2) obj2)).invokeSuspend(T2.K_2.a);
    }

    /**
     * Completes in one step without suspending and returns the unit result.
     */
    @Override // a3.a_2
    public final Object invokeSuspend(Object obj) {
        Z2.a_2 suspended = Z2.a_2.COROUTINE_SUSPENDED;
        n3.a_2.J(obj);
        com.google.gson.n_2 gson = JsonSupport.gson;
        String str = (String) this.queryState.getValue();
        return T2.K_2.a;
    }
}
