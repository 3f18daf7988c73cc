/*
 * Builds a MessageBoxTheme from a luminance and a background context. The spec depends only on
 * luminance, and the scheme depends on both. Both are bundled with the standard shapes and
 * typography and with schemes derived from that same spec and scheme pair.
 */
package talnolor

public object ColorSchemeFactory {
   /**
    * Builds the theme for components of the given luminance
    * on the given background context
    */
   public fun colorScheme(luminance: Luminance, context: ColorContext): MessageBoxTheme {
      val defSpec = ThemeColors.lightSpec
      val lightScheme = ThemeColors.lightScheme
      var spec: ColorScheme3
      val scheme: ColorScheme2

      when (luminance) {
         Luminance.LIGHT -> spec = defSpec
         Luminance.DARK -> spec = ThemeColors.darkSpec
      }

      // Any pair not matched by the first three branches falls through to darkSchemeAlt, including
      // DARK with SURFACE.
      if (luminance == Luminance.LIGHT && context == ColorContext.CANVAS) {
         scheme = ThemeColors.lightScheme
      } else if (luminance == Luminance.DARK && context == ColorContext.CANVAS) {
         scheme = ThemeColors.darkScheme
      } else if (luminance == Luminance.LIGHT && context == ColorContext.SURFACE) {
         scheme = ThemeColors.lightSchemeAlt
      } else {
         scheme = ThemeColors.darkSchemeAlt
      }

      return MessageBoxTheme(spec = spec, scheme = scheme,
         shapes = ThemeShapes.standard, typography = TypographyDefaults.standard,
         derivedSchemes = ColorUtils2.deriveSchemes(spec = spec, scheme = scheme))
   }
}
