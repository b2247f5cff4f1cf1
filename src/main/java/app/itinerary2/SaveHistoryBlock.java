/*
 * Coroutine block that serializes the given history list through the view model's getGson().g and
 * stores the result under ITINERARY_HISTORY in the received preferences.
 */
package app.itinerary2;

import T2.K_2;

import fr.gallalix.horairestrammontpellier.data.PreferencesKeys;

import java.util.List;

public final class SaveHistoryBlock extends a3.j_2 implements l3.p_2 {
    public Object L$0;
    public final ItineraryViewModel viewModel;
    public final List history;

    public SaveHistoryBlock(ItineraryViewModel itineraryViewModel, List list, Y2.e_2 continuation) {
        super(2, continuation);
        this.viewModel = itineraryViewModel;
        this.history = list;
    }

    @Override
    public final Y2.e_2 create(Object obj, Y2.e_2 continuation) {
        // The copy carries the same view model and history list, and the receiver goes into L$0,
        // where invokeSuspend reads it.
        SaveHistoryBlock saveHistoryBlock = new SaveHistoryBlock(this.viewModel, this.history, continuation);
        saveHistoryBlock.L$0 = obj;
        return saveHistoryBlock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveHistoryBlock saveHistoryBlock = (SaveHistoryBlock) create((l1.b_2) obj, (Y2.e_2) obj2);
        K_2 unit = K_2.a;
        saveHistoryBlock.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Z2.a_2 suspended = Z2.a_2.COROUTINE_SUSPENDED;
        n3.a_2.J(obj);
        l1.b_2 preferences = (l1.b_2) this.L$0;
        // Each run replaces the whole stored history with the serialized list; nothing is merged
        // with what was saved before.
        preferences.d(PreferencesKeys.INSTANCE.getITINERARY_HISTORY(), this.viewModel.getGson().g(this.history));
        return K_2.a;
    }
}
