/*
 * Converts between ARGB ints and CAM16 hue, chroma and lightness together with CAM16-UCS a* and
 * b*. fromColor runs the forward model under CamViewingConditions.DEFAULT. It linearizes the
 * channels, maps them to XYZ and then to cone space, adapts and compresses the responses, and
 * derives hue, lightness, chroma and the log-compressed M used for a* and b*. fromJch builds the
 * same UCS fields directly from given J, C and h. toArgb walks the model backwards under
 * caller-supplied conditions and hands the resulting XYZ to ColorSpaceConversion.xyzToArgb. All
 * fields are final and the constructor stores values without checks.
 */
package talnolor;

import android.graphics.Color;

/**
 * A color in the CAM16 color appearance model, described by hue, chroma and lightness,
 * together with its coordinates in the CAM16-UCS color space.
 */
public final class Cam16Color {

    /**
     * Hue in degrees; fromColor keeps it in [0, 360), while fromJch stores whatever it is given.
     */
    public final float hue;
    public final float chroma;
    /**
     * On a 0 to 100 scale, since every formula here divides it by 100.
     */
    public final float lightness;
    /**
     * Both factories set this to 1.7·J/(0.007·J+1); for example J = 50 gives 85/1.35 ≈ 62.96.
     */
    public final float colorfulness;

    /** a* represents the deviation between green and red on the vector axis of the CAM16-UCS-color-space */
    public final float astar;
    /** b* represents the deviation between blue and yellow on the vector axis of the CAM16-UCS-color-space */
    public final float bstar;

    public Cam16Color(float hue, float chroma, float lightness, float colorfulness, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.colorfulness = colorfulness;
        this.astar = astar;
        this.bstar = bstar;
    }

    /**
     * Creates a CAM16 color from an ARGB color under the default viewing conditions.
     */
    public static Cam16Color fromColor(final int color) {
        final CamViewingConditions viewingConditions = CamViewingConditions.DEFAULT;
        // Each 0 to 255 channel goes through CamColorMath.linearized before the matrix products.
        final float redL = CamColorMath.linearized(Color.red(color));
        final float greenL = CamColorMath.linearized(Color.green(color));
        final float blueL = CamColorMath.linearized(Color.blue(color));

        // linear sRGB -> XYZ
        final float[][] srgbToXyz = CamColorMath.SRGB_TO_XYZ;
        final float x = srgbToXyz[0][0] * redL + srgbToXyz[0][1] * greenL + srgbToXyz[0][2] * blueL;
        final float y = srgbToXyz[1][0] * redL + srgbToXyz[1][1] * greenL + srgbToXyz[1][2] * blueL;
        final float z = srgbToXyz[2][0] * redL + srgbToXyz[2][1] * greenL + srgbToXyz[2][2] * blueL;

        // XYZ -> cone responses
        final float[][] xyzToCam16Rgb = CamColorMath.XYZ_TO_CAM16RGB;
        final float rC = xyzToCam16Rgb[0][0] * x + xyzToCam16Rgb[0][1] * y + xyzToCam16Rgb[0][2] * z;
        final float gC = xyzToCam16Rgb[1][0] * x + xyzToCam16Rgb[1][1] * y + xyzToCam16Rgb[1][2] * z;
        final float bC = xyzToCam16Rgb[2][0] * x + xyzToCam16Rgb[2][1] * y + xyzToCam16Rgb[2][2] * z;

        // chromatic adaptation
        final float rD = viewingConditions.rgbD[0] * rC;
        final float gD = viewingConditions.rgbD[1] * gC;
        final float bD = viewingConditions.rgbD[2] * bC;

        // Math.abs keeps pow defined for negative responses, and the signum factor below restores
        // the sign; each response is scaled by fl/100 and raised to 0.42.
        final float rAF = (float) Math.pow(Math.abs(rD) * viewingConditions.fl / 100.0, 0.42);
        final float gAF = (float) Math.pow(Math.abs(gD) * viewingConditions.fl / 100.0, 0.42);
        final float bAF = (float) Math.pow(Math.abs(bD) * viewingConditions.fl / 100.0, 0.42);
        // 400·F/(F+27.13) maps F in [0, ∞) onto [0, 400); for example F = 27.13 gives 200.
        final float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
        final float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
        final float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);

