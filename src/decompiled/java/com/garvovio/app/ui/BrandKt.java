/*
 * Draws the brand with Compose. BrandMark builds two paths once, an outline mirrored about x = 50
 * and a three-point glyph, and stores them through the composer. It then renders them in a draw
 * lambda that scales a 100-unit design box to the drawing size. Wordmark builds a two-span
 * annotated string, "Nova" then "Reel", and passes it to a text call with a style sized by
 * fontSize. Both functions fill in omitted arguments from bits of $default and run their body only
 * when composer.N returns true, calling composer.Q otherwise. Both then register a restart lambda
 * that calls them again with the same arguments.
 */
package com.garvovio.app.ui;

import android.graphics.Path;

import com.google.android.gms.internal.measurement.w3_2;

import k2.d2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import l1.s_2;

import o.c_2;

import s1.f0_2;

import v0.c5_2;
import v0.d5_2;
import v0.r4_2;

import v2.k0_2;

import z0.l1_2;
import z0.p_2;

/**
 * The brand drawn as vectors: [BrandMark] draws the mark in unit coordinates (a 100×100 box scaled to
 the drawing size), and [Wordmark] draws the two-tone wordmark.
 */
public final class BrandKt {
    /**
     * The brand mark at any size (fills the smaller side of the given size). [color] fills the mark and
     * [background] draws the two bars and the play glyph (defaults: the brand color and the page
     * background); [scale] scales the play glyph around its center.
     */
    public static final void BrandMark_eopBjH0(
            s_2 modifier, long color, long background, float scale,
            z0.l_2 $composer, int $changed, int $default
    ) {
        int dirty = $changed;
        p_2 composer = (p_2) $composer;
        composer.X(-25884636);
        // A slot in dirty is computed only when the caller left it at zero in $changed. For
        // modifier, 4 is set when composer.f returns true and 2 otherwise.
        if (($changed & 6) == 0) {
            dirty = (composer.f(modifier) ? 4 : 2) | $changed;
        }
        // Bit 2 of $default means color was omitted. Its slot 0x30 is then filled with no
        // comparison, and ThemeKt.getBrand() is used inside the body; bits 4 and 8 work the same
        // way for background and scale.
        int colorDefault = $default & 2;
        if (colorDefault != 0) {
            dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            dirty |= composer.e(color) ? 32 : 16;
        }
        int backgroundDefault = $default & 4;
        if (backgroundDefault != 0) {
            dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            dirty |= composer.e(background) ? 256 : 128;
        }
        int scaleDefault = $default & 8;
        if (scaleDefault != 0) {
            dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            dirty |= composer.c(scale) ? 2048 : 1024;
        }
        // The second argument is false only when bit 0 is clear and each of the four slots holds
        // the code set by a false check: 2 + 16 + 128 + 1024 = 1170, under mask 0x493.
        if (composer.N(dirty & 1, (dirty & 0x493) != 1170)) {
            long markColor = colorDefault != 0 ? ThemeKt.getBrand() : color;
            if (backgroundDefault != 0) {
                background = ThemeKt.getBg();
            }
            if (scaleDefault != 0) {
                scale = 1.0F;
            }
            // The outline is built only when composer.K returns the empty marker, then saved with
            // composer.g0, so later passes reuse the same path object.
            Object remembered = composer.K();
            z0.o0_2 empty = z0.k_2.a;
            if (remembered == empty) {
                s1.h_2 shape = s1.j_2.a();
                remembered = shape;
                Path path = shape.a;
                // Coordinates are mirrored about x = 50: the right-hand x values 66 and 74 match
                // the left-hand values 34 and 26. The shape runs from the top point (50, 12) down
                // to y = 86.
                path.moveTo(50.0F, 12.0F);
                shape.b(66.0F, 26.0F, 74.0F, 42.0F, 74.0F, 58.0F);
                shape.b(74.0F, 74.0F, 63.0F, 86.0F, 50.0F, 86.0F);
                shape.b(37.0F, 86.0F, 26.0F, 74.0F, 26.0F, 58.0F);
                shape.b(26.0F, 42.0F, 34.0F, 26.0F, 50.0F, 12.0F);
                path.close();
                composer.g0(remembered);
            }
            f0_2 dotsPath = (f0_2) remembered;
            Object rememberedPlay = composer.K();
            if (rememberedPlay == empty) {
                s1.h_2 glyph = s1.j_2.a();
                rememberedPlay = glyph;
                Path path = glyph.a;
                // The glyph's three points average to the scale center used in the draw lambda: x
                // = (43.5 + 43.5 + 59) / 3 ≈ 48.7 and y = (43 + 61 + 52) / 3 = 52.
                path.moveTo(43.5F, 43.0F);
                glyph.d(43.5F, 61.0F);
                glyph.d(59.0F, 52.0F);
                path.close();
                composer.g0(rememberedPlay);
            }
            f0_2 playPath = (f0_2) rememberedPlay;
            // The draw lambda is rebuilt when the color, background or scale slot holds its true
            // code, or when composer.h returns true for either path. modifier is left out because
            // the lambda does not capture it.
            boolean invalid = (dirty & 0x70) == 32 | composer.h(dotsPath) | (dirty & 0x380) == 256
                    | (dirty & 0x1c00) == 2048 | composer.h(playPath);
            Object onDraw = composer.K();
            if (invalid || onDraw == empty) {
                // background and scale are reassigned above, so the lambda needs effectively final
                // copies to capture them.
                float glyphScale = scale;
                long barColor = background;
                onDraw = (Function1) drawScope -> BrandMark_eopBjH0$lambda$2$0(glyphScale, dotsPath, markColor,
                        barColor, playPath, (u1.d_2) drawScope);
                composer.g0(onDraw);
            }
            w3_2.a(modifier, (Function1) onDraw, composer, dirty & 0xe);
            // Keeps the resolved color for the restart lambda. Because restart passes the same
            // $default, an omitted color is replaced by the brand color again anyway.
            color = markColor;
        } else {
            composer.Q();
        }
        // When composer.r returns a scope, its d field gets a lambda that calls BrandMark_eopBjH0
        // again with z0.b_2.z($changed | 1).
        l1_2 scope = composer.r();
        if (scope != null) {
            long restartColor = color;
            long restartBackground = background;
            float restartScale = scale;
            scope.d = (restartComposer, force) -> BrandMark_eopBjH0$lambda$3(modifier, restartColor,
                    restartBackground, restartScale, $changed, $default, (z0.l_2) restartComposer, (Integer) force);
        }
    }

