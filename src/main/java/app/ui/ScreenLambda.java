/*
 * Supplies twelve stateless composable lambdas, one per variant, each drawing a single AppIcon or
 * AppText. Icon and text variants come in pairs that share a string resource: 1 and 2 use
 * line_route, 3 and 4 details_numero_tram, 7 and 8 details_destination_principale, 9 and 10
 * menu_map_trace, and the default branch and 0 use title_about, while 5 is a lone refresh icon and
 * 6 a lone overflow icon. Three icon branches build a vector icon from path commands on first use
 * and store it in a static field, so later calls reuse it.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.emoji2.text.m_2;

import app.analytics.AnalyticsHelper;
import app.compose.PathNodeBuilder;
import app.graphics.ColorValues;
import app.graphics.SolidFill;
import app.menu.MenuIcons;
import app.navigation.NavigationHelper;
import app.ui2.AppColors;
import app.ui2.AppIcon;
import app.ui2.AppText;
import app.ui2.ThemeLocals;
import app.util.CommonUtils;
import app.vector.IconBuilder;
import app.vector.PathDefaults;
import app.vector.VectorIcon;

import fr.gallalix.horairestrammontpellier.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    /**
     * ComposableSingletons wraps all twelve of these instances in ComposableContent values with
     * fixed keys.
     */
    public static final ScreenLambda screen0 = new ScreenLambda(0);
    public static final ScreenLambda screen1 = new ScreenLambda(1);
    public static final ScreenLambda screen2 = new ScreenLambda(2);
    public static final ScreenLambda screen3 = new ScreenLambda(3);
    public static final ScreenLambda screen4 = new ScreenLambda(4);
    public static final ScreenLambda screen5 = new ScreenLambda(5);
    public static final ScreenLambda screen6 = new ScreenLambda(6);
    public static final ScreenLambda screen7 = new ScreenLambda(7);
    public static final ScreenLambda screen8 = new ScreenLambda(8);
    public static final ScreenLambda screen9 = new ScreenLambda(9);
    public static final ScreenLambda screen10 = new ScreenLambda(10);
    /**
     * Variant 11 has no case of its own in invoke, so this instance, like any unmatched value,
     * takes the default branch.
     */
    public static final ScreenLambda screenDefault = new ScreenLambda(11);
    public final int variant;

    public ScreenLambda(int variant) {
        this.variant = variant;
    }

    // Each variant draws one icon or one text; it skips when the composer allows it.
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    // The branch skips when p1 masked with 0xb equals 2 and the composer may skip;
                    // this is the same test MainContentLambda uses, with the two branches swapped.
                    if ((((Number) p1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Only the text and the composer get real values; every other Text
                        // argument is null, zero or false.
                        AppText.Text(m_2.G(R.string.title_about, composer), null, 0L, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // AnalyticsHelper.getDirectionsIcon supplies the icon, and the line_route
                        // string is its content description, the same string variant 2 shows as
                        // text.
                        AppIcon.Icon(AnalyticsHelper.getDirectionsIcon(), m_2.G(R.string.line_route, composer), null, 0L, composer, 0, 12);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Same call shape as variant 0, with line_route as the text.
                        AppText.Text(m_2.G(R.string.line_route, composer), null, 0L, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Builds the "Filled.Route" icon once and caches it.
                        VectorIcon icon = CommonUtils.routeIcon;
                        // The field is null only until the first build; after that, this branch
                        // reuses the same VectorIcon, which is static and therefore shared by
                        // every composition in the process.
                        if (icon == null) {
                            // The four 24s give a 24 by 24 size and viewport, matching path
                            // coordinates that all lie between 3 and 21.
                            IconBuilder builder = new IconBuilder("Filled.Route", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = PathDefaults.fillType;
                            // The path is filled with ColorValues.black, and the shape is one
                            // closed outline drawn from absolute and relative commands.
                            SolidFill fill = new SolidFill(ColorValues.black);
                            PathNodeBuilder path = new PathNodeBuilder(1);
                            // Relative commands add to the current point: from (19, 15.18) the
                            // vertical line reaches (19, 7), then a curve ending at (-4, -4)
                            // relative lands on (15, 3), and the reflective curve continues to
                            // (11, 7).
                            path.moveTo(19.0F, 15.18F);
                            path.verticalLineTo(7.0F);
                            path.curveToRelative(0.0F, -2.21F, -1.79F, -4.0F, -4.0F, -4.0F);
                            path.reflectiveCurveToRelative(-4.0F, 1.79F, -4.0F, 4.0F);
                            path.verticalLineToRelative(10.0F);
                            path.curveToRelative(0.0F, 1.1F, -0.9F, 2.0F, -2.0F, 2.0F);
                            path.reflectiveCurveToRelative(-2.0F, -0.9F, -2.0F, -2.0F);
                            path.verticalLineTo(8.82F);
                            // These steps trace a circle of radius 3 centered on (6, 6): the curve
                            // reaches (9, 6), then passes (6, 3) and (3, 6), and ends at (5,
                            // 8.82).
                            path.curveTo(8.16F, 8.4F, 9.0F, 7.3F, 9.0F, 6.0F);
                            path.curveToRelative(0.0F, -1.66F, -1.34F, -3.0F, -3.0F, -3.0F);
                            path.reflectiveCurveTo(3.0F, 4.34F, 3.0F, 6.0F);
                            path.curveToRelative(0.0F, 1.3F, 0.84F, 2.4F, 2.0F, 2.82F);
                            path.verticalLineTo(17.0F);
                            path.curveToRelative(0.0F, 2.21F, 1.79F, 4.0F, 4.0F, 4.0F);
                            path.reflectiveCurveToRelative(4.0F, -1.79F, 4.0F, -4.0F);
                            path.verticalLineTo(7.0F);
                            path.curveToRelative(0.0F, -1.1F, 0.9F, -2.0F, 2.0F, -2.0F);
                            path.reflectiveCurveToRelative(2.0F, 0.9F, 2.0F, 2.0F);
                            path.verticalLineToRelative(8.18F);
                            // The closing section traces the matching circle of radius 3 around
                            // (18, 18): from (17, 15.18) it passes (15, 18), (18, 21) and (21, 18)
                            // before returning to the start point (19, 15.18).
                            path.curveToRelative(-1.16F, 0.41F, -2.0F, 1.51F, -2.0F, 2.82F);
                            path.curveToRelative(0.0F, 1.66F, 1.34F, 3.0F, 3.0F, 3.0F);
                            path.reflectiveCurveToRelative(3.0F, -1.34F, 3.0F, -3.0F);
                            path.curveTo(21.0F, 16.7F, 20.16F, 15.6F, 19.0F, 15.18F);
                            path.close();
                            // The accumulated nodes become one filled path before build returns
                            // the icon.
                            IconBuilder.addPath(builder, path.nodes, fill);
                            icon = builder.build();
                            CommonUtils.routeIcon = icon;
                        }
                        // The details_numero_tram string is the icon's content description, the
                        // same string variant 4 shows as text.
                        AppIcon.Icon(icon, m_2.G(R.string.details_numero_tram, composer), null, 0L, composer, 0, 12);
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Same call shape as variant 0, with details_numero_tram as the text.
                        AppText.Text(m_2.G(R.string.details_numero_tram, composer), null, 0L, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // NavigationHelper.getRefreshIcon supplies the icon and cd_refresh its
                        // description; no text variant pairs with it.
                        AppIcon.Icon(NavigationHelper.getRefreshIcon(), m_2.G(R.string.cd_refresh, composer), null, 0L, composer, 0, 12);
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Composer composer = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Builds the "Filled.MoreVert" icon once and caches it.
                        VectorIcon icon = MenuIcons.moreVert;
                        // Same lazy pattern as the route icon, cached in MenuIcons.moreVert; the
                        // chained assignment below stores the new icon and keeps it in the local
                        // in one step.
                        if (icon == null) {
                            IconBuilder builder = new IconBuilder("Filled.MoreVert", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = PathDefaults.fillType;
                            SolidFill fill = new SolidFill(ColorValues.black);
                            PathNodeBuilder path = new PathNodeBuilder(1);
                            // The path is three closed subpaths, each a circle of radius 2 on x =
                            // 12: starting at (12, 8), the four relative curves pass (14, 6), (12,
                            // 4) and (10, 6), so this one is centered on (12, 6), and the next two
                            // center on (12, 12) and (12, 18).
                            path.moveTo(12.0F, 8.0F);
                            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                            path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                            path.reflectiveCurveToRelative(-2.0F, 0.9F, -2.0F, 2.0F);
                            path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
                            path.close();
                            path.moveTo(12.0F, 10.0F);
                            path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
                            path.reflectiveCurveToRelative(2.0F, -0.9F, 2.0F, -2.0F);
                            path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                            path.close();
                            path.moveTo(12.0F, 16.0F);
                            path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
                            path.reflectiveCurveToRelative(2.0F, -0.9F, 2.0F, -2.0F);
                            path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                            path.close();
                            IconBuilder.addPath(builder, path.nodes, fill);
                            icon = MenuIcons.moreVert = builder.build();
                        }
                        // Unlike the other icons, this one takes a fixed English description, and
                        // its tint is read from the theme colors through ThemeLocals.colors
                        // instead of passing 0L.
                        AppIcon.Icon(icon, "More options", null, ((AppColors) composer.consume(ThemeLocals.colors)).tint, composer, 48, 4);
                    }
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    Composer composer = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // CommonUtils.getTramIcon supplies the icon, described by
                        // details_destination_principale, the same string variant 8 shows as text.
                        AppIcon.Icon(CommonUtils.getTramIcon(), m_2.G(R.string.details_destination_principale, composer), null, 0L, composer, 0, 12);
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    Composer composer = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Same call shape as variant 0, with details_destination_principale as the
                        // text.
                        AppText.Text(m_2.G(R.string.details_destination_principale, composer), null, 0L, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    Composer composer = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Builds the "Filled.Map" icon once and caches it.
                        VectorIcon icon = CommonUtils.mapIcon;
                        if (icon == null) {
                            IconBuilder builder = new IconBuilder("Filled.Map", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = PathDefaults.fillType;
                            SolidFill fill = new SolidFill(ColorValues.black);
                            PathNodeBuilder path = new PathNodeBuilder(1);
                            // The first subpath is the outer map outline: from (20.5, 3) it runs
                            // through (15, 5.1), (9, 3) and (3.36, 4.9), down the left edge to
                            // (3.5, 21), across through (9, 18.9) and (15, 21), and up the right
                            // edge at x = 21 back to (20.5, 3).
                            path.moveTo(20.5F, 3.0F);
                            path.lineToRelative(-0.16F, 0.03F);
                            path.lineTo(15.0F, 5.1F);
                            path.lineTo(9.0F, 3.0F);
                            path.lineTo(3.36F, 4.9F);
                            path.curveToRelative(-0.21F, 0.07F, -0.36F, 0.25F, -0.36F, 0.48F);
                            path.verticalLineTo(20.5F);
                            path.curveToRelative(0.0F, 0.28F, 0.22F, 0.5F, 0.5F, 0.5F);
                            path.lineToRelative(0.16F, -0.03F);
                            path.lineTo(9.0F, 18.9F);
                            path.lineToRelative(6.0F, 2.1F);
                            path.lineToRelative(5.64F, -1.9F);
                            path.curveToRelative(0.21F, -0.07F, 0.36F, -0.25F, 0.36F, -0.48F);
                            path.verticalLineTo(3.5F);
                            path.curveToRelative(0.0F, -0.28F, -0.22F, -0.5F, -0.5F, -0.5F);
                            path.close();
                            // The second subpath outlines the middle panel between (9, 5) and (15,
                            // 19), with slanted top and bottom edges that rise 2.11 units across
                            // its width.
                            path.moveTo(15.0F, 19.0F);
                            path.lineToRelative(-6.0F, -2.11F);
                            path.verticalLineTo(5.0F);
                            path.lineToRelative(6.0F, 2.11F);
                            path.verticalLineTo(19.0F);
                            path.close();
                            IconBuilder.addPath(builder, path.nodes, fill);
                            icon = builder.build();
                            CommonUtils.mapIcon = icon;
                        }
                        // The menu_map_trace string describes the icon and is also the text of
                        // variant 10.
                        AppIcon.Icon(icon, m_2.G(R.string.menu_map_trace, composer), null, 0L, composer, 0, 12);
                    }
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    Composer composer = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Same call shape as variant 0, with menu_map_trace as the text.
                        AppText.Text(m_2.G(R.string.menu_map_trace, composer), null, 0L, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p0;
                    if ((((Number) p1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Reached by screenDefault and by any variant above 10 or below 0; it
                        // shows the settings icon from NavigationHelper, described by title_about,
                        // the same string variant 0 shows as text.
                        AppIcon.Icon(NavigationHelper.getSettingsIcon(), m_2.G(R.string.title_about, composer), null, 0L, composer, 0, 12);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
