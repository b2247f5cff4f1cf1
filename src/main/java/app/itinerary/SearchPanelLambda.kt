/*
 * Builds the search panel inside an animated visibility scope. An outer column holds a row, then a
 * date/time selector and an action button. The row holds a column of two text-field boxes, each
 * with its own dropdown, and an icon button. Every shown value is read from the captured O.F0_2
 * holders through getValue(). Every text change, clear, suggestion pick or click goes to a small
 * lambda object that receives the ItineraryViewModel and the holders it needs. Each layout node
 * repeats the same steps in order: measure policy, key hash and locals, create or reuse, set
 * policy and locals, then materialize.
 */
package app.itinerary

import K.L1_2
import K.c3_2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.ZIndexElement
import app.common.IconButtonClickLambda
import app.common.StateActionLambda
import app.itinerary2.ItineraryViewModel
import fr.gallalix.horairestrammontpellier.model.AutocompleteSuggestion

/**
 * Search panel: two text fields with suggestion dropdowns, an icon button beside them,
 * the date/time selector and the action button.
 */
class SearchPanelLambda(
    val currentDestination: O.F0_2,
    val currentCaption: O.F0_2,
    val caption: ItineraryViewModel,
    val icon: O.F0_2,
    val label: O.F0_2,
    val logLevel: O.F0_2,
    val timeProvider: O.F0_2,
    val screenID: O.F0_2,
    val status: O.F0_2,
    val eventType: O.F0_2,
    val dateDialogState: O.F0_2,
    val timeDialogState: O.F0_2,
    val searchResult: O.F0_2
) : Function3<AnimatedVisibilityScope, O.s_2, Int, Unit> {
    /**
     * The holders play these roles in the code below. currentDestination and currentCaption are
     * the first field's text and chosen suggestion. icon holds its suggestion list. label holds a
     * Boolean that both dropdowns test. logLevel, timeProvider and screenID fill the same three
     * roles for the second field. status and eventType give the date and time. searchResult is
     * only handed to ButtonClickLambda.
     */
    override fun invoke(extraScope: AnimatedVisibilityScope, composer: O.s_2, p2: Int) {
        // Outer column
        composer.h(-483455358)
        // baseModifier starts the outer column, the fields column, the 16f spacer and the icon
        // button's modifier.
        val baseModifier = a0.o_2.d
        val verticalArrangement = androidx.compose.foundation.layout.i_2.c
        val horizontalAlignment = a0.b_2.m
        val columnPolicy = androidx.compose.foundation.layout.u_2.a(verticalArrangement, horizontalAlignment, composer)
        composer.h(-1323940314)
        val columnKeyHash = composer.C()
        val columnLocals = composer.s()
        // The same nodeFactory is passed to p() for each of the five nodes this method may insert.
        val nodeFactory = v0.i_2.b
        val columnMaterializer = t0.m0_2.i(baseModifier)
        // A null from H() runs O.y_2.y() and throws, so nothing below executes. The same check
        // repeats before each later node.
        if (composer.H() == null) {
            O.y_2.y()
            throw NullPointerException()
        }
        composer.A()
        if (composer.r()) {
            composer.p(nodeFactory)
        } else {
            composer.t()
        }
        // setMeasurePolicy, setLocals and setKeyHash are fetched once here and reused for the row,
        // the fields column and both boxes.
        val setMeasurePolicy = v0.i_2.e
        O.y_2.I(composer, columnPolicy, setMeasurePolicy)
        val setLocals = v0.i_2.d
        O.y_2.I(composer, columnLocals, setLocals)
        val setKeyHash = v0.i_2.f
        // The key hash is passed on only when r() is true or j() no longer equals columnKeyHash.
        // The same test follows for each nested node.
        if (composer.r() || composer.j() != columnKeyHash) {
            androidx.privacysandbox.ads.adservices.java.internal.a_2.p(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        columnMaterializer.invoke(O.u1_2(composer), composer, 0)
        composer.h(2058660585)

        // Row holding the fields and the icon button
        val fillWidth = androidx.compose.foundation.layout.e0_2.a
        // spacing is both the row's arrangement gap and an argument to the icon button's and
        // action button's modifiers, so changing it moves all three.
        val spacing = 8f
        val rowArrangement = androidx.compose.foundation.layout.f_2(spacing)
        val rowAlignment = a0.b_2.k
        composer.h(693286680)
        val rowPolicy = androidx.compose.foundation.layout.a0_2.a(rowArrangement, rowAlignment, composer)
        composer.h(-1323940314)
        val rowKeyHash = composer.C()
        val rowLocals = composer.s()
        val rowMaterializer = t0.m0_2.i(fillWidth)
        if (composer.H() == null) {
            O.y_2.y()
            throw NullPointerException()
        }
        composer.A()
        if (composer.r()) {
            composer.p(nodeFactory)
        } else {
            composer.t()
        }
        O.y_2.I(composer, rowPolicy, setMeasurePolicy)
        O.y_2.I(composer, rowLocals, setLocals)
        if (composer.r() || composer.j() != rowKeyHash) {
            androidx.privacysandbox.ads.adservices.java.internal.a_2.p(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        rowMaterializer.invoke(O.u1_2(composer), composer, 0)
        composer.h(2058660585)

        // Column with both text fields
        val weighted = androidx.compose.foundation.layout.c0_2.a.a(baseModifier, true)
        composer.h(-483455358)
        val fieldsPolicy = androidx.compose.foundation.layout.u_2.a(verticalArrangement, horizontalAlignment, composer)
        composer.h(-1323940314)
        val fieldsKeyHash = composer.C()
        val fieldsLocals = composer.s()
        val fieldsMaterializer = t0.m0_2.i(weighted)
        if (composer.H() == null) {
            O.y_2.y()
            throw NullPointerException()
        }
        composer.A()
        if (composer.r()) {
            composer.p(nodeFactory)
        } else {
            composer.t()
        }
        O.y_2.I(composer, fieldsPolicy, setMeasurePolicy)
        O.y_2.I(composer, fieldsLocals, setLocals)
        if (composer.r() || composer.j() != fieldsKeyHash) {
            androidx.privacysandbox.ads.adservices.java.internal.a_2.p(fieldsKeyHash, composer, fieldsKeyHash, setKeyHash)
        }
        fieldsMaterializer.invoke(O.u1_2(composer), composer, 0)
        composer.h(2058660585)

        // First field box, drawn above the second one so its dropdown overlaps it
        val firstBoxModifier = fillWidth.w(ZIndexElement(1.0f))
        composer.h(733328855)
        val topStart = a0.b_2.a
        val firstBoxPolicy = androidx.compose.foundation.layout.o_2.c(topStart, false, composer)
        composer.h(-1323940314)
        val firstBoxKeyHash = composer.C()
        val firstBoxLocals = composer.s()
        val firstBoxMaterializer = t0.m0_2.i(firstBoxModifier)
        if (composer.H() == null) {
            O.y_2.y()
            throw NullPointerException()
        }
        composer.A()
        if (composer.r()) {
            composer.p(nodeFactory)
        } else {
            composer.t()
        }
        O.y_2.I(composer, firstBoxPolicy, setMeasurePolicy)
        O.y_2.I(composer, firstBoxLocals, setLocals)
        if (composer.r() || composer.j() != firstBoxKeyHash) {
            androidx.privacysandbox.ads.adservices.java.internal.a_2.p(firstBoxKeyHash, composer, firstBoxKeyHash, setKeyHash)
        }
        firstBoxMaterializer.invoke(O.u1_2(composer), composer, 0)
        composer.h(2058660585)
        val departureQuery = currentDestination
        val departureText = departureQuery.getValue() as String
        // The cast is nullable, so a null selection passes. Together with empty text, it leaves
        // firstTrailingIcon null.
        val departureSuggestion = currentCaption.getValue() as AutocompleteSuggestion?
        val viewModel = caption
        // Trailing icon only when there is a selection or some text
        val firstTrailingIcon: W.b_2? =
            if (departureSuggestion == null && (departureQuery.getValue() as String).length <= 0) null
            else W.p_2.b(composer, 1391428232, TrailingIconLambda(viewModel, departureQuery, 0))
        // QueryChangeLambda and TrailingIconLambda take index 0 here and 1 for the second field,
        // matching the index given to SuggestionMenuLambda.
        c3_2.b(departureText, QueryChangeLambda(viewModel, departureQuery, 0), fillWidth, false, false, null,
            ItineraryScreenSingletons.firstFieldLabel, null, null, firstTrailingIcon, null, null, null, false, null,
            null, null, false, 0, 0, null, null, null, composer, 1573248, 0, 0)
        val departureSuggestions = icon
        // The cast to List<*> is not nullable, so the holder must contain a list. An empty list
        // keeps the menu closed.
        val noSuggestions = (departureSuggestions.getValue() as List<*>).isEmpty()
        val focused = label
        // All three conditions must hold. For example, text "a" with a true Boolean but an empty
        // list gives false.
        val firstMenuExpanded = !noSuggestions && (departureQuery.getValue() as String).length > 0 &&
            (focused.getValue() as Boolean)
        // A new MenuDismissLambda(0) is built for each dropdown, and both menus use maxHeight with
        // 0.0f on fillWidth.
        val dismiss = MenuDismissLambda(0)
        val maxHeight = 200f
        L1_2.d(firstMenuExpanded, dismiss, androidx.compose.foundation.layout.e0_2.e(fillWidth, 0.0f, maxHeight, 1), 0L,
            null, S0.z_2(62, false, false),
            W.p_2.b(composer, 475343415, SuggestionMenuLambda(departureSuggestions, viewModel, departureQuery, 0)),
            composer, 1769904)
        androidx.privacysandbox.ads.adservices.java.internal.a_2.s(composer)

        // This 16f element built from baseModifier separates the two field boxes.
        androidx.compose.foundation.layout.j_2.b(composer, androidx.compose.foundation.layout.e0_2.c(baseModifier, 16f))

        // Second field box
        val secondBoxModifier = fillWidth.w(ZIndexElement(0.0f))
        composer.h(733328855)
        val secondBoxPolicy = androidx.compose.foundation.layout.o_2.c(topStart, false, composer)
        composer.h(-1323940314)
        val secondBoxKeyHash = composer.C()
        val secondBoxLocals = composer.s()
        val secondBoxMaterializer = t0.m0_2.i(secondBoxModifier)
        if (composer.H() == null) {
            O.y_2.y()
            throw NullPointerException()
        }
        composer.A()
        if (composer.r()) {
            composer.p(nodeFactory)
        } else {
            composer.t()
        }
        O.y_2.I(composer, secondBoxPolicy, setMeasurePolicy)
        O.y_2.I(composer, secondBoxLocals, setLocals)
        if (composer.r() || composer.j() != secondBoxKeyHash) {
            androidx.privacysandbox.ads.adservices.java.internal.a_2.p(secondBoxKeyHash, composer, secondBoxKeyHash, setKeyHash)
        }
        secondBoxMaterializer.invoke(O.u1_2(composer), composer, 0)
        composer.h(2058660585)
        val arrivalQuery = logLevel
        val arrivalText = arrivalQuery.getValue() as String
        // arrivalSuggestion keeps the holder, not its value, because IconButtonClickLambda and
        // ButtonClickLambda receive the holder itself; the check below reads its value.
        val arrivalSuggestion = timeProvider
        // This is the same rule as the first field, written the other way round. The icon appears
        // when a suggestion is set or the text has at least one character.
        val secondTrailingIcon: W.b_2? =
            if ((arrivalSuggestion.getValue() as AutocompleteSuggestion?) != null || (arrivalQuery.getValue() as String).length > 0)
                W.p_2.b(composer, -182672714, TrailingIconLambda(viewModel, arrivalQuery, 1))
            else null
        c3_2.b(arrivalText, QueryChangeLambda(viewModel, arrivalQuery, 1), fillWidth, false, false, null,
            ItineraryScreenSingletons.secondFieldLabel, null, null, secondTrailingIcon, null, null, null, false, null,
            null, null, false, 0, 0, null, null, null, composer, 1573248, 0, 0)
        val arrivalSuggestions = screenID
        // These are the same three conditions as firstMenuExpanded, evaluated inline. The Boolean
        // from label is shared, so both menus depend on the same value.
        L1_2.d(!(arrivalSuggestions.getValue() as List<*>).isEmpty() && (arrivalQuery.getValue() as String).length > 0
                && (focused.getValue() as Boolean), MenuDismissLambda(0),
            androidx.compose.foundation.layout.e0_2.e(fillWidth, 0.0f, maxHeight, 1), 0L, null,
            S0.z_2(62, false, false),
            W.p_2.b(composer, 1309730592, SuggestionMenuLambda(arrivalSuggestions, viewModel, arrivalQuery, 1)),
            composer, 1769904)
        // Two runs of F(), G(), F(), F() follow, placed after the second box and after the fields
        // column, where the first box uses a_2.s instead. Keep this sequence in step with the
        // nodes opened above when changing the layout.
        composer.F()
        composer.G()
        composer.F()
        composer.F()
        composer.F()
        composer.G()
        composer.F()
        composer.F()

        // IconButtonClickLambda receives the text and selection holders of both fields, first
        // field then second.
        L1_2.g(IconButtonClickLambda(viewModel, departureQuery, currentCaption, arrivalQuery, arrivalSuggestion),
            androidx.compose.foundation.layout.j_2.o(baseModifier, 0.0f, spacing, 0.0f, 0.0f, 13), false, null, null,
            ItineraryScreenSingletons.iconButtonContent, composer, 196656, 28)
        androidx.privacysandbox.ads.adservices.java.internal.a_2.s(composer)

        // Neither cast is nullable, so the holders must contain X4.g_2 and X4.i_2 values or the
        // cast throws.
        val date = status.getValue() as X4.g_2
        val time = eventType.getValue() as X4.i_2
        // Remembered callbacks for the date and time selectors
        composer.h(-36648867)
        // When j() gives the O.r_2.a marker, a new StateActionLambda is built and handed to y().
        // Any other result is used as the callback as it stands.
        var dateAction = composer.j()
        val empty = O.r_2.a
        if (dateAction === empty) {
            // The date callback gets dateDialogState with index 8; the time callback below gets
            // timeDialogState with index 9.
            dateAction = StateActionLambda(dateDialogState, 8)
            composer.y(dateAction)
        }
        val onDateClick = dateAction as Function0<*>
        composer.F()
        composer.h(-36646915)
        var timeAction = composer.j()
        if (timeAction === empty) {
            timeAction = StateActionLambda(timeDialogState, 9)
            composer.y(timeAction)
        }
        val onTimeClick = timeAction as Function0<*>
        composer.F()
        DateTimeSelectorKt.DateTimeSelector(date, time, onDateClick, onTimeClick, null, composer, 3528)
        // ButtonClickLambda receives both selections, the date and time holders, searchResult and
        // both text holders. Nothing else in this method uses searchResult.
        L1_2.a(ButtonClickLambda(viewModel, currentCaption, arrivalSuggestion, status, eventType, searchResult,
                departureQuery, arrivalQuery),
            androidx.compose.foundation.layout.j_2.n(fillWidth, 0.0f, spacing, 1), false, null, null, null, null, null,
            null, ItineraryScreenSingletons.buttonContent, composer, 805306416, 508)
        androidx.privacysandbox.ads.adservices.java.internal.a_2.s(composer)
    }
}
