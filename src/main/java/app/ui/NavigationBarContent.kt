/*
 * Draws the five items of a bottom navigation bar inside a RowScope, and Compose calls it as a
 * three-argument function with the scope, the composer and change flags. Each item's selected
 * state is worked out on every run from the shared MutableState holders for tab, stop,
 * line-details origin and About screen, so a write to any of them elsewhere redraws the bar. Each
 * item's click handler is built once in its own replaceable group and kept by the composer, so
 * later runs reuse the same instance. All items use the same colors and indicator and are emitted
 * in tab order.
 */
package app.ui

import K.L1_2
import K.Q2_2
import K.q2_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.theme.AppColors
import fr.gallalix.horairestrammontpellier.data.Stop

// Composable content of the navigation bar: one item per tab
internal class NavigationBarContent(
    private val selectedTab: MutableState<Any?>,
    private val currentStop: MutableState<Any?>,
    private val fromLineDetails: MutableState<Any?>,
    private val showAbout: MutableState<Any?>,
    private val currentLine: MutableState<Any?>,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // When the caller left the row-scope bits of changed unset, this asks the composer whether
        // rowScope differs from last time and records 4 if so, else 2; for example changed = 0
        // with an unchanged scope gives dirty = 2.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(rowScope)) 4 else 2) else changed
        // If the masked flags equal 18 and the composer allows skipping, the bar keeps what it
        // drew last time and none of the state below is read.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val tab = MainScreenStates.selectedTab(selectedTab)
            var lastSelected = false
            // Tab 0 also shows as selected when a stop is open from line details, even while
            // another tab index is set; an open About screen always clears it.
            val firstSelected = (tab == 0 || (currentStop.value as Stop?) != null && MainScreenStates.fromLineDetails(fromLineDetails)) &&
                !MainScreenStates.showAbout(showAbout)
            // Each click handler sits in its own group with a fixed key, so its remembered slot
            // stays apart from the other items' slots; every start must be matched by the
            // endReplaceableGroup that follows it.
            composer.startReplaceableGroup(-1684915733)
            var firstClick = composer.rememberedValue()
            val empty = Composer.Empty
            // Composer.Empty marks a slot that was never filled, so the handler is built on first
            // composition only; it captures the state holders rather than their values, so the
            // reused instance still sees later writes.
            if (firstClick === empty) {
                // Tab 0 uses a different action type from the other four items, which all use
                // TabSelectAction with their own index.
                firstClick = BackNavigationAction(selectedTab, currentStop, currentLine, fromLineDetails, showAbout, 1)
                composer.updateRememberedValue(firstClick)
            }
            val onFirstClick = firstClick as Function0<Unit>
            composer.endReplaceableGroup()
            val firstIcon = NavigationBarLambdas.firstTabIcon
            val firstLabel = NavigationBarLambdas.firstTabLabel
            val selectedIconColor = q2_2.d(composer).b
            val selectedTextColor = q2_2.d(composer).b
            val unselectedIconColor = g0.r_2.b(0.7f, q2_2.d(composer).b)
            val unselectedTextColor = g0.r_2.b(0.7f, q2_2.d(composer).b)
            val indicator = AppColors.navigationIndicator
            val firstColors = L1_2.p(selectedIconColor, selectedTextColor, indicator, unselectedIconColor, unselectedTextColor, composer)
            // Keeps only the row-scope bits of dirty and ORs in fixed flags; the same value is
            // passed to all five items.
            val itemChanged = (dirty and 0xe) or 0x180d80
            Q2_2.b(rowScope, firstSelected, onFirstClick, firstIcon, null, false, firstLabel, false, firstColors, null, composer, itemChanged)

            // Unlike the other tabs, tab 1 stays selected while About is open.
            val secondSelected = (selectedTab.value as Number).toInt() == 1
            composer.startReplaceableGroup(-1684874763)
            var secondClick = composer.rememberedValue()
            if (secondClick === empty) {
                secondClick = TabSelectAction(selectedTab, currentLine, currentStop, fromLineDetails, 0)
                composer.updateRememberedValue(secondClick)
            }
            val onSecondClick = secondClick as Function0<Unit>
            composer.endReplaceableGroup()
            Q2_2.b(
                rowScope, secondSelected, onSecondClick, NavigationBarLambdas.secondTabIcon, null, false, NavigationBarLambdas.secondTabLabel, false,
                L1_2.p(q2_2.d(composer).b, q2_2.d(composer).b, indicator, g0.r_2.b(0.7f, q2_2.d(composer).b), g0.r_2.b(0.7f, q2_2.d(composer).b), composer),
                null, composer, itemChanged
            )

            // selectedTab must hold a Number here, and a null value fails the cast. Tab 2 also
            // loses its highlight when fromLineDetails is set: with tab 2, an open stop and
            // fromLineDetails true, only the first item shows selected.
            val thirdSelected = (selectedTab.value as Number).toInt() == 2 &&
                !MainScreenStates.fromLineDetails(fromLineDetails) && !MainScreenStates.showAbout(showAbout)
            composer.startReplaceableGroup(-1684834891)
            var thirdClick = composer.rememberedValue()
            if (thirdClick === empty) {
                thirdClick = TabSelectAction(selectedTab, currentLine, currentStop, fromLineDetails, 1)
                composer.updateRememberedValue(thirdClick)
            }
            val onThirdClick = thirdClick as Function0<Unit>
            composer.endReplaceableGroup()
            Q2_2.b(
                rowScope, thirdSelected, onThirdClick, NavigationBarLambdas.thirdTabIcon, null, false, NavigationBarLambdas.thirdTabLabel, false,
                L1_2.p(q2_2.d(composer).b, q2_2.d(composer).b, indicator, g0.r_2.b(0.7f, q2_2.d(composer).b), g0.r_2.b(0.7f, q2_2.d(composer).b), composer),
                null, composer, itemChanged
            )

            // Tab 3 ignores fromLineDetails, unlike tab 2, and only an open About screen clears
            // it.
            val fourthSelected = (selectedTab.value as Number).toInt() == 3 && !MainScreenStates.showAbout(showAbout)
            composer.startReplaceableGroup(-1684795467)
            var fourthClick = composer.rememberedValue()
            if (fourthClick === empty) {
                fourthClick = TabSelectAction(selectedTab, currentLine, currentStop, fromLineDetails, 2)
                composer.updateRememberedValue(fourthClick)
            }
            val onFourthClick = fourthClick as Function0<Unit>
            composer.endReplaceableGroup()
            Q2_2.b(
                rowScope, fourthSelected, onFourthClick, NavigationBarLambdas.fourthTabIcon, null, false, NavigationBarLambdas.fourthTabLabel, false,
                L1_2.p(q2_2.d(composer).b, q2_2.d(composer).b, indicator, g0.r_2.b(0.7f, q2_2.d(composer).b), g0.r_2.b(0.7f, q2_2.d(composer).b), composer),
                null, composer, itemChanged
            )

            // lastSelected starts false and is only set here, so tab 4 shows selected only when it
            // is the current tab and About is not open.
            if ((selectedTab.value as Number).toInt() == 4 && !MainScreenStates.showAbout(showAbout)) {
                lastSelected = true
            }
            composer.startReplaceableGroup(-1684755691)
            var lastClick = composer.rememberedValue()
            if (lastClick === empty) {
                lastClick = TabSelectAction(selectedTab, currentStop, currentLine, fromLineDetails, 3)
                composer.updateRememberedValue(lastClick)
            }
            val onLastClick = lastClick as Function0<Unit>
            composer.endReplaceableGroup()
            Q2_2.b(
                rowScope, lastSelected, onLastClick, NavigationBarLambdas.fifthTabIcon, null, false, NavigationBarLambdas.fifthTabLabel, false,
                L1_2.p(q2_2.d(composer).b, q2_2.d(composer).b, indicator, g0.r_2.b(0.7f, q2_2.d(composer).b), g0.r_2.b(0.7f, q2_2.d(composer).b), composer),
                null, composer, itemChanged
            )
        }
    }
}
