/*
 * Two composable functions build an animated toggle. AnimatedToggle records which arguments
 * changed and, unless the group can be skipped, wraps the caller's content in a
 * ScaffoldContentLambda with an ln6 built from j, then passes it to ToggleThumb. ToggleThumb runs
 * a transition on the checked flag, animates a color between j when checked and j2 when not, and
 * provides the current color through the yw1.a_4 local around its content. Both register restart
 * lambdas so the composer can call them again.
 */
package talnolor;

public final class SwitchAnimationKt {
    /**
     * Fixed at 16 in the static initializer.
     */
    public static final float DEFAULT_PADDING;

    static {
        int i = dz9.a;
        DEFAULT_PADDING = 16;
        nmc.e(20);
    }

    public static final void AnimatedToggle(boolean z, a54 callback, androidx.compose.ui.d modifier, boolean z2, long j, long j2, ex0 composableLambda, p31 composer, int i) {
        u31 p = composer.p(-202735880);
        // Collect which arguments changed so the group can be skipped when nothing did
        int i2;
        // For each argument whose bits in i are clear, the composer is asked, and 4 for changed or
        // 2 for unchanged is ORed into that argument's slot; z uses the lowest slot.
        if ((i & 6) == 0) {
            i2 = (p.c(z) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= p.k(callback) ? 32 : 16;
        }
        // The constant ORed after modifier fills the next slot, so z2 is never compared through
        // the composer.
        int i3 = ((i & 384) == 0 ? i2 | (p.K(modifier) ? 256 : 128) : i2) | 3072;
        if ((i & 24576) == 0) {
            i3 |= p.i(j) ? 16384 : 8192;
        }
        int i4 = ((196608 & i) == 0 ? i3 | (p.i(j2) ? 131072 : 65536) : i3) | 1572864;
        if ((12582912 & i) == 0) {
            i4 |= p.k(composableLambda) ? 8388608 : 4194304;
        }
        // When the masked flags show no checked argument changed and p.s() returns true, the body
        // is not run again.
        if ((4793491 & i4) == 4793490 && p.s()) {
            p.w();
        } else {
            p.r0();
            // The caller's z2 is kept only when bit 1 of i is set and p.a0() is false; every other
            // path forces z2 to true.
            if ((i & 1) != 0 && !p.a0()) {
                p.w();
            } else {
                z2 = true;
            }
            p.U();
            ln6 a2 = vsa.a(true, 0.0f, j, p, (i4 >> 6) & 896 | 6, 2);
            ex0 content = gx0.b(-551896140, new ScaffoldContentLambda(modifier, z, a2, z2, callback, composableLambda), p);
            int i5 = i4 >> 12;
            // ToggleThumb takes j, j2 and z in its first three slots, so the bits for j and j2 are
            // shifted down by 12 and z's bits up by 6 to line up; the content slot gets a
            // constant.
            ToggleThumb(j, j2, z, content, p, (i5 & 112) | ((i5 & 14) | 3072) | ((i4 << 6) & 896));
        }
        uia scope = p.V();
        if (scope != null) {
            // Captures z2 after the defaulting above, so a restart passes the possibly forced
            // value.
            scope.d = new AnimatedToggleRestartLambda(z, callback, modifier, z2, j, j2, composableLambda, i);
        }
    }

    public static final void ToggleThumb(long j, long j2, boolean z, ex0 composableLambda, p31 composer, int i) {
        u31 p = composer.p(735731848);
        int i2;
        if ((i & 6) == 0) {
            i2 = (p.i(j) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= p.i(j2) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= p.c(z) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= p.k(composableLambda) ? 2048 : 1024;
        }
        if ((i2 & 1171) == 1170 && p.s()) {
            p.w();
        } else {
            Boolean checked = z;
            int i3 = i2 >> 6;
            // The transition is keyed on checked; its d field holds the target state read below.
            bxc e2 = oxc.e(checked, null, p, i3 & 14, 2);
            jnb targetState = e2.d;
            boolean booleanValue = (Boolean) targetState.getValue();
            p.L(-1997025499);
            // Checked picks j, unchecked picks j2; the same choice repeats for the initial and
            // target colors, each inside a p.L/p.T(false) pair with the same key.
            long j3 = booleanValue ? j : j2;
            p.T(false);
            zs0 f = ls0.f(j3);
            // The converter from rt0.a_4 is cached in the composer slot and rebuilt only when the
            // value from ls0.f changes or the slot is empty.
            boolean changed = p.K(f);
            Object f2 = p.f();
            if (changed || f2 == p31.a.a) {
                f2 = (l1d) rt0.a_4.invoke(f);
                p.E(f2);
            }
            l1d converter = (l1d) f2;
            // Initial color comes from the transition's current state and target color from
            // targetState, so the two differ only while a change is in progress.
            boolean booleanValue2 = (Boolean) e2.a_4.b.getValue();
            p.L(-1997025499);
            long j4 = booleanValue2 ? j : j2;
            p.T(false);
            ls0 initialColor = new ls0(j4);
            boolean booleanValue3 = (Boolean) targetState.getValue();
            p.L(-1997025499);
            long j5 = booleanValue3 ? j : j2;
            p.T(false);
            ls0 targetColor = new ls0(j5);
            bxc.b segment = e2.e();
            Integer zero = 0;
            // The animation spec comes from ToggleColorSpecLambda applied to the current segment.
            bxc.d c2 = oxc.c(e2, initialColor, targetColor, (uq3) ToggleColorSpecLambda.INSTANCE.invoke(segment, p, zero), converter, p, 0);
            vz2 local = yw1.a_4;
            // The animated value is read on every composition and becomes the local's value for
            // the content.
            long color = ((ls0) c2.k.getValue()).a;
            o41.a(local.b(new ls0(color)), composableLambda, p, (i3 & 112) | 8);
        }
        uia scope = p.V();
        if (scope != null) {
            scope.d = new ToggleThumbRestartLambda(j, j2, z, composableLambda, i);
        }
    }
}
