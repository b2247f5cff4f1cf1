/*
 * Holds fourteen shared ComposableContent values, each built once during class initialization by
 * wrapping a stateless singleton lambda with a fixed integer key and false as the third argument.
 * lambda0 wraps TextButtonContent.INSTANCE and serves as the button content in MainContentLambda's
 * variant 0, lambda1 wraps AppIconTitle.INSTANCE, and the remaining twelve wrap the ScreenLambda
 * singletons.
 */
package app.ui;

import app.content.ComposableContent;

public abstract class ComposableSingletons {
    /**
     * All fields are final and set only in the static block below, so the pairing of key and
     * lambda cannot change after class initialization.
     */
    public static final ComposableContent lambda0;
    public static final ComposableContent lambda1;
    public static final ComposableContent lambda10;
    public static final ComposableContent lambda11;
    public static final ComposableContent lambda12;
    public static final ComposableContent lambda13;
    public static final ComposableContent lambda2;
    public static final ComposableContent lambda3;
    public static final ComposableContent lambda4;
    public static final ComposableContent lambda5;
    public static final ComposableContent lambda6;
    public static final ComposableContent lambda7;
    public static final ComposableContent lambda8;
    public static final ComposableContent lambda9;

    static {
        TextButtonContent textButtonContent = TextButtonContent.INSTANCE;
        lambda0 = new ComposableContent(1128242795, textButtonContent, false);
        AppIconTitle appIconTitle = AppIconTitle.INSTANCE;
        lambda1 = new ComposableContent(1476216436, appIconTitle, false);
        // The ScreenLambda mapping is not in numeric order: lambda2 through lambda7 take screen5
        // through screen10, lambda8 takes screenDefault (variant 11), and lambda9 through lambda13
        // take screen0 through screen4.
        ScreenLambda screen5 = ScreenLambda.screen5;
        lambda2 = new ComposableContent(2026054842, screen5, false);
        ScreenLambda screen6 = ScreenLambda.screen6;
        lambda3 = new ComposableContent(-1784164090, screen6, false);
        ScreenLambda screen7 = ScreenLambda.screen7;
        lambda4 = new ComposableContent(168375173, screen7, false);
        ScreenLambda screen8 = ScreenLambda.screen8;
        lambda5 = new ComposableContent(146234210, screen8, false);
        ScreenLambda screen9 = ScreenLambda.screen9;
        lambda6 = new ComposableContent(1636624252, screen9, false);
        ScreenLambda screen10 = ScreenLambda.screen10;
        lambda7 = new ComposableContent(1833995289, screen10, false);
        ScreenLambda screenDefault = ScreenLambda.screenDefault;
        lambda8 = new ComposableContent(1687309245, screenDefault, false);
        ScreenLambda screen0 = ScreenLambda.screen0;
        lambda9 = new ComposableContent(1884680282, screen0, false);
        ScreenLambda screen1 = ScreenLambda.screen1;
        lambda10 = new ComposableContent(1737994238, screen1, false);
        ScreenLambda screen2 = ScreenLambda.screen2;
        lambda11 = new ComposableContent(1935365275, screen2, false);
        ScreenLambda screen3 = ScreenLambda.screen3;
        lambda12 = new ComposableContent(1788679231, screen3, false);
        ScreenLambda screen4 = ScreenLambda.screen4;
        lambda13 = new ComposableContent(1986050268, screen4, false);
    }
}
