/*
 * Coroutine block that writes true under ITINERARY_REVIEW_SHOWN into the preferences object it
 * receives as its first argument.
 */
package app.itinerary2;

import T2.K_2;

import fr.gallalix.horairestrammontpellier.data.PreferencesKeys;

public final class MarkReviewShownBlock extends a3.j_2 implements l3.p_2 {
    public Object L$0;

    public MarkReviewShownBlock(int i, Y2.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Y2.e_2 create(Object obj, Y2.e_2 continuation) {
        // The new block always gets arity 2, whatever i this instance was built with. It keeps the
        // receiver in L$0 for invokeSuspend.
        MarkReviewShownBlock markReviewShownBlock = new MarkReviewShownBlock(2, continuation);
        markReviewShownBlock.L$0 = obj;
        return markReviewShownBlock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MarkReviewShownBlock markReviewShownBlock = (MarkReviewShownBlock) create((l1.b_2) obj, (Y2.e_2) obj2);
        K_2 unit = K_2.a;
        // The body runs at once and does not suspend, so unit is returned directly.
        markReviewShownBlock.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Z2.a_2 suspended = Z2.a_2.COROUTINE_SUSPENDED;
        n3.a_2.J(obj);
        ((l1.b_2) this.L$0).d(PreferencesKeys.INSTANCE.getITINERARY_REVIEW_SHOWN(), Boolean.TRUE);
        return K_2.a;
    }
}
