/*
 * Renders one of five pieces of UI on each call to invoke, chosen by the kind fixed at
 * construction and driven by the single state holder passed in. Kinds 1 and 2 and the default read
 * that state as a Boolean, while kind 3 reads it as a String, so each kind must be paired with a
 * holder of the matching type or the casts throw ClassCastException. Kinds 0 and 3 attach a
 * StateAction (codes 14 and 15) to the state, and the other kinds choose icons, labels and tints
 * from the state's current value. Every path returns T2.K_2.a.
 */
package app.itinerary;

import K.L1_2;
import K.j2_2;

import app.actions.StateAction;

import java.util.ArrayList;

public final class RouteRowContent implements l3.p_2 {
    public final int kind;
    public final O.F0_2 state;

    public RouteRowContent(O.F0_2 mutableState, int index) {
        this.kind = index;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k0.f_2 icon;
        long tint;
        String description;
        switch (this.kind) {
            case 0: {
                O.s_2 composer = (O.s_2) obj;
                // The skip test masks obj2 with 11 (binary 1011) and requires exactly 2, so 2 and
                // 6 pass while 3 and 10 do not. Only when it passes and composer.B() is true does
                // the branch call composer.g() and draw nothing. Every kind in this file opens
                // with the same test.
                if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
                    composer.g();
                    break;
                } else {
                    // composer.h(1730807507) here and composer.F() below bracket the lookup. On
                    // each path in this file, every h call is matched by exactly one F call.
                    composer.h(1730807507);
                    boolean changed = composer.I(this.state);
                    Object remembered = composer.j();
                    O.F0_2 mutableState = this.state;
                    // A new StateAction with code 14 is built, and passed to composer.y, when
                    // composer.I(state) is true or when composer.j() returned the sentinel
                    // O.r_2.a. Otherwise the object from j() is cast to l3.a_2 and used as is.
                    if (changed || remembered == O.r_2.a) {
                        remembered = new StateAction(mutableState, 14);
                        composer.y(remembered);
                    }
                    composer.F();
                    // The action goes to L1_2.k as its first argument, with ComposableCacheE.c and
                    // the flags 805306368 and 510. TransitSectionContent passes the same flag pair
                    // in its own L1_2.k calls.
                    L1_2.k((l3.a_2) remembered, null, false, null, null, null, null, null, null, ComposableCacheE.c, composer, 805306368, 510);
                    break;
                }
            }
            case 1: {
                O.s_2 composer = (O.s_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
                    composer.g();
                    break;
                } else {
                    O.F0_2 mutableState = this.state;
                    // Each of the three reads of the Boolean state picks one part. True gives
                    // E4.a_2.s(), the label "Remove from favorites" and tint field a. False gives
                    // o0.c_2.w(), "Add to favorites" and tint field q.
                    if (((Boolean) mutableState.getValue()).booleanValue()) {
                        icon = E4.a_2.s();
                    } else {
                        icon = o0.c_2.w();
                    }
                    String label = ((Boolean) mutableState.getValue()).booleanValue() ? "Remove from favorites" : "Add to favorites";
                    // Both tint branches open composer.h with their own constant and meet at the
                    // single composer.F() that follows, so h and F stay paired whichever value the
                    // state holds.
                    if (((Boolean) mutableState.getValue()).booleanValue()) {
                        composer.h(-1642250272);
                        tint = ((K.o0_2) composer.i(K.q0_2.a)).a;
                    } else {
                        composer.h(-1642249022);
                        tint = ((K.o0_2) composer.i(K.q0_2.a)).q;
                    }
                    composer.F();
                    j2_2.b(icon, label, null, tint, composer, 0, 4);
                    break;
                }
            }
            case 2: {
                O.s_2 composer = (O.s_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
                    composer.g();
                    break;
                } else {
                    // Kind 2 matches kind 1 except for the h constants and the tint used when the
                    // state is false, which comes from field s instead of q. The tint for true is
                    // field a in both kinds.
                    O.F0_2 mutableState = this.state;
                    if (((Boolean) mutableState.getValue()).booleanValue()) {
                        icon = E4.a_2.s();
                    } else {
                        icon = o0.c_2.w();
                    }
                    String label = ((Boolean) mutableState.getValue()).booleanValue() ? "Remove from favorites" : "Add to favorites";
                    if (((Boolean) mutableState.getValue()).booleanValue()) {
                        composer.h(-1381070424);
                        tint = ((K.o0_2) composer.i(K.q0_2.a)).a;
                    } else {
                        composer.h(-1381069167);
                        tint = ((K.o0_2) composer.i(K.q0_2.a)).s;
                    }
                    composer.F();
                    j2_2.b(icon, label, null, tint, composer, 0, 4);
                    break;
                }
            }
            case 3: {
                O.s_2 composer = (O.s_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
                    composer.g();
                    break;
                } else {
                    // Only a non-empty string draws anything. With an empty string the branch
                    // falls through to the outer break and opens no h/F pair.
                    if (((String) this.state.getValue()).length() > 0) {
                        composer.h(1789610011);
                        Object remembered = composer.j();
                        // Unlike kind 0, the StateAction with code 15 is created only when
                        // composer.j() yields O.r_2.a. No composer.I check is made on the state
                        // here.
                        if (remembered == O.r_2.a) {
                            remembered = new StateAction(this.state, 15);
                            composer.y(remembered);
                        }
                        composer.F();
                        // The action goes to L1_2.g with ComposableCacheF.c and the flags 196614
                        // and 30. RouteSheetContent and TransitSectionContent pass 196608 as the
                        // first of those flags instead.
                        L1_2.g((l3.a_2) remembered, null, false, null, null, ComposableCacheF.c, composer, 196614, 30);
                        break;
                    }
                }
                break;
            }
            default: {
                O.s_2 composer = (O.s_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
                    composer.g();
                    break;
                } else {
                    O.F0_2 mutableState = this.state;
                    // The expand/collapse vectors are built once and cached in their holder fields.
                    if (((Boolean) mutableState.getValue()).booleanValue()) {
                        icon = a.a_2.e;
                        // A null field means this vector has not been built yet. The first build
                        // stores it in a.a_2.e, and later calls reuse that object. The builder
                        // gets the name, four 24f sizes and the path nodes below, closed by
                        // k0.j_2.c.
                        if (icon == null) {
                            k0.e_2 builder = new k0.e_2("Filled.ExpandLess", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = k0.J_2.a;
                            g0.T_2 fill = new g0.T_2(g0.r_2.b);
                            ArrayList arrayList = new ArrayList(32);
                            arrayList.add(new k0.n_2(12.0f, 8.0f));
                            arrayList.add(new k0.u_2(-6.0f, 6.0f));
                            arrayList.add(new k0.u_2(1.41f, 1.41f));
                            arrayList.add(new k0.m_2(12.0f, 10.83f));
                            arrayList.add(new k0.u_2(4.59f, 4.58f));
                            arrayList.add(new k0.m_2(18.0f, 14.0f));
                            arrayList.add(k0.j_2.c);
                            k0.e_2.a(builder, arrayList, fill);
                            icon = builder.b();
                            a.a_2.e = icon;
                        }
                    } else {
                        icon = n3.a_2.e;
                        // The other vector follows the same build-once scheme and is kept in
                        // n3.a_2.e.
                        if (icon == null) {
                            k0.e_2 builder = new k0.e_2("Filled.ExpandMore", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = k0.J_2.a;
                            g0.T_2 fill = new g0.T_2(g0.r_2.b);
                            ArrayList arrayList = new ArrayList(32);
                            arrayList.add(new k0.n_2(16.59f, 8.59f));
                            arrayList.add(new k0.m_2(12.0f, 13.17f));
                            arrayList.add(new k0.m_2(7.41f, 8.59f));
                            arrayList.add(new k0.m_2(6.0f, 10.0f));
                            arrayList.add(new k0.u_2(6.0f, 6.0f));
                            arrayList.add(new k0.u_2(6.0f, -6.0f));
                            arrayList.add(k0.j_2.c);
                            k0.e_2.a(builder, arrayList, fill);
                            icon = builder.b();
                            n3.a_2.e = icon;
                        }
                    }
                    // The description text comes from androidx.emoji2.text.m_2.G, with one of two
                    // resource ids picked by the same Boolean state. Each call sits inside its own
                    // h/F pair.
                    if (((Boolean) mutableState.getValue()).booleanValue()) {
                        composer.h(-1123838800);
                        description = androidx.emoji2.text.m_2.G(2131492906, composer);
                        composer.F();
                    } else {
                        composer.h(-1123835570);
                        description = androidx.emoji2.text.m_2.G(2131492940, composer);
                        composer.F();
                    }
                    // Both vectors use tint field z whatever the state holds.
                    j2_2.b(icon, description, null, ((K.o0_2) composer.i(K.q0_2.a)).z, composer, 0, 4);
                    break;
                }
            }
        }
        return T2.K_2.a;
    }
}
