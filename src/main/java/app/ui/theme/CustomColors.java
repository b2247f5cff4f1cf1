/*
 * Immutable holder for the four extra colors that AppTheme builds per mode and provides through
 * LocalCustomColors. It has value equality, so two instances holding the same colors compare
 * equal.
 */
package app.ui.theme;

import androidx.fragment.app.t0_2;

import g0.r_2;

public final class CustomColors {

  public final long background;

  public final long card;

  public final long pill;

  public final long pillDark;

  public CustomColors(long background, long card, long pill, long pillDark) {
    this.background = background;
    this.card = card;
    this.pill = pill;
    this.pillDark = pillDark;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CustomColors)) return false;
    CustomColors that = (CustomColors) o;
    // Fields are compared one by one with r_2.c in declaration order, and the first mismatch
    // returns false.
    if (!r_2.c(background, that.background)) return false;
    if (!r_2.c(card, that.card)) return false;
    if (!r_2.c(pill, that.pill)) return false;
    if (!r_2.c(pillDark, that.pillDark)) return false;
    return true;
  }

  @Override public int hashCode() {
    int i = r_2.i;
    // background's Long.hashCode is multiplied by 31, then card and pill are folded in through
    // t0_2.f, and pillDark's hash is added last without a further multiply.
    int result = t0_2.f(t0_2.f(Long.hashCode(background) * 31, 31, card), 31, pill);
    return Long.hashCode(pillDark) + result;
  }

  @Override public String toString() {
    // Produces text of the form CustomColors(background=…, card=…, pill=…, pillDark=…), with each
    // value passed through r_2.i.
    return t0_2.q("CustomColors(background=", r_2.i(background), ", card=", r_2.i(card), ", pill=")
        .append(r_2.i(pill)).append(", pillDark=").append(r_2.i(pillDark)).append(")").toString();
  }
}
