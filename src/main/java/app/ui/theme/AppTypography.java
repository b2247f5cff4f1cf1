/*
 * Defines defaultTextStyles from a single body style with size 16, line height 24 and letter
 * spacing 0.5, each built through c_2, plus font weight o_2.f.
 */
package app.ui.theme;

import C0.J_2;

import G0.d_2;
import G0.o_2;
import G0.w_2;

import K.f5;

import o0.c_2;

public abstract class AppTypography {
  public static final f5 defaultTextStyles;

  static {
    d_2 weight = w_2.a;
    o_2 fontWeight = o_2.f;
    long fontSize16 = c_2.B(16);
    long lineHeight24 = c_2.B(24);
    long letterSpacing05 = c_2.A(0.5);
    J_2 bodyStyle = new J_2(0L, fontSize16, fontWeight, weight, letterSpacing05, lineHeight24, 16645977);

    defaultTextStyles = new f5(bodyStyle, 32255);
  }
}
