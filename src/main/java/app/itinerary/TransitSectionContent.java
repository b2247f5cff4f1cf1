/*
 * Draws one of five pieces of UI around a single l3.a_2 function, chosen by kind. Kind 0 passes
 * that function with ComposableCacheA.b to L1_2.g. Kind 1 wraps a kind-0 instance of this same
 * class and places it in a K.I.b call with ComposableCacheA.a and colors read from K.q0_2.a. Kinds
 * 2 and 3 and the default pass the function to L1_2.k with a label from ButtonLabels, ActionLabels
 * or OptionLabels respectively. Every path returns T2.K_2.a.
 */
package app.itinerary;

import K.L1_2;

import O.S1_2;

import app.labels.ActionLabels;
import app.labels.ButtonLabels;
import app.labels.OptionLabels;

public final class TransitSectionContent implements l3.p_2 {
    public final int kind;
    public final l3.a_2 content;

    public TransitSectionContent(l3.a_2 function0, int index) {
        this.kind = index;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        W.b_2 label;
        switch (this.kind) {
            case 0: {
                O.s_2 composer = (O.s_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
                    composer.g();
                    break;
                } else {
                    W.b_2 icon = ComposableCacheA.b;
                    L1_2.g(this.content, null, false, null, null, icon, composer, 196608, 30);
                    break;
                }
            }
            case 1: {
                O.s_2 composer = (O.s_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
                    composer.g();
                    break;
                } else {
                    // The nested instance carries the same content function, so kind 1 hands it on
                    // to L1_2.g through kind 0. The value -1148460775 is the key passed to W.p_2.b
                    // along with the nested instance.
                    W.b_2 action = W.p_2.b(composer, -1148460775, new TransitSectionContent(this.content, 0));
                    W.b_2 title = ComposableCacheA.a;
                    S1_2 colorScheme = K.q0_2.a;
                    // Field a gives the first color and field b the second. Field b is read again
                    // as the third argument of L1_2.C, so the last two colors always match.
                    long containerColor = ((K.o0_2) composer.i(colorScheme)).a;
                    long contentColor = ((K.o0_2) composer.i(colorScheme)).b;
                    K.I.b(title, null, action, null, null, L1_2.C(containerColor, contentColor, ((K.o0_2) composer.i(colorScheme)).b, composer), null, composer, 390, 90);
                    break;
                }
            }
            case 2: {
                O.s_2 composer = (O.s_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
                    composer.g();
                    break;
                } else {
                    // Kinds 2 and 3 and the default differ only in the label passed as the tenth
                    // argument.
                    L1_2.k(this.content, null, false, null, null, null, null, null, null, ButtonLabels.b, composer, 805306368, 510);
                    break;
                }
            }
            case 3: {
                O.s_2 composer = (O.s_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
                    composer.g();
                    break;
                } else {
                    l3.a_2 function0 = this.content;
                    label = ActionLabels.b;
                    L1_2.k(function0, null, false, null, null, null, null, null, null, label, composer, 805306368, 510);
                    break;
                }
            }
            default: {
                O.s_2 composer = (O.s_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
                    composer.g();
                    break;
                } else {
                    l3.a_2 function0 = this.content;
                    label = OptionLabels.b;
                    L1_2.k(function0, null, false, null, null, null, null, null, null, label, composer, 805306368, 510);
                    break;
                }
            }
        }
        return T2.K_2.a;
    }
}