        // opponent color dimensions
        final float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
        final float b = (float) (rA + gA - 2.0 * bA) / 9.0f;
        // u feeds the denominator of t, and p2 feeds the achromatic response used for lightness.
        final float u = (rA * 20.0f + gA * 20.0f + 21.0f * bA) / 20.0f;
        final float p2 = (rA * 40.0f + gA * 20.0f + bA) / 20.0f;

        // atan2 gives (−180°, 180°]; negative angles are shifted up by 360, so −90 becomes 270.
        float hue = (float) Math.atan2(b, a) * 180.0f / 3.1415927f;
        if (hue < 0.0f) {
            hue += 360.0f;
        } else if (hue >= 360.0f) {
            hue -= 360.0f;
        }
        final float hueRadians = 3.1415927f * hue / 180.0f;

        final float ac = p2 * viewingConditions.nbb;
        // J = 100·(A/aw)^(c·z) with A = p2·nbb, so A equal to aw gives J = 100.
        final float lightness = (float) Math.pow(ac / viewingConditions.aw, viewingConditions.c * viewingConditions.z) * 100.0f;
        Math.sqrt(lightness / 100.0f);
        final float p53 = viewingConditions.aw + 4.0f;

        final float hueForEccentricity = hue < 20.14 ? hue + 360.0f : hue;
        // Since cosine lies in [−1, 1], eHue lies between 0.25·2.8 = 0.7 and 0.25·4.8 = 1.2.
        final float eHue = (float) (Math.cos(hueForEccentricity * 3.141592653589793 / 180.0 + 2.0) + 3.8) * 0.25f;
        final float t = eHue * 3846.1538f * viewingConditions.nc * viewingConditions.ncb
                * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
        // alpha = (1.64 − 0.29^n)^0.73 · t^0.9; toArgb undoes the same two factors.
        final float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma scales alpha by sqrt(J/100), so J = 0 gives chroma 0.
        final float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
        final float M = viewingConditions.flRoot * chroma;
        Math.sqrt(alpha * viewingConditions.c / p53);

        //this represents a logarithmic compression of M
        final float Mp = (float) Math.log(M * 0.0228f + 1.0f) * 43.85965f;
        // M' and the hue angle are turned into cartesian coordinates; hue 90 gives a* ≈ 0 and b* =
        // M'.
        final float ap = Mp * (float) Math.cos(hueRadians);
        final float bp = Mp * (float) Math.sin(hueRadians);