    /**
     * Paint order matters: the outline is drawn in color first, then the bars and the glyph in
     * background on top of it. Moving the outline call later would cover them.
     */
    private static final Unit BrandMark_eopBjH0$lambda$2$0(float scale, f0_2 dotsPath, long color, long background,
            f0_2 playPath, u1.d_2 drawScope) {
        // One unit of the 100×100 design box, in pixels.
        float unit = r1.e_2.c(drawScope.d()) / 100.0F;
        // Each transform block records the size with t() and calls k().g() first. It restores with
        // k().n() and B(size) in a finally block, so the next drawing starts from the earlier
        // state even if drawing throws.
        d2_2 context = drawScope.e0();
        long previousSize = context.t();
        context.k().g();
        try {
            ((q6.b_2) context.r).p(unit, unit, 0L);
            // Offsets are packed as two float bits: x in the high half, y in the low half. Center (50, 50).
            long center = (long) Float.floatToRawIntBits(50.0F) << 32 | Float.floatToRawIntBits(50.0F) & 0xffffffffL;
            d2_2 rotated = drawScope.e0();
            long rotatedSize = rotated.t();
            rotated.k().g();
            try {
                ((q6.b_2) rotated.r).o(45.0F, center);
                u1.d_2.B(drawScope, dotsPath, color, 0.0F, null, 60);
                // The two bars run along x = 50, one from y 94 to 67 with width 3.6 and one from y
                // 41 to 22 with width 3.2, so after the rotation they lie on a diagonal.
                u1.d_2.j(drawScope, background,
                        (long) Float.floatToRawIntBits(50.0F) << 32 | Float.floatToRawIntBits(94.0F) & 0xffffffffL,
                        (long) Float.floatToRawIntBits(50.0F) << 32 | Float.floatToRawIntBits(67.0F) & 0xffffffffL,
                        3.6F, 1, 480);
                u1.d_2.j(drawScope, background,
                        (long) Float.floatToRawIntBits(50.0F) << 32 | Float.floatToRawIntBits(41.0F) & 0xffffffffL,
                        (long) Float.floatToRawIntBits(50.0F) << 32 | Float.floatToRawIntBits(22.0F) & 0xffffffffL,
                        3.2F, 1, 480);
            } finally {
                rotated.k().n();
                rotated.B(rotatedSize);
            }
            // The play glyph scales around (48.7, 52).
            long glyphCenter = (long) Float.floatToRawIntBits(48.7F) << 32 | Float.floatToRawIntBits(52.0F) & 0xffffffffL;
            d2_2 scaled = drawScope.e0();
            long scaledSize = scaled.t();
            scaled.k().g();
            try {
                ((q6.b_2) scaled.r).p(scale, scale, glyphCenter);
                u1.d_2.B(drawScope, playPath, background, 0.0F, null, 60);
                u1.d_2.B(drawScope, playPath, background, 0.0F, new u1.g_2(5.0F, 0.0F, 0, 1, 22), 52);
            } finally {
                scaled.k().n();
                scaled.B(scaledSize);
            }
        } finally {
            // Closes the outer block, the one opened before the unit scale, with the size recorded
            // in previousSize.
            c_2.x(context, previousSize);
        }
        return Unit.INSTANCE;
    }

