/*
 * Draws a grid of years for the picker. It works out today's year and the displayed year from the
 * calendar, picks the container colour, and builds the grid content once for each set of inputs.
 * That content goes, with the grid state, modifier and spacing, to the grid call at the end. The
 * remembered YearGridContent receives the callback and the selection rules, so a year picked in
 * the grid reaches onYearSelected instead of being handled here.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlin.math.max

class ColumnContentLambda(
    val calendar: MonthCalendar,
    val displayedMonthMillis: Long,
    val yearRange: IntRange,
    val colors: PickerColors,
    val modifier: Modifier,
    val onYearSelected: (Int) -> Unit,
    val selectionRules: DateSelectionRules,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val currentYear = calendar.monthOf(calendar.today()).year
        val displayedYear = calendar.monthAt(displayedMonthMillis).year
        // The starting index is the displayed year's position in yearRange minus 3, floored at 0.
        // For 1900..2100 and 2024 it is 2024 - 1900 - 3 = 121, three before 2024's position of
        // 124. Any year within three of the first year gives 0.
        val gridState = u.L_2.a(max(0, displayedYear - yearRange.first - 3), currentComposer, 2)
        val colorScheme = LocalAppColorScheme.current
        var containerColor = colors.containerColor
        val elevation = LocalAbsoluteElevation.current.d
        val tonalElevationEnabled = LocalTonalElevationEnabled.current
        // A container matching the plain surface is tinted like an elevated surface.
        if (g0.r_2.c(containerColor, colorScheme.surface) && tonalElevationEnabled) {
            containerColor = tonalSurfaceColor(colorScheme, elevation)
        }
        val scope = rememberCoroutineScope()
        val targetSize = localizedString(R.string.macro_editor_padding_target_size)
        val targetUnits = localizedString(R.string.macro_editor_padding_target_units)
        val columns = u.a_2()
        val gridModifier = A0.m_2.b(
            androidx.compose.foundation.a_2.a(modifier, containerColor, g0.L_2.a),
            false,
            SemanticsBlocks.gridBlock,
        )
        val arrangement = androidx.compose.foundation.layout.i_2.f
        val spacing = androidx.compose.foundation.layout.f_2(GridSpacing)
        // Content is rebuilt only when one of these ten keys changes. The container colour and the
        // modifier feed only gridModifier, so they are not needed as keys.
        val content =
            remember(
                yearRange,
                gridState,
                scope,
                targetSize,
                targetUnits,
                displayedYear,
                currentYear,
                onYearSelected,
                selectionRules,
                colors,
            ) {
                YearGridContent(
                    yearRange,
                    gridState,
                    scope,
                    targetSize,
                    targetUnits,
                    displayedYear,
                    currentYear,
                    onYearSelected,
                    selectionRules,
                    colors,
                )
            }
        androidx.core.view.G0_2.e(
            columns,
            gridModifier,
            gridState,
            null,
            false,
            spacing,
            arrangement,
            null,
            false,
            content,
            currentComposer,
            1769472,
        )
    }
}
