/*
 * Renders one of six composable bodies selected by variant, with primary and secondary as that
 * body's two captured values. Variants 0, 2, 3 and 4 draw an AppButtons.Button whose click handler
 * is a remembered action lambda built from the captured values, variant 1 draws two AppTab tabs
 * bound to one shared index state, and any other variant wraps content in AppButtons.AppTheme.
 * Every branch first checks the changed flags in p1; when nothing changed and the composer is
 * skipping, it calls skipToGroupEnd instead of drawing. Every branch returns Unit.
 */
package app.ui;

import app.content.ComposableContent;
import app.content.ContentFactory;
import app.itinerary.DestinationContent;
import app.itinerary.ItineraryContents;
import app.itinerary.ReverseDestinationContent;
import app.theme.ThemeType;
import app.ui2.AppButtons;
import app.ui2.AppColors;
import app.ui2.AppTab;
import app.ui2.AppTypography;
import app.ui2.InputState;
import app.ui2.PickerState;
import app.ui3.InputDialogContent;
import app.ui3.PickerDialogContent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import fr.gallalix.horairestrammontpellier.data.AppMessage;
import fr.gallalix.horairestrammontpellier.data.Line;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MainContentLambda implements Function2 {
    /**
     * Fixed at construction: values 0 to 4 pick their own branch in invoke, and anything else
     * falls to the theme branch.
     */
    public final int variant;
    /**
     * The type depends on variant: an AppMessage and a MutableState in variant 0, a Line and the
     * tab index state in variant 1, AppColors and ComposableContent in the default branch. Both
     * values are cast inside invoke, so a mismatched type throws ClassCastException there.
     */
    public final Object primary;
    public final Object secondary;

    public MainContentLambda(int variant, Object primary, Object secondary) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    // The body runs unless p1 masked with 0xb equals 2 and the composer reports it
                    // may skip; in that case skipToGroupEnd after the block keeps the previous
                    // output.
                    if ((((Number) p1).intValue() & 0xb) != 2 || !composer.getSkipping()) {
                        composer.startReplaceableGroup(-1685076238);
                        AppMessage message = (AppMessage) this.primary;
                        boolean changed = composer.changed(message);
                        Object rememberedValue = composer.rememberedValue();
                        // The click handler is rebuilt only when the message changes or no value
                        // has been stored yet; the MutableState is not part of the check, so a
                        // different state object alone reuses the stored handler.
                        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                            // Variant 1 of MessageActionLambda takes its default branch, which
                            // hides the message and logs message_confirmed.
                            rememberedValue = new MessageActionLambda(message, (MutableState) this.secondary, 1);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        Function0 function0 = (Function0) rememberedValue;
                        composer.endReplaceableGroup();
                        // lambda0 from ComposableSingletons supplies the button's content.
                        AppButtons.Button(function0, null, false, null, null, null, null, null, null, ComposableSingletons.lambda0, composer, 805306368, 510);
                        return Unit.INSTANCE;
                    }
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) != 2 || !composer.getSkipping()) {
                        // Two tabs bound to the selected index (0 or 1) held in the state.
                        MutableState tabState = (MutableState) this.secondary;
                        // True only when the stored index is 0; the second tab checks for 1, so
                        // any other value leaves both tabs unselected.
                        boolean selected = ((Number) tabState.getValue()).intValue() == 0;
                        composer.startReplaceableGroup(575665878);
                        Object value = composer.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        // The setter is built only when the slot is empty, with no key, so the one
                        // captured on the first composition is reused on every later pass.
                        if (value == empty) {
                            // The arguments 10 and 11 are the only difference between the two
                            // tabs' click handlers.
                            value = new DialogStateSetter(tabState, 10);
                            composer.updateRememberedValue(value);
                        }
                        Function0 onClick = (Function0) value;
                        composer.endReplaceableGroup();
                        Line line = (Line) this.primary;
                        // The tab label is a composable that ContentFactory.create builds from
                        // DestinationContent for the same Line; the second tab uses
                        // ReverseDestinationContent instead.
                        AppTab.Tab(selected, onClick, null, false, ContentFactory.create(composer, -1225286751, new DestinationContent(line)), null, 0L, 0L,
                                null, composer, 24624);
                        boolean selected1 = ((Number) tabState.getValue()).intValue() == 1;
                        composer.startReplaceableGroup(575705143);
                        Object value1 = composer.rememberedValue();
                        if (value1 == empty) {
                            value1 = new DialogStateSetter(tabState, 11);
                            composer.updateRememberedValue(value1);
                        }
                        Function0 onClick1 = (Function0) value1;
                        composer.endReplaceableGroup();
                        AppTab.Tab(selected1, onClick1, null, false, ContentFactory.create(composer, 585480216, new ReverseDestinationContent(line)), null, 0L, 0L, null, composer, 24624);
                        return Unit.INSTANCE;
                    }
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer2 = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) != 2 || !composer2.getSkipping()) {
                        composer2.startReplaceableGroup(1730814231);
                        MutableState secondaryState = (MutableState) this.secondary;
                        // Both captured states feed the changed check through a non-short-circuit
                        // |, so each state is registered with the composer even when the first one
                        // already reports a change.
                        boolean changed = composer2.changed(secondaryState);
                        MutableState primaryState = (MutableState) this.primary;
                        boolean changed1 = changed | composer2.changed(primaryState);
                        Object rememberedValue = composer2.rememberedValue();
                        if (changed1 || rememberedValue == Composer.Companion.getEmpty()) {
                            // ActionLambda receives secondary first and primary second; the button
                            // label comes from ItineraryContents.buttonLabel.
                            rememberedValue = new ActionLambda(secondaryState, primaryState);
                            composer2.updateRememberedValue(rememberedValue);
                        }
                        Function0 function0 = (Function0) rememberedValue;
                        composer2.endReplaceableGroup();
                        AppButtons.Button(function0, null, false, null, null, null, null, null, null, ItineraryContents.buttonLabel, composer2, 805306368, 510);
                        return Unit.INSTANCE;
                    }
                    composer2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer4 = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) != 2 || !composer4.getSkipping()) {
                        composer4.startReplaceableGroup(104528910);
                        // Here primary is the PickerState and secondary the Function1 callback;
                        // variant 4 swaps these roles.
                        PickerState pickerState = (PickerState) this.primary;
                        boolean changed = composer4.changed(pickerState);
                        Function1 callback = (Function1) this.secondary;
                        boolean changed1 = changed | composer4.changed(callback);
                        Object rememberedValue = composer4.rememberedValue();
                        if (changed1 || rememberedValue == Composer.Companion.getEmpty()) {
                            // The handler is rebuilt whenever the picker state or the callback
                            // changes, so the confirm handler always closes over the current pair.
                            rememberedValue = new ActionLambda(7, pickerState, callback);
                            composer4.updateRememberedValue(rememberedValue);
                        }
                        Function0 function04 = (Function0) rememberedValue;
                        composer4.endReplaceableGroup();
                        // The label comes from PickerDialogContent.confirmLabel.
                        AppButtons.Button(function04, null, false, null, null, null, null, null, null, PickerDialogContent.confirmLabel, composer4, 805306368, 510);
                        return Unit.INSTANCE;
                    }
                    composer4.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer5 = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) != 2 || !composer5.getSkipping()) {
                        composer5.startReplaceableGroup(-976402451);
                        // Roles are reversed from variant 3: primary is the callback and secondary
                        // the InputState, and ActionLambda receives them in that order after 8.
                        Function1 callback = (Function1) this.primary;
                        boolean changed = composer5.changed(callback);
                        InputState inputState = (InputState) this.secondary;
                        boolean changed1 = changed | composer5.changed(inputState);
                        Object rememberedValue = composer5.rememberedValue();
                        if (changed1 || rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new ActionLambda(8, callback, inputState);
                            composer5.updateRememberedValue(rememberedValue);
                        }
                        Function0 function05 = (Function0) rememberedValue;
                        composer5.endReplaceableGroup();
                        // The label comes from InputDialogContent.confirmLabel.
                        AppButtons.Button(function05, null, false, null, null, null, null, null, null, InputDialogContent.confirmLabel, composer5, 805306368, 510);
                        return Unit.INSTANCE;
                    }
                    composer5.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer6 = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) != 2 || !composer6.getSkipping()) {
                        // The colors come from primary and the typography is always
                        // ThemeType.typography; secondary is the content being themed.
                        AppTypography typography = ThemeType.typography;
                        ComposableContent content = (ComposableContent) this.secondary;
                        AppButtons.AppTheme((AppColors) this.primary, null, typography, content, composer6, 384);
                        return Unit.INSTANCE;
                    }
                    composer6.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * This overload takes the state first and the variant last, and stores the state as secondary,
     * so MainContentLambda(state, x, 1) matches the (1, x, state) form of the other constructor.
     */
    public MainContentLambda(MutableState state, Object primary, int variant) {
        this.variant = variant;
        this.secondary = state;
        this.primary = primary;
    }
}