        return new Cam16Color(hue, chroma, lightness, 1.7f * lightness / (0.007f * lightness + 1.0f), ap, bp);
    }

    /**
     * Creates a CAM16 color from lightness, chroma and hue (in degrees)
     * under the default viewing conditions.
     */
    public static Cam16Color fromJch(final float lightness, final float chroma, final float hue) {
        // The M, M', a*, b* and colorfulness formulas match the end of fromColor, so
        // fromJch(c.lightness, c.chroma, c.hue) reproduces c's fields up to rounding.
        final CamViewingConditions viewingConditions = CamViewingConditions.DEFAULT;

        final double lightnessNorm = lightness / 100.0;
        Math.sqrt(lightnessNorm);

        //calculations to convert to a* and b* from the CAM16-UCS-color-space
        final float p53 = viewingConditions.aw + 4f;
        final float M = viewingConditions.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(lightnessNorm) * viewingConditions.c / p53);

        //this represents a logarithmic compression of M
        //a and b refer to the CAM16-UCS-color-space
        final float Mp = (float) Math.log(M * 0.0228 + 1.0) * 43.85965f;
        // Hue is not wrapped; h and h+360 give the same a* and b*, but the stored hue keeps the
        // caller's value.
        final double hueRadians = 3.1415927f * hue / 180f;
        final float ap = Mp * (float) Math.cos(hueRadians);
        final float bp = Mp * (float) Math.sin(hueRadians);
        final float colorfulness = 1.7f * lightness / (0.007f * lightness + 1f);

        return new Cam16Color(hue, chroma, lightness, colorfulness, ap, bp);
    }

    /**
     * Converts this color to an ARGB color under the provided viewing conditions.
     */
    public final int toArgb(final CamViewingConditions viewingConditions) {
        // Inverts chroma = alpha·sqrt(J/100); a chroma or lightness of 0 yields 0 and avoids
        // dividing by sqrt(0).
        final float psm = this.chroma != 0.0 && this.lightness != 0.0 ? this.chroma / (float) Math.sqrt(this.lightness / 100.0) : 0f;
        // Divides out (1.64 − 0.29^n)^0.73 and raises the result to 10/9 to undo the 0.9 power.
        final float alpha = (float) Math.pow(psm / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73), 1.1111111111111112);
        final double hRad = this.hue * 3.1415927f / 180.0f;
        final float et3 = (float) (Math.cos(2.0 + hRad) + 3.8) * 0.25f;
        // Inverse of J = 100·(A/aw)^(c·z), so ac recovers the achromatic response A.
        final float y9 = (float) Math.pow(this.lightness / 100.0, 1.0 / viewingConditions.c / viewingConditions.z);
        final float ac = viewingConditions.aw * y9;
        final float p1 = et3 * 3846.1538f * viewingConditions.nc * viewingConditions.ncb;
        // Inverse of A = p2·nbb from fromColor.
        final float p2 = (ac / viewingConditions.nbb);
        final float hSinRad = (float) Math.sin(hRad);
        final float hCosRad = (float) Math.cos(hRad);
        // gamma is the opponent magnitude that, split by hue into a0 and b0, reproduces t and p2.
        final float gamma = 23f * (p2 + 0.305f) * alpha / (23f * p1 + 11f * alpha * hCosRad + 108f * alpha * hSinRad);
        final float a0 = gamma * hCosRad;
        final float b0 = gamma * hSinRad;
        // p2, a0 and b0 are recombined into the three compressed channel responses.
        final float rc = (460f * p2 + 451f * a0 + 288f * b0) / 1403f;
        final float gc = (460f * p2 - 891f * a0 - 261f * b0) / 1403f;
        final float bc = (460f * p2 - 220f * a0 - 6300f * b0) / 1403f;
        // Inverse of 400·F/(F+27.13): F = 27.13·|x|/(400−|x|). A response with |x| above 400 gives
        // a negative quotient, which max clamps to 0. Raising to 2.38 (1/0.42) and scaling by
        // 100/fl then undo the forward step, and signum restores the sign.
        final float rSign = (float) Math.max(0.0, Math.abs(rc) * 27.13 / (400.0 - Math.abs(rc)));
        final float rSignNorm = Math.signum(rc);
        final float r = rSignNorm * (100f / viewingConditions.fl) * (float) Math.pow(rSign, 2.380952380952381);
        final float gSign = (float) Math.max(0.0, Math.abs(gc) * 27.13 / (400.0 - Math.abs(gc)));
        final float gSignNorm = Math.signum(gc);
        final float g = gSignNorm * (100f / viewingConditions.fl) * (float) Math.pow(gSign, 2.380952380952381);
        final float bSign = (float) Math.max(0.0, Math.abs(bc) * 27.13 / (400.0 - Math.abs(bc)));
        final float bSignNorm = Math.signum(bc);
        final float b = bSignNorm * (100f / viewingConditions.fl) * (float) Math.pow(bSign, 2.380952380952381);
        // Dividing by rgbD undoes the chromatic adaptation.
        final float r1 = r / viewingConditions.rgbD[0];
        final float g1 = g / viewingConditions.rgbD[1];
        final float b1 = b / viewingConditions.rgbD[2];
        final float[][] cam16RgbToXyz = CamColorMath.CAM16RGB_TO_XYZ;
        final float x = cam16RgbToXyz[0][0] * r1 + cam16RgbToXyz[0][1] * g1 + cam16RgbToXyz[0][2] * b1;
        final float y = cam16RgbToXyz[1][0] * r1 + cam16RgbToXyz[1][1] * g1 + cam16RgbToXyz[1][2] * b1;
        final float z = cam16RgbToXyz[2][0] * r1 + cam16RgbToXyz[2][1] * g1 + cam16RgbToXyz[2][2] * b1;

        // Encoding XYZ into an ARGB int is left to ColorSpaceConversion.xyzToArgb.
        return ColorSpaceConversion.xyzToArgb(x, y, z);
    }
}
