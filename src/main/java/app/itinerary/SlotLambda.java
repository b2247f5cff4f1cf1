/*
 * Each of the sixteen shared instances declared at the end fixes a slotIndex, and invoke switches
 * on it using the composer and changed flags it is given. Slots 0, 3, 5, 10 and 11 pass an m_2.G
 * value for a fixed id to I4_2.b, and every other slot passes an icon plus a description to
 * j2_2.b. Every case is wrapped in the same guard on the changed flags, so a call either runs its
 * content or calls composer.g() instead. The cached icons live in static fields of four other
 * classes: IconRegistry, AnalyticsHelper, Utils and CacheUtils.
 */
package app.itinerary;

import K.I4_2;
import K.j2_2;

import O.Q1_2;

import analytics.AnalyticsHelper;
import cache.CacheUtils;
import icons.IconRegistry;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import util.Utils;

/**
 * Contenus composables partagés (textes et icônes), choisis selon slotIndex.
 * Les icônes sont construites une seule fois puis gardées en cache.
 */
public final class SlotLambda implements Function2 {
    /**
     * Set at construction and never changed. Values 0 to 14 select their own case, and any other
     * value, including 15 and negatives, takes the default close-icon case.
     */
    public final int slotIndex;

    public SlotLambda(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    /**
     * Always returns Unit.INSTANCE; its work is the set of calls it makes on and with the
     * composer.
     */
    @Override
    public final Object invoke(Object $composer, Object $changed) {
        O.s_2 composer = (O.s_2) $composer;
        // $changed must be a Number, or the cast throws ClassCastException; $composer must
        // likewise be an O.s_2.
        int changed = ((Number) $changed).intValue();
        // There is no range check, because the switch alone maps the index; a new slot needs both
        // a case here and a shared instance below.
        switch (slotIndex) {
            case 0:
                // This guard is shared by every case: the body runs unless the changed flags
                // masked with 0xB equal 2 and composer.B() is true, and in that case composer.g()
                // runs instead. For example, changed 3 gives 3 & 0xB = 3, so the body runs without
                // asking B(); changed 6 gives 6 & 0xB = 2, so B() decides.
                if (((changed & 0xB) != 2 || !composer.B())) {
                    // The trailing arguments are fixed literals; slots 0, 3, 5, 10 and 11 differ
                    // only in the id given to m_2.G.
                    I4_2.b(
                            androidx.emoji2.text.m_2.G(2131492864, composer), null, 0L,
                            0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    );
                } else {
                    // This is the only call on this path, so no text or icon call happens and no
                    // icon gets built.
                    composer.g();
                }
                break;
            case 1:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    // The icon comes from IconRegistry.getPrimaryIcon() and is paired with the
                    // m_2.G value for its id.
                    j2_2.b(IconRegistry.getPrimaryIcon(), androidx.emoji2.text.m_2.G(2131492874, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.g();
                }
                break;
            case 2:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    // Slots 2, 4 and 13 run this exact call, with the same icon getter and the
                    // same id.
                    j2_2.b(Utils.getIcon(), androidx.emoji2.text.m_2.G(2131492902, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.g();
                }
                break;
            case 3:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    I4_2.b(
                            androidx.emoji2.text.m_2.G(2131492960, composer), null, 0L,
                            0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    );
                } else {
                    composer.g();
                }
                break;
            case 4:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    j2_2.b(Utils.getIcon(), androidx.emoji2.text.m_2.G(2131492902, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.g();
                }
                break;
            case 5:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    I4_2.b(
                            androidx.emoji2.text.m_2.G(2131493086, composer), null, 0L,
                            0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    );
                } else {
                    composer.g();
                }
                break;
            case 6:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    // Reads the cached field once into a local, so the null check and the later
                    // use see the same value.
                    k0.f_2 swapVert = IconRegistry.swapVert;
                    if (swapVert == null) {
                        // This block runs only on a call that finds the field null: a builder
                        // named Filled.SwapVert, a filled path from the fixed coordinate list
                        // below, then builder.b() as the finished icon.
                        k0.e_2 builder = new k0.e_2("Filled.SwapVert", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = k0.J_2.a;
                        g0.T_2 fill = new g0.T_2(g0.r_2.b);
                        // A fresh path object is made for each build and handed to k0.e_2.a
                        // through its field d, together with the fill.
                        Q1_2 path = new Q1_2(1);
                        path.g(16.0F, 17.01F);
                        path.j(10.0F);
                        path.d(-2.0F);
                        path.k(7.01F);
                        path.d(-3.0F);
                        path.e(15.0F, 21.0F);
                        path.f(4.0F, -3.99F);
                        path.d(-3.0F);
                        path.a();
                        path.g(9.0F, 3.0F);
                        path.e(5.0F, 6.99F);
                        path.d(3.0F);
                        path.j(14.0F);
                        path.d(2.0F);
                        path.j(6.99F);
                        path.d(3.0F);
                        path.e(9.0F, 3.0F);
                        path.a();
                        k0.e_2.a(builder, path.d, fill);
                        // The chained assignment stores the new icon in IconRegistry.swapVert and
                        // in the local together, so later calls skip the build.
                        swapVert = IconRegistry.swapVert = builder.b();
                    }
                    // Unlike most icon slots, this passes field a of the K.o0_2 value read through
                    // composer.i(K.q0_2.a) and a last argument of 4, in place of 0L and 12.
                    j2_2.b(swapVert, androidx.emoji2.text.m_2.G(2131493078, composer), null, ((K.o0_2) composer.i(K.q0_2.a)).a, composer, 0, 4);
                } else {
                    composer.g();
                }
                break;
            case 7:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    // Slots 7 and 14 make this same call, with IconRegistry.getSecondaryIcon() and
                    // the same id.
                    j2_2.b(IconRegistry.getSecondaryIcon(), androidx.emoji2.text.m_2.G(2131493064, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.g();
                }
                break;
            case 8:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    // Follows the same build-once pattern as slot 6, but the cache is
                    // AnalyticsHelper.myLocationIcon.
                    k0.f_2 myLocation = AnalyticsHelper.myLocationIcon;
                    if (myLocation == null) {
                        k0.e_2 builder = new k0.e_2("Filled.MyLocation", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = k0.J_2.a;
                        g0.T_2 fill = new g0.T_2(g0.r_2.b);
                        Q1_2 path = new Q1_2(1);
                        path.g(12.0F, 8.0F);
                        path.c(-2.21F, 0.0F, -4.0F, 1.79F, -4.0F, 4.0F);
                        path.i(1.79F, 4.0F, 4.0F, 4.0F);
                        path.i(4.0F, -1.79F, 4.0F, -4.0F);
                        path.i(-1.79F, -4.0F, -4.0F, -4.0F);
                        path.a();
                        path.g(20.94F, 11.0F);
                        path.c(-0.46F, -4.17F, -3.77F, -7.48F, -7.94F, -7.94F);
                        path.e(13.0F, 1.0F);
                        path.d(-2.0F);
                        path.k(2.06F);
                        path.b(6.83F, 3.52F, 3.52F, 6.83F, 3.06F, 11.0F);
                        path.e(1.0F, 11.0F);
                        path.k(2.0F);
                        path.d(2.06F);
                        path.c(0.46F, 4.17F, 3.77F, 7.48F, 7.94F, 7.94F);
                        path.e(11.0F, 23.0F);
                        path.d(2.0F);
                        path.k(-2.06F);
                        path.c(4.17F, -0.46F, 7.48F, -3.77F, 7.94F, -7.94F);
                        path.e(23.0F, 13.0F);
                        path.k(-2.0F);
                        path.d(-2.06F);
                        path.a();
                        path.g(12.0F, 19.0F);
                        path.c(-3.87F, 0.0F, -7.0F, -3.13F, -7.0F, -7.0F);
                        path.i(3.13F, -7.0F, 7.0F, -7.0F);
                        path.i(7.0F, 3.13F, 7.0F, 7.0F);
                        path.i(-3.13F, 7.0F, -7.0F, 7.0F);
                        path.a();
                        k0.e_2.a(builder, path.d, fill);
                        // If any step above throws, the field stays null and the next call starts
                        // the build again.
                        myLocation = AnalyticsHelper.myLocationIcon = builder.b();
                    }
                    j2_2.b(myLocation, androidx.emoji2.text.m_2.G(2131493037, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.g();
                }
                break;
            case 9:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    // The cache for this slot is Utils.filterListIcon.
                    k0.f_2 filterList = Utils.filterListIcon;
                    if (filterList == null) {
                        k0.e_2 builder = new k0.e_2("Filled.FilterList", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = k0.J_2.a;
                        g0.T_2 fill = new g0.T_2(g0.r_2.b);
                        Q1_2 path = new Q1_2(1);
                        path.g(10.0F, 18.0F);
                        path.d(4.0F);
                        path.k(-2.0F);
                        path.d(-4.0F);
                        path.k(2.0F);
                        path.a();
                        path.g(3.0F, 6.0F);
                        path.k(2.0F);
                        path.d(18.0F);
                        path.e(21.0F, 6.0F);
                        path.e(3.0F, 6.0F);
                        path.a();
                        path.g(6.0F, 13.0F);
                        path.d(12.0F);
                        path.k(-2.0F);
                        path.e(6.0F, 11.0F);
                        path.k(2.0F);
                        path.a();
                        k0.e_2.a(builder, path.d, fill);
                        filterList = builder.b();
                        // Assigned in two steps rather than chained, with the same effect: the
                        // field is set only once builder.b() has returned the icon.
                        Utils.filterListIcon = filterList;
                    }
                    j2_2.b(filterList, androidx.emoji2.text.m_2.G(2131492945, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.g();
                }
                break;
            case 10:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    I4_2.b(
                            androidx.emoji2.text.m_2.G(2131492944, composer), null, 0L,
                            0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    );
                } else {
                    composer.g();
                }
                break;
            case 11:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    I4_2.b(
                            androidx.emoji2.text.m_2.G(2131493066, composer), null, 0L,
                            0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    );
                } else {
                    composer.g();
                }
                break;
            case 12:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    // Same build-once pattern, cached in AnalyticsHelper.searchIcon.
                    k0.f_2 search = AnalyticsHelper.searchIcon;
                    if (search == null) {
                        k0.e_2 builder = new k0.e_2("Filled.Search", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = k0.J_2.a;
                        g0.T_2 fill = new g0.T_2(g0.r_2.b);
                        Q1_2 path = new Q1_2(1);
                        path.g(15.5F, 14.0F);
                        path.d(-0.79F);
                        path.f(-0.28F, -0.27F);
                        path.b(15.41F, 12.59F, 16.0F, 11.11F, 16.0F, 9.5F);
                        path.b(16.0F, 5.91F, 13.09F, 3.0F, 9.5F, 3.0F);
                        path.h(3.0F, 5.91F, 3.0F, 9.5F);
                        path.h(5.91F, 16.0F, 9.5F, 16.0F);
                        path.c(1.61F, 0.0F, 3.09F, -0.59F, 4.23F, -1.57F);
                        path.f(0.27F, 0.28F);
                        path.k(0.79F);
                        path.f(5.0F, 4.99F);
                        path.e(20.49F, 19.0F);
                        path.f(-4.99F, -5.0F);
                        path.a();
                        path.g(9.5F, 14.0F);
                        path.b(7.01F, 14.0F, 5.0F, 11.99F, 5.0F, 9.5F);
                        path.h(7.01F, 5.0F, 9.5F, 5.0F);
                        path.h(14.0F, 7.01F, 14.0F, 9.5F);
                        path.h(11.99F, 14.0F, 9.5F, 14.0F);
                        path.a();
                        k0.e_2.a(builder, path.d, fill);
                        search = AnalyticsHelper.searchIcon = builder.b();
                    }
                    // This is the only slot that uses a literal description, "Search", and flag
                    // 48, in place of an m_2.G lookup and 0.
                    j2_2.b(search, "Search", null, 0L, composer, 48, 12);
                } else {
                    composer.g();
                }
                break;
            case 13:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    j2_2.b(Utils.getIcon(), androidx.emoji2.text.m_2.G(2131492902, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.g();
                }
                break;
            case 14:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    j2_2.b(IconRegistry.getSecondaryIcon(), androidx.emoji2.text.m_2.G(2131493064, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.g();
                }
                break;
            // Catches every other slotIndex, so an out-of-range index never throws here but runs
            // the close-icon case.
            default:
                if (((changed & 0xB) != 2 || !composer.B())) {
                    // Cached in CacheUtils.closeIcon and built once, as in slot 6.
                    k0.f_2 close = CacheUtils.closeIcon;
                    if (close == null) {
                        k0.e_2 builder = new k0.e_2("Filled.Close", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = k0.J_2.a;
                        g0.T_2 fill = new g0.T_2(g0.r_2.b);
                        Q1_2 path = new Q1_2(1);
                        path.g(19.0F, 6.41F);
                        path.e(17.59F, 5.0F);
                        path.e(12.0F, 10.59F);
                        path.e(6.41F, 5.0F);
                        path.e(5.0F, 6.41F);
                        path.e(10.59F, 12.0F);
                        path.e(5.0F, 17.59F);
                        path.e(6.41F, 19.0F);
                        path.e(12.0F, 13.41F);
                        path.e(17.59F, 19.0F);
                        path.e(19.0F, 17.59F);
                        path.e(13.41F, 12.0F);
                        path.a();
                        k0.e_2.a(builder, path.d, fill);
                        close = CacheUtils.closeIcon = builder.b();
                    }
                    // Passes g0.r_2.d, flag 3072 and a last argument of 4, unlike the 0L, 0 and 12
                    // used by most icon slots.
                    j2_2.b(close, androidx.emoji2.text.m_2.G(2131492904, composer), null, g0.r_2.d, composer, 3072, 4);
                } else {
                    composer.g();
                }
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Shared instances, one for each index from 0 to 15, created when the class initialises; the
     * ComposableCache classes pass these on instead of creating new ones.
     */
    public static final SlotLambda titleBar = new SlotLambda(0);
    public static final SlotLambda homeSlot = new SlotLambda(1);
    public static final SlotLambda listSlot = new SlotLambda(2);
    public static final SlotLambda headerSlot = new SlotLambda(3);
    public static final SlotLambda emptyListSlot = new SlotLambda(4);
    public static final SlotLambda footerSlot = new SlotLambda(5);
    public static final SlotLambda swapVertIcon = new SlotLambda(6);
    public static final SlotLambda refreshSlot = new SlotLambda(7);
    public static final SlotLambda myLocationIcon = new SlotLambda(8);
    public static final SlotLambda filterListIcon = new SlotLambda(9);
    public static final SlotLambda menuSlot = new SlotLambda(10);
    public static final SlotLambda settingsSlot = new SlotLambda(11);
    public static final SlotLambda searchIcon = new SlotLambda(12);
    public static final SlotLambda navSlot = new SlotLambda(13);
    public static final SlotLambda backSlot = new SlotLambda(14);
    public static final SlotLambda closeIcon = new SlotLambda(15);

}