    /**
     * Restart entry: reruns BrandMark_eopBjH0 with the captured arguments and ignores force.
     */
    private static final Unit BrandMark_eopBjH0$lambda$3(s_2 modifier, long color, long background, float scale,
            int $changed, int $default, z0.l_2 $composer, int force) {
        BrandMark_eopBjH0(modifier, color, background, scale, $composer, z0.b_2.z($changed | 1), $default);
        return Unit.INSTANCE;
    }

    public static final void Wordmark_KF8dF7c(
            long fontSize, s_2 modifier, z0.l_2 $composer,
            int $changed, int $default
    ) {
        int dirty;
        s_2 modifier2;
        p_2 composer = (p_2) $composer;
        composer.X(1421198540);
        if (($changed & 6) == 0) {
            dirty = $changed | (composer.e(fontSize) ? 4 : 2);
        } else {
            dirty = $changed;
        }
        // Bit 2 of $default means modifier was omitted; l1.p_2.b then replaces it inside the body.
        int modifierDefault = $default & 2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            modifier2 = modifier;
        } else if (($changed & 0x30) == 0) {
            modifier2 = modifier;
            dirty |= composer.f(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        // The body is skipped only when bit 0 is clear and the two slots hold 2 and 16: 2 + 16 =
        // 18, under mask 0x13.
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            if (modifierDefault != 0) {
                modifier2 = l1.p_2.b;
            }
            // Two styled spans: the first in the high-emphasis text color, the second in the brand color.
            v2.d_2 annotatedBuilder = new v2.d_2();
            StringBuilder text = annotatedBuilder.q;
            // Each style index from d is passed to c in a finally block right after its text is
            // appended, so the first style covers only "Nova" and the second only "Reel".
            int firstStyle = annotatedBuilder.d(new k0_2(ThemeKt.getTextHi(), 0L, null, null, null, null, null, 0L,
                    null, null, null, 0L, null, null, 65534));
            StringBuilder appended;
            try {
                appended = text.append("Nova");
            } finally {
                annotatedBuilder.c(firstStyle);
            }
            int secondStyle = annotatedBuilder.d(new k0_2(ThemeKt.getBrand(), 0L, null, null, null, null, null, 0L,
                    null, null, null, 0L, null, null, 65534));
            try {
                // appended is the same StringBuilder as text, because append returns its receiver,
                // so the full text is "NovaReel".
                appended.append("Reel");
            } finally {
                annotatedBuilder.c(secondStyle);
            }
            // The style starts from the c field of composer.j(d5_2.a), with fontSize applied; of
            // dirty, only the modifier slot (0x70) is forwarded.
            r4_2.c(annotatedBuilder.e(), modifier2, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null,
                    v2.s0.a(((c5_2) composer.j(d5_2.a)).c, 0L, fontSize, z2.s_2.y, null,
                            c2.c_2.r((float) -0.035, 8589934592L), 0L, null, 16777081),
                    composer, dirty & 0x70, 262140);
        } else {
            composer.Q();
        }
        l1_2 scope = composer.r();
        if (scope != null) {
            // The restart uses the resolved modifier, but since $default is unchanged, an omitted
            // modifier becomes l1.p_2.b again.
            s_2 restartModifier = modifier2;
            scope.d = (restartComposer, force) -> Wordmark_KF8dF7c$lambda$1(fontSize, restartModifier, $changed,
                    $default, (z0.l_2) restartComposer, (Integer) force);
        }
    }

    private static final Unit Wordmark_KF8dF7c$lambda$1(long fontSize, s_2 modifier, int $changed, int $default,
            z0.l_2 $composer, int force) {
        Wordmark_KF8dF7c(fontSize, modifier, $composer, z0.b_2.z($changed | 1), $default);
        return Unit.INSTANCE;
    }
}
