/*
 * Coroutine body that copies the name of the current autocomplete suggestion into a text state.
 * Each invoke builds a new instance bound to the same two states and runs its body straight
 * through. The body never suspends and always returns Unit. A null suggestion, or one whose name
 * is null, leaves the name state unchanged.
 */
package app.itinerary;

import fr.gallalix.horairestrammontpellier.model.AutocompleteSuggestion;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AutocompleteNameCollector extends SuspendLambda implements Function2 {
    public final MutableState suggestionState;
    public final MutableState nameState;

    public AutocompleteNameCollector(MutableState mutableState, MutableState mutableState2, Continuation completion) {
        super(2, completion);
        this.suggestionState = mutableState;
        this.nameState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new AutocompleteNameCollector(this.suggestionState, this.nameState, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope, and a new instance is created with the
        // given continuation and run immediately, so this instance's state is never reused.
        return ((AutocompleteNameCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here before either state is read.
        ResultKt.throwOnFailure(obj);
        com.google.gson.n_2 gson = JsonSupport.gson;
        AutocompleteSuggestion autocompleteSuggestion = (AutocompleteSuggestion) this.suggestionState.getValue();
        String name;
        // Both null checks must pass before the write; for example, a suggestion with name X sets
        // the name state to X.
        if (autocompleteSuggestion != null && (name = autocompleteSuggestion.getName()) != null) {
            this.nameState.setValue(name);
        }
        return Unit.INSTANCE;
    }
}
