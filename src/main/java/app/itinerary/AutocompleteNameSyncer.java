package app.itinerary;

import fr.gallalix.horairestrammontpellier.model.AutocompleteSuggestion;

public final class AutocompleteNameSyncer extends a3.j_2 implements l3.p_2 {
    public final O.F0_2 nameState;
    public final O.F0_2 suggestionState;

    /**
     * The first argument is the suggestion state and the second is the name state; create passes
     * them in that order.
     */
    public AutocompleteNameSyncer(O.F0_2 mutableState, O.F0_2 mutableState2, Y2.e_2 completion) {
        super(2, completion);
        this.suggestionState = mutableState;
        this.nameState = mutableState2;
    }

    @Override // a3.a_2
    public final Y2.e_2 create(Object obj, Y2.e_2 completion) {
        return new AutocompleteNameSyncer(this.suggestionState, this.nameState, completion);
    }

    @Override // l3.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((AutocompleteNameSyncer) create((w3.K_2) obj, (Y2.e_2) obj2)).invokeSuspend(T2.K_2.a);
    }

    /**
     * Copies the selected suggestion's name into the name state in one step without suspending.
     */
    @Override // a3.a_2
    public final Object invokeSuspend(Object obj) {
        Z2.a_2 suspended = Z2.a_2.COROUTINE_SUSPENDED;
        n3.a_2.J(obj);
        com.google.gson.n_2 gson = JsonSupport.gson;
        AutocompleteSuggestion autocompleteSuggestion = (AutocompleteSuggestion) this.suggestionState.getValue();
        String name;
        // A null suggestion or a null name leaves the name state as it is.
        if (autocompleteSuggestion != null && (name = autocompleteSuggestion.getName()) != null) {
            this.nameState.setValue(name);
        }
        return T2.K_2.a;
    }
}
