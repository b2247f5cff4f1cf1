/*
 * Coroutine body that writes the name of the selected autocomplete suggestion into the name state
 * whenever it is run. invoke creates a fresh instance bound to the same pair of states and runs it
 * right away. The body completes without suspending and returns Unit. A missing suggestion or a
 * missing name causes no write.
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

public final class AutocompleteNameSyncer extends SuspendLambda implements Function2 {
    public final MutableState nameState;
    public final MutableState suggestionState;

    public AutocompleteNameSyncer(MutableState mutableState, MutableState mutableState2, Continuation completion) {
        super(2, completion);
        this.suggestionState = mutableState;
        // The first constructor argument is the suggestion state and the second is the name state,
        // which is the order create passes them back in.
        this.nameState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new AutocompleteNameSyncer(this.suggestionState, this.nameState, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AutocompleteNameSyncer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, it is rethrown here before the suggestion
        // is read.
        ResultKt.throwOnFailure(obj);
        com.google.gson.n_2 gson = JsonSupport.gson;
        AutocompleteSuggestion autocompleteSuggestion = (AutocompleteSuggestion) this.suggestionState.getValue();
        String name;
        // The name state keeps its old value unless the suggestion and its name are both non-null.
        if (autocompleteSuggestion != null && (name = autocompleteSuggestion.getName()) != null) {
            this.nameState.setValue(name);
        }
        return Unit.INSTANCE;
    }
}
