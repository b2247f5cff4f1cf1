/*
 * One flow collector class whose stage picks its job. Stage 0 mirrors the review-shown preference.
 * Stages 1 and 2 pass the incoming text to the origin or destination suggestion search. Any other
 * stage decodes the saved itinerary history into the view model's history flow.
 */
package app.itinerary2;

import T2.K_2;

import fr.gallalix.horairestrammontpellier.data.PreferencesKeys;
import fr.gallalix.horairestrammontpellier.viewmodel.ItineraryViewModel$4$1$1;

import java.util.List;

import z3.e0_2;

public final class ItineraryStateCollector implements z3.i_2 {
    public final int stage;
    public final ItineraryViewModel viewModel;

    public ItineraryStateCollector(ItineraryViewModel itineraryViewModel, int i) {
        this.stage = i;
        this.viewModel = itineraryViewModel;
    }

    @Override
    public final Object emit(Object obj, Y2.e_2 continuation) {
        switch (this.stage) {
            case 0:
                Boolean reviewShown = (Boolean) ((l1.f_2) obj).b(PreferencesKeys.INSTANCE.getITINERARY_REVIEW_SHOWN());
                // A missing preference counts as false, so the review flag never receives null.
                this.viewModel.getReviewShown().e(null, Boolean.valueOf(reviewShown != null ? reviewShown.booleanValue() : false));
                return K_2.a;
            case 1:
                Object searchOriginSuggestions = this.viewModel.searchOriginSuggestions((String) obj, continuation);
                Z2.a_2 suspended = Z2.a_2.COROUTINE_SUSPENDED;
                K_2 unit = K_2.a;
                // The suspension marker is passed up unchanged so the caller suspends; a finished
                // search is reported as K_2.a instead of its own value.
                return searchOriginSuggestions == suspended ? searchOriginSuggestions : unit;
            case 2:
                Object searchDestinationSuggestions = this.viewModel.searchDestinationSuggestions((String) obj, continuation);
                Z2.a_2 suspended2 = Z2.a_2.COROUTINE_SUSPENDED;
                K_2 unit2 = K_2.a;
                return searchDestinationSuggestions == suspended2 ? searchDestinationSuggestions : unit2;
            default:
                String str = (String) ((l1.f_2) obj).b(PreferencesKeys.INSTANCE.getITINERARY_HISTORY());
                if (str == null) {
                    str = "[]";
                }
                ItineraryViewModel itineraryViewModel = this.viewModel;
                e0_2 itineraryHistory = itineraryViewModel.getItineraryHistory();
                List list;
                try {
                    list = (List) itineraryViewModel.getGson().c(str, new ItineraryViewModel$4$1$1().getType());
                } catch (Exception e) {
                    list = kotlin.collections.t_2.d;
                }
                itineraryHistory.setValue(list);
                return K_2.a;
        }
    }
}
