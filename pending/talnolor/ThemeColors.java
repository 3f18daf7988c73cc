/*
 * Builds six fixed color schemes in one static initializer: four ColorScheme2 instances (light,
 * dark, and an Alt copy of each) and two ColorScheme3 instances (light and dark). Every leaf color
 * comes from ColorFactory.of, which takes a long literal, or ColorFactory.fromInt, which takes an
 * int literal. Leaves are grouped into small holder objects, holders are nested into composite
 * holders, and the composites become arguments of the scheme constructors. The JVM runs the block
 * once, when the class is first initialized, so all six fields are set before any of them can be
 * read.
 */
package talnolor;

/**
 * The class is final and every member is static, so callers only read its fields. If any
 * constructor below throws during class initialization, the first access fails with
 * ExceptionInInitializerError, and later accesses fail with NoClassDefFoundError.
 */
public final class ThemeColors {
    // Each color set is built once per theme (light and dark); the "Alt" schemes hold the same values.
    public static final ColorScheme2 lightScheme;
    /**
     * Holds the ...Dark locals, passed in the same thirteen positions that lightScheme uses for
     * the light locals.
     */
    public static final ColorScheme2 darkScheme;

    /**
     * Built only from the ...LightAlt locals, so it shares no holder object with lightScheme even
     * where the numbers match. A light value edited on a plain line must also be edited on its
     * LightAlt line if the two schemes are to stay equal.
     */
    public static final ColorScheme2 lightSchemeAlt;
    /**
     * Built only from the ...DarkAlt locals, with the same independence from darkScheme that
     * lightSchemeAlt has from lightScheme.
     */
    public static final ColorScheme2 darkSchemeAlt;

    /**
     * lightSpec and darkSpec use the wider ColorScheme3 type with twenty parts. Their parts are
     * built after the ColorScheme2 fields and have no Alt counterparts.
     */
    public static final ColorScheme3 lightSpec;
    public static final ColorScheme3 darkSpec;

    static {
        // From here down to IconColors, each holder type is built four times in the order light,
        // dark, light Alt, dark Alt. The four button values recur elsewhere: errorColors repeats
        // them verbatim, toolbarColors takes the first three, and contextualMessageErrorColors
        // lists them as 1,2,3,2,4. Editing a number here therefore changes only this holder unless
        // the matching literals are edited as well.
        ButtonColors2 buttonColors = new ButtonColors2(ColorFactory.of(4294632168L),
            ColorFactory.of(4287434291L), ColorFactory.of(4290514237L),
            ColorFactory.of(4292757359L));
        // The dark button values recur in the dark ErrorColors, ToolbarColors and
        // ContextualMessageErrorColors in the same positions as the light set does in its light
        // counterparts.
        ButtonColors2 buttonColorsDark = new ButtonColors2(ColorFactory.of(4282719526L),
            ColorFactory.of(4294877352L), ColorFactory.of(4294800768L),
            ColorFactory.of(4292952656L));
        // The Alt copies repeat the literals of the line they mirror, because a separate object is
        // wanted rather than a shared reference.
        ButtonColors2 buttonColorsLightAlt = new ButtonColors2(ColorFactory.of(4294632168L),
            ColorFactory.of(4287434291L), ColorFactory.of(4290514237L),
            ColorFactory.of(4292757359L));
        ButtonColors2 buttonColorsDarkAlt = new ButtonColors2(ColorFactory.of(4282719526L),
            ColorFactory.of(4294877352L), ColorFactory.of(4294800768L),
            ColorFactory.of(4292952656L));
        // The chip values recur verbatim in SliderColors and, as 1,2,3,2,4, in ScrollColors, in
        // both themes.
        ChipColors chipColors = new ChipColors(ColorFactory.of(4293128171L),
            ColorFactory.of(4279522367L), ColorFactory.of(4279594318L), ColorFactory.of(4281502057L));
        ChipColors chipColorsDark = new ChipColors(ColorFactory.of(4279382314L),
            ColorFactory.of(4283557028L), ColorFactory.of(4279950215L), ColorFactory.of(4279734879L));
        ChipColors chipColorsLightAlt = new ChipColors(ColorFactory.of(4293128171L),
            ColorFactory.of(4279522367L), ColorFactory.of(4279594318L), ColorFactory.of(4281502057L));
        ChipColors chipColorsDarkAlt = new ChipColors(ColorFactory.of(4279382314L),
            ColorFactory.of(4283557028L), ColorFactory.of(4279950215L), ColorFactory.of(4279734879L));
        // The switch values recur verbatim in TabColors and ToggleColors, and as 1,2,3,2,4 in
        // BannerColors, in both themes.
        SwitchColors switchColors = new SwitchColors(ColorFactory.of(4294964960L),
            ColorFactory.of(4283974417L), ColorFactory.of(4287457292L),
            ColorFactory.of(4289297417L));
        SwitchColors switchColorsDark = new SwitchColors(ColorFactory.of(4281807140L),
            ColorFactory.of(4294960267L), ColorFactory.of(4294957926L),
            ColorFactory.of(4289303114L));
        SwitchColors switchColorsLightAlt = new SwitchColors(ColorFactory.of(4294964960L),
            ColorFactory.of(4283974417L), ColorFactory.of(4287457292L),
            ColorFactory.of(4289297417L));
        SwitchColors switchColorsDarkAlt = new SwitchColors(ColorFactory.of(4281807140L),
            ColorFactory.of(4294960267L), ColorFactory.of(4294957926L),
            ColorFactory.of(4289303114L));
        // InfoColors repeats the card values verbatim in each theme, and TooltipColors lists them
        // as 1,2,3,2,4. The light set also fills the first four IconColors arguments, and its last
        // three values fill MenuColors.
        CardColors cardColors = new CardColors(ColorFactory.of(4293388779L),
            ColorFactory.of(4281019960L), ColorFactory.of(4284245878L),
            ColorFactory.of(4286088338L));
        CardColors cardColorsDark = new CardColors(ColorFactory.of(4282205264L),
            ColorFactory.of(4293388779L), ColorFactory.of(4289705663L),
            ColorFactory.of(4287337889L));
        CardColors cardColorsLightAlt = new CardColors(ColorFactory.of(4293388779L),
            ColorFactory.of(4281019960L), ColorFactory.of(4284245878L), ColorFactory.of(4286088338L));
        CardColors cardColorsDarkAlt = new CardColors(ColorFactory.of(4282205264L),
            ColorFactory.of(4293388779L), ColorFactory.of(4289705663L), ColorFactory.of(4287337889L));
        // In each theme the third and fourth link arguments are the same literal, so the last two
        // roles share one color value.
        ContextualColorsLink contextualLinkColors = new ContextualColorsLink(ColorFactory.of(4278408158L),
            ColorFactory.of(4278665640L), ColorFactory.of(4278794381L), ColorFactory.of(4278794381L));
        ContextualColorsLink contextualLinkColorsDark = new ContextualColorsLink(ColorFactory.of(4285644023L),
            ColorFactory.of(4289123834L), ColorFactory.of(4290896636L), ColorFactory.of(4290896636L));
        ContextualColorsLink contextualLinkColorsLightAlt = new ContextualColorsLink(ColorFactory.of(4278408158L),
            ColorFactory.of(4278665640L), ColorFactory.of(4278794381L), ColorFactory.of(4278794381L));
        ContextualColorsLink contextualLinkColorsDarkAlt = new ContextualColorsLink(ColorFactory.of(4285644023L),
            ColorFactory.of(4289123834L), ColorFactory.of(4290896636L), ColorFactory.of(4290896636L));
        // In each theme the second and fifth list-item arguments are the same literal. In the
        // light set, the first and fourth arguments equal the second and third card values.
        ListItemColors listItemColors = new ListItemColors(ColorFactory.of(4281019960L),
            ColorFactory.of(4292021570L), ColorFactory.of(4279662933L), ColorFactory.of(4284245878L),
            ColorFactory.of(4292021570L));
        ListItemColors listItemColorsDark = new ListItemColors(ColorFactory.of(4293388779L),
            ColorFactory.of(4294795116L), ColorFactory.of(4279950215L), ColorFactory.of(4289705663L),
            ColorFactory.of(4294795116L));
        ListItemColors listItemColorsLightAlt = new ListItemColors(ColorFactory.of(4281019960L),
            ColorFactory.of(4292021570L), ColorFactory.of(4279662933L), ColorFactory.of(4284245878L),
            ColorFactory.of(4292021570L));
        ListItemColors listItemColorsDarkAlt = new ListItemColors(ColorFactory.of(4293388779L),
            ColorFactory.of(4294795116L), ColorFactory.of(4279950215L), ColorFactory.of(4289705663L),
            ColorFactory.of(4294795116L));
        // Badges take a single color per theme, and the dark value is the same literal that every
        // AppBarColors uses as its second argument.
        BadgeColors badgeColors = new BadgeColors(ColorFactory.of(4289705663L));
        BadgeColors badgeColorsDark = new BadgeColors(ColorFactory.of(4286088338L));
        BadgeColors badgeColorsLightAlt = new BadgeColors(ColorFactory.of(4289705663L));
        BadgeColors badgeColorsDarkAlt = new BadgeColors(ColorFactory.of(4286088338L));
        // Only the first app-bar color changes with the theme; the second is the same literal in
        // all four copies. These objects reach the schemes only through the IconColors of the
        // matching theme, not as a direct scheme argument.
        AppBarColors appBarColors = new AppBarColors(ColorFactory.of(4294967295L),
            ColorFactory.of(4286088338L));
        AppBarColors appBarColorsDark = new AppBarColors(ColorFactory.of(4281019960L),
            ColorFactory.of(4286088338L));
        AppBarColors appBarColorsLightAlt = new AppBarColors(ColorFactory.of(4294967295L),
            ColorFactory.of(4286088338L));
        AppBarColors appBarColorsDarkAlt = new AppBarColors(ColorFactory.of(4281019960L),
            ColorFactory.of(4286088338L));
        // These repeat the card literals of the same theme but are distinct objects. They reach
        // ColorScheme2 only through ContextualColorsBadge.
        InfoColors infoColors = new InfoColors(ColorFactory.of(4293388779L),
            ColorFactory.of(4281019960L), ColorFactory.of(4284245878L), ColorFactory.of(4286088338L));
        InfoColors infoColorsDark = new InfoColors(ColorFactory.of(4282205264L),
            ColorFactory.of(4293388779L), ColorFactory.of(4289705663L), ColorFactory.of(4287337889L));
        InfoColors infoColorsLightAlt = new InfoColors(ColorFactory.of(4293388779L),
            ColorFactory.of(4281019960L), ColorFactory.of(4284245878L), ColorFactory.of(4286088338L));
        InfoColors infoColorsDarkAlt = new InfoColors(ColorFactory.of(4282205264L),
            ColorFactory.of(4293388779L), ColorFactory.of(4289705663L), ColorFactory.of(4287337889L));
        // These repeat the ButtonColors2 literals of the same theme. They reach the schemes only
        // through ContextualColorsBadge, so changing the button values does not change them.
        ErrorColors errorColors = new ErrorColors(ColorFactory.of(4294632168L),
            ColorFactory.of(4287434291L), ColorFactory.of(4290514237L), ColorFactory.of(4292757359L));
        ErrorColors errorColorsDark = new ErrorColors(ColorFactory.of(4282719526L),
            ColorFactory.of(4294877352L), ColorFactory.of(4294800768L),
            ColorFactory.of(4292952656L));
        ErrorColors errorColorsLightAlt = new ErrorColors(ColorFactory.of(4294632168L),
            ColorFactory.of(4287434291L), ColorFactory.of(4290514237L),
            ColorFactory.of(4292757359L));
        ErrorColors errorColorsDarkAlt = new ErrorColors(ColorFactory.of(4282719526L),
            ColorFactory.of(4294877352L), ColorFactory.of(4294800768L),
            ColorFactory.of(4292952656L));
        // These repeat the ChipColors literals of each theme. They reach the schemes only through
        // ContextualColorsBadge.
        SliderColors sliderColors = new SliderColors(ColorFactory.of(4293128171L),
            ColorFactory.of(4279522367L), ColorFactory.of(4279594318L), ColorFactory.of(4281502057L));
        SliderColors sliderColorsDark = new SliderColors(ColorFactory.of(4279382314L),
            ColorFactory.of(4283557028L), ColorFactory.of(4279950215L), ColorFactory.of(4279734879L));
        SliderColors sliderColorsLightAlt = new SliderColors(ColorFactory.of(4293128171L),
            ColorFactory.of(4279522367L), ColorFactory.of(4279594318L), ColorFactory.of(4281502057L));
        SliderColors sliderColorsDarkAlt = new SliderColors(ColorFactory.of(4279382314L),
            ColorFactory.of(4283557028L), ColorFactory.of(4279950215L), ColorFactory.of(4279734879L));
        // These repeat the SwitchColors literals of each theme and, like SliderColors, feed only
        // ContextualColorsBadge.
        TabColors tabColors = new TabColors(ColorFactory.of(4294964960L),
            ColorFactory.of(4283974417L), ColorFactory.of(4287457292L),
            ColorFactory.of(4289297417L));
        TabColors tabColorsDark = new TabColors(ColorFactory.of(4281807140L),
            ColorFactory.of(4294960267L), ColorFactory.of(4294957926L),
            ColorFactory.of(4289303114L));
        TabColors tabColorsLightAlt = new TabColors(ColorFactory.of(4294964960L),
            ColorFactory.of(4283974417L), ColorFactory.of(4287457292L),
            ColorFactory.of(4289297417L));
        TabColors tabColorsDarkAlt = new TabColors(ColorFactory.of(4281807140L),
            ColorFactory.of(4294960267L), ColorFactory.of(4294957926L),
            ColorFactory.of(4289303114L));
        // Three colors per theme. The light set is the last three card values, while the dark set
        // takes the second and third dark card values followed by the literal shared with the app
        // bars. They feed only ChipStateSet.
        MenuColors menuColors = new MenuColors(ColorFactory.of(4281019960L),
            ColorFactory.of(4284245878L), ColorFactory.of(4286088338L));
        MenuColors menuColorsDark = new MenuColors(ColorFactory.of(4293388779L),
            ColorFactory.of(4289705663L), ColorFactory.of(4286088338L));
        MenuColors menuColorsLightAlt = new MenuColors(ColorFactory.of(4281019960L),
            ColorFactory.of(4284245878L), ColorFactory.of(4286088338L));
        MenuColors menuColorsDarkAlt = new MenuColors(ColorFactory.of(4293388779L),
            ColorFactory.of(4289705663L), ColorFactory.of(4286088338L));
        // Three-color holders that take the first three ButtonColors2 literals of the same theme.
        // They feed only ChipStateSet.
        ToolbarColors toolbarColors = new ToolbarColors(ColorFactory.of(4294632168L),
            ColorFactory.of(4287434291L), ColorFactory.of(4290514237L));
        ToolbarColors toolbarColorsDark = new ToolbarColors(ColorFactory.of(4282719526L),
            ColorFactory.of(4294877352L), ColorFactory.of(4294800768L));
        ToolbarColors toolbarColorsLightAlt = new ToolbarColors(ColorFactory.of(4294632168L),
            ColorFactory.of(4287434291L), ColorFactory.of(4290514237L));
        ToolbarColors toolbarColorsDarkAlt = new ToolbarColors(ColorFactory.of(4282719526L),
            ColorFactory.of(4294877352L), ColorFactory.of(4294800768L));
        // In every theme these carry the same four literals as the DesignContextualColors of that
        // theme. They feed only SwitchStateSet.
        NavColors navColors = new NavColors(ColorFactory.of(4294967295L),
            ColorFactory.of(4281019960L), ColorFactory.of(4284245878L), ColorFactory.of(4286088338L));
        NavColors navColorsDark = new NavColors(ColorFactory.of(4281019960L),
            ColorFactory.of(4293388779L), ColorFactory.of(4289705663L), ColorFactory.of(4286088338L));
        NavColors navColorsLightAlt = new NavColors(ColorFactory.of(4294967295L),
            ColorFactory.of(4281019960L), ColorFactory.of(4284245878L), ColorFactory.of(4286088338L));
        NavColors navColorsDarkAlt = new NavColors(ColorFactory.of(4281019960L),
            ColorFactory.of(4293388779L), ColorFactory.of(4289705663L), ColorFactory.of(4286088338L));
        // These are a third verbatim copy of the SwitchColors literals, beside TabColors, and they
        // feed only SwitchStateSet.
        ToggleColors toggleColors = new ToggleColors(ColorFactory.of(4294964960L),
            ColorFactory.of(4283974417L), ColorFactory.of(4287457292L),
            ColorFactory.of(4289297417L));
        ToggleColors toggleColorsDark = new ToggleColors(ColorFactory.of(4281807140L),
            ColorFactory.of(4294960267L), ColorFactory.of(4294957926L),
            ColorFactory.of(4289303114L));
        ToggleColors toggleColorsLightAlt = new ToggleColors(ColorFactory.of(4294964960L),
            ColorFactory.of(4283974417L), ColorFactory.of(4287457292L),
            ColorFactory.of(4289297417L));
        ToggleColors toggleColorsDarkAlt = new ToggleColors(ColorFactory.of(4281807140L),
            ColorFactory.of(4294960267L), ColorFactory.of(4294957926L),
            ColorFactory.of(4289303114L));
        // These match NavColors value for value in each theme, yet are built separately so that
        // ContextualColorsForm holds its own instances.
        DesignContextualColors designContextualColors = new DesignContextualColors(
            ColorFactory.of(4294967295L), ColorFactory.of(4281019960L), ColorFactory.of(4284245878L),
            ColorFactory.of(4286088338L));
        DesignContextualColors designContextualColorsDark = new DesignContextualColors(
            ColorFactory.of(4281019960L), ColorFactory.of(4293388779L), ColorFactory.of(4289705663L),
            ColorFactory.of(4286088338L));
        DesignContextualColors designContextualColorsLightAlt = new DesignContextualColors(
            ColorFactory.of(4294967295L), ColorFactory.of(4281019960L), ColorFactory.of(4284245878L),
            ColorFactory.of(4286088338L));
        DesignContextualColors designContextualColorsDarkAlt = new DesignContextualColors(
            ColorFactory.of(4281019960L), ColorFactory.of(4293388779L), ColorFactory.of(4289705663L),
            ColorFactory.of(4286088338L));
        // The first three arguments equal the first three NavColors values of the theme, and the
        // fourth is the fourth ButtonColors2 value of that theme.
        SnackbarColors snackbarColors = new SnackbarColors(ColorFactory.of(4294967295L),
            ColorFactory.of(4281019960L), ColorFactory.of(4284245878L), ColorFactory.of(4292757359L));
        SnackbarColors snackbarColorsDark = new SnackbarColors(ColorFactory.of(4281019960L),
            ColorFactory.of(4293388779L), ColorFactory.of(4289705663L), ColorFactory.of(4292952656L));
        SnackbarColors snackbarColorsLightAlt = new SnackbarColors(ColorFactory.of(4294967295L),
            ColorFactory.of(4281019960L), ColorFactory.of(4284245878L), ColorFactory.of(4292757359L));
        SnackbarColors snackbarColorsDarkAlt = new SnackbarColors(ColorFactory.of(4281019960L),
            ColorFactory.of(4293388779L), ColorFactory.of(4289705663L), ColorFactory.of(4292952656L));
        // This is the first of four five-argument types that repeat their second value as the
        // fourth. Here the five values are the card literals in the order 1,2,3,2,4 for each
        // theme.
        TooltipColors tooltipColors = new TooltipColors(ColorFactory.of(4293388779L),
            ColorFactory.of(4281019960L), ColorFactory.of(4284245878L), ColorFactory.of(4281019960L),
            ColorFactory.of(4286088338L));
        TooltipColors tooltipColorsDark = new TooltipColors(ColorFactory.of(4282205264L),
            ColorFactory.of(4293388779L), ColorFactory.of(4289705663L), ColorFactory.of(4293388779L),
            ColorFactory.of(4287337889L));
        TooltipColors tooltipColorsLightAlt = new TooltipColors(ColorFactory.of(4293388779L),
            ColorFactory.of(4281019960L), ColorFactory.of(4284245878L), ColorFactory.of(4281019960L),
            ColorFactory.of(4286088338L));
        TooltipColors tooltipColorsDarkAlt = new TooltipColors(ColorFactory.of(4282205264L),
            ColorFactory.of(4293388779L), ColorFactory.of(4289705663L), ColorFactory.of(4293388779L),
            ColorFactory.of(4287337889L));
        // These are the button literals in the order 1,2,3,2,4, so the second and fourth roles
        // share one color in each theme.
        ContextualMessageErrorColors contextualMessageErrorColors = new ContextualMessageErrorColors(
            ColorFactory.of(4294632168L), ColorFactory.of(4287434291L), ColorFactory.of(4290514237L),
            ColorFactory.of(4287434291L), ColorFactory.of(4292757359L));
        ContextualMessageErrorColors contextualMessageErrorColorsDark = new ContextualMessageErrorColors(
            ColorFactory.of(4282719526L), ColorFactory.of(4294877352L), ColorFactory.of(4294800768L),
            ColorFactory.of(4294877352L), ColorFactory.of(4292952656L));
        ContextualMessageErrorColors contextualMessageErrorColorsLightAlt = new ContextualMessageErrorColors(
            ColorFactory.of(4294632168L), ColorFactory.of(4287434291L), ColorFactory.of(4290514237L),
            ColorFactory.of(4287434291L), ColorFactory.of(4292757359L));
        ContextualMessageErrorColors contextualMessageErrorColorsDarkAlt = new ContextualMessageErrorColors(
            ColorFactory.of(4282719526L), ColorFactory.of(4294877352L), ColorFactory.of(4294800768L),
            ColorFactory.of(4294877352L), ColorFactory.of(4292952656L));
        // These are the chip literals in the order 1,2,3,2,4 for each theme.
        ScrollColors scrollColors = new ScrollColors(ColorFactory.of(4293128171L),
            ColorFactory.of(4279522367L), ColorFactory.of(4279594318L), ColorFactory.of(4279522367L),
            ColorFactory.of(4281502057L));
        ScrollColors scrollColorsDark = new ScrollColors(ColorFactory.of(4279382314L),
            ColorFactory.of(4283557028L), ColorFactory.of(4279950215L), ColorFactory.of(4283557028L),
            ColorFactory.of(4279734879L));
        ScrollColors scrollColorsLightAlt = new ScrollColors(ColorFactory.of(4293128171L),
            ColorFactory.of(4279522367L), ColorFactory.of(4279594318L), ColorFactory.of(4279522367L),
            ColorFactory.of(4281502057L));
        ScrollColors scrollColorsDarkAlt = new ScrollColors(ColorFactory.of(4279382314L),
            ColorFactory.of(4283557028L), ColorFactory.of(4279950215L), ColorFactory.of(4283557028L),
            ColorFactory.of(4279734879L));
        // These are the switch literals in the order 1,2,3,2,4 for each theme.
        BannerColors bannerColors = new BannerColors(ColorFactory.of(4294964960L),
            ColorFactory.of(4283974417L), ColorFactory.of(4287457292L), ColorFactory.of(4283974417L),
            ColorFactory.of(4289297417L));
        BannerColors bannerColorsDark = new BannerColors(ColorFactory.of(4281807140L),
            ColorFactory.of(4294960267L), ColorFactory.of(4294957926L),
            ColorFactory.of(4294960267L), ColorFactory.of(4289303114L));
        BannerColors bannerColorsLightAlt = new BannerColors(ColorFactory.of(4294964960L),
            ColorFactory.of(4283974417L), ColorFactory.of(4287457292L), ColorFactory.of(4283974417L),
            ColorFactory.of(4289297417L));
        BannerColors bannerColorsDarkAlt = new BannerColors(ColorFactory.of(4281807140L),
            ColorFactory.of(4294960267L), ColorFactory.of(4294957926L),
            ColorFactory.of(4294960267L), ColorFactory.of(4289303114L));
        // The fifth argument is the AppBarColors object of the same theme, so the app-bar holders
        // must be built before this line. The light set's four colors equal the light card values.
        // The dark set differs from the dark card values in its first and fourth arguments.
        IconColors iconColors = new IconColors(ColorFactory.of(4293388779L),
            ColorFactory.of(4281019960L), ColorFactory.of(4284245878L),
            ColorFactory.of(4286088338L), appBarColors);
        IconColors iconColorsDark = new IconColors(ColorFactory.of(4279967013L),
            ColorFactory.of(4293388779L), ColorFactory.of(4289705663L),
            ColorFactory.of(4286088338L), appBarColorsDark);
        IconColors iconColorsLightAlt = new IconColors(ColorFactory.of(4293388779L),
            ColorFactory.of(4281019960L), ColorFactory.of(4284245878L),
            ColorFactory.of(4286088338L), appBarColorsLightAlt);
        // The dark Alt icon holder takes appBarColorsDarkAlt rather than appBarColorsDark, which
        // keeps darkSchemeAlt free of objects shared with darkScheme.
        IconColors iconColorsDarkAlt = new IconColors(ColorFactory.of(4279967013L),
            ColorFactory.of(4293388779L), ColorFactory.of(4289705663L),
            ColorFactory.of(4286088338L), appBarColorsDarkAlt);
        // Composite holders start here, and each must follow all of its parts.
        // ContextualColorsBadge bundles the info, error, slider and tab holders of one theme, and
        // is the only path by which those four reach a scheme.
        ContextualColorsBadge contextualBadgeColors = new ContextualColorsBadge(infoColors,
            errorColors, sliderColors, tabColors);
        ContextualColorsBadge contextualBadgeColorsDark = new ContextualColorsBadge(infoColorsDark,
            errorColorsDark, sliderColorsDark, tabColorsDark);
        ContextualColorsBadge contextualBadgeColorsLightAlt = new ContextualColorsBadge(
            infoColorsLightAlt, errorColorsLightAlt, sliderColorsLightAlt, tabColorsLightAlt);
        ContextualColorsBadge contextualBadgeColorsDarkAlt = new ContextualColorsBadge(
            infoColorsDarkAlt, errorColorsDarkAlt, sliderColorsDarkAlt, tabColorsDarkAlt);
        // Pairs the menu and toolbar holders of each theme. Each variant takes only parts from its
        // own theme.
        ChipStateSet chipStateSet = new ChipStateSet(menuColors, toolbarColors);
        ChipStateSet chipStateSetDark = new ChipStateSet(menuColorsDark, toolbarColorsDark);
        ChipStateSet chipStateSetLightAlt = new ChipStateSet(menuColorsLightAlt, toolbarColorsLightAlt);
        ChipStateSet chipStateSetDarkAlt = new ChipStateSet(menuColorsDarkAlt, toolbarColorsDarkAlt);
        // Pairs the nav and toggle holders of each theme. The two parts hold different literals
        // even though nav matches DesignContextualColors.
        SwitchStateSet switchStateSet = new SwitchStateSet(navColors, toggleColors);
        SwitchStateSet switchStateSetDark = new SwitchStateSet(navColorsDark, toggleColorsDark);
        SwitchStateSet switchStateSetLightAlt = new SwitchStateSet(navColorsLightAlt, toggleColorsLightAlt);
        SwitchStateSet switchStateSetDarkAlt = new SwitchStateSet(navColorsDarkAlt, toggleColorsDarkAlt);
        // Pairs the design-contextual and snackbar holders of each theme into the form composite
        // passed as the twelfth ColorScheme2 argument.
        ContextualColorsForm contextualFormColors = new ContextualColorsForm(designContextualColors,
            snackbarColors);
        ContextualColorsForm contextualFormColorsDark = new ContextualColorsForm(designContextualColorsDark,
            snackbarColorsDark);
        ContextualColorsForm contextualFormColorsLightAlt = new ContextualColorsForm(
            designContextualColorsLightAlt, snackbarColorsLightAlt);
        ContextualColorsForm contextualFormColorsDarkAlt = new ContextualColorsForm(
            designContextualColorsDarkAlt, snackbarColorsDarkAlt);
        // Bundles the four five-argument holders (tooltip, error message, scroll, banner) of one
        // theme. The result is the thirteenth and last ColorScheme2 argument.
        ContextualColors contextualColors = new ContextualColors(tooltipColors,
            contextualMessageErrorColors, scrollColors, bannerColors);
        ContextualColors contextualColorsDark = new ContextualColors(tooltipColorsDark,
            contextualMessageErrorColorsDark, scrollColorsDark, bannerColorsDark);
        ContextualColors contextualColorsLightAlt = new ContextualColors(tooltipColorsLightAlt,
            contextualMessageErrorColorsLightAlt, scrollColorsLightAlt, bannerColorsLightAlt);
        ContextualColors contextualColorsDarkAlt = new ContextualColors(tooltipColorsDarkAlt,
            contextualMessageErrorColorsDarkAlt, scrollColorsDarkAlt, bannerColorsDarkAlt);
        // Thirteen arguments in constructor order: icons first, then the seven single holders,
        // then the five composites. The dark and Alt calls below keep the same positions, so a
        // role added to ColorScheme2 must be built in all four themes before these lines.
        lightScheme = new ColorScheme2(iconColors, buttonColors, chipColors, switchColors, cardColors,
            contextualLinkColors, listItemColors, badgeColors, contextualBadgeColors, chipStateSet,
            switchStateSet, contextualFormColors, contextualColors);
        // Every argument here is a ...Dark local. Mixing in a light local would still compile
        // wherever the types match, so the suffixes are the only check.
        darkScheme = new ColorScheme2(iconColorsDark, buttonColorsDark, chipColorsDark,
            switchColorsDark, cardColorsDark, contextualLinkColorsDark, listItemColorsDark,
            badgeColorsDark, contextualBadgeColorsDark, chipStateSetDark, switchStateSetDark,
            contextualFormColorsDark, contextualColorsDark);
        // Assembled entirely from LightAlt locals. It therefore compares equal in literals to
        // lightScheme while holding no reference in common with it.
        lightSchemeAlt = new ColorScheme2(iconColorsLightAlt, buttonColorsLightAlt, chipColorsLightAlt,
            switchColorsLightAlt, cardColorsLightAlt, contextualLinkColorsLightAlt,
            listItemColorsLightAlt, badgeColorsLightAlt, contextualBadgeColorsLightAlt,
            chipStateSetLightAlt, switchStateSetLightAlt, contextualFormColorsLightAlt,
            contextualColorsLightAlt);
        // Assembled entirely from DarkAlt locals, mirroring darkScheme position for position.
        darkSchemeAlt = new ColorScheme2(iconColorsDarkAlt, buttonColorsDarkAlt, chipColorsDarkAlt,
            switchColorsDarkAlt, cardColorsDarkAlt, contextualLinkColorsDarkAlt, listItemColorsDarkAlt,
            badgeColorsDarkAlt, contextualBadgeColorsDarkAlt, chipStateSetDarkAlt,
            switchStateSetDarkAlt, contextualFormColorsDarkAlt, contextualColorsDarkAlt);
        // The ColorScheme3 parts follow, built twice per type: light, then dark. The second
        // TypographyA literal of each theme reappears as the second SurfaceColors2 argument and as
        // the fifth ProgressStateA argument of that theme.
        TypographyA typographyA = new TypographyA(ColorFactory.of(4294507007L),
            ColorFactory.of(4282867418L), ColorFactory.of(4279081359L));
        TypographyA typographyADark = new TypographyA(ColorFactory.of(4279638058L),
            ColorFactory.of(4287536888L), ColorFactory.of(4282892470L));
        // The second surface value of each theme is reused alone by SurfaceLvl2Color and
        // SurfaceBorderColor.
        SurfaceColors surfaceColors = new SurfaceColors(ColorFactory.of(4294967295L),
            ColorFactory.of(4293783280L));
        SurfaceColors surfaceColorsDark = new SurfaceColors(ColorFactory.of(4281019960L),
            ColorFactory.of(4282863708L));
        // The dark map's first literal is the same one that GlobalColorsBasic uses as its light
        // second and dark first value.
        GlobalColorsMap globalColorsMap = new GlobalColorsMap(ColorFactory.of(4294967295L),
            ColorFactory.of(4280888374L), ColorFactory.of(4284245878L), ColorFactory.of(4286088338L));
        GlobalColorsMap globalColorsMapDark = new GlobalColorsMap(ColorFactory.of(4279769377L),
            ColorFactory.of(4292139228L), ColorFactory.of(4286088338L), ColorFactory.of(4284904323L));
        // The fourth argument uses fromInt in the light set but of in the dark set, because only
        // the dark literal exceeds Integer.MAX_VALUE and needs a long. That fourth value equals
        // the AccentColors value of the same theme.
        SurfaceColors2 surfaceColors2 = new SurfaceColors2(ColorFactory.of(4294507007L),
            ColorFactory.of(4282867418L), ColorFactory.of(4281019960L), ColorFactory.fromInt(1530674243),
            ColorFactory.of(4290298875L));
        SurfaceColors2 surfaceColors2Dark = new SurfaceColors2(ColorFactory.of(4280494938L),
            ColorFactory.of(4287536888L), ColorFactory.of(4293388779L), ColorFactory.of(2783109858L),
            ColorFactory.of(4281878949L));
        // Every shadow literal fits in an int, so fromInt is used throughout. The light set
        // repeats one value in three slots and puts a smaller one third, while the dark set uses a
        // single value in all four slots.
        GlobalColorsShadow globalColorsShadow = new GlobalColorsShadow(ColorFactory.fromInt(862352259),
            ColorFactory.fromInt(862352259), ColorFactory.fromInt(342258563), ColorFactory.fromInt(862352259));
        GlobalColorsShadow globalColorsShadowDark = new GlobalColorsShadow(ColorFactory.fromInt(6714243),
            ColorFactory.fromInt(6714243), ColorFactory.fromInt(6714243), ColorFactory.fromInt(6714243));
        // The dark basic colors swap the first two light arguments and keep the third and fourth
        // unchanged.
        GlobalColorsBasic globalColorsBasic = new GlobalColorsBasic(
            ColorFactory.of(4294967295L), ColorFactory.of(4279769377L), ColorFactory.of(3071809825L),
            ColorFactory.fromInt(0x00FFFFFF));
        GlobalColorsBasic globalColorsBasicDark = new GlobalColorsBasic(
            ColorFactory.of(4279769377L), ColorFactory.of(4294967295L), ColorFactory.of(3071809825L),
            ColorFactory.fromInt(0x00FFFFFF));
        // Twenty-eight colors. The dark call below passes the identical list in the same order, so
        // the main palette does not vary with the theme. The literal 4294901760 sits at positions
        // 11, 17 and 26.
        PaletteMain paletteMain = new PaletteMain(
            ColorFactory.of(4294901951L), ColorFactory.of(4278190080L), ColorFactory.of(4281651756L),
            ColorFactory.of(4294906682L), ColorFactory.of(4278196848L), ColorFactory.of(4279676131L),
            ColorFactory.of(4278209177L), ColorFactory.of(4278747589L), ColorFactory.of(4294892856L),
            ColorFactory.of(4288200718L), ColorFactory.of(4294901760L), ColorFactory.of(4292935712L),
            ColorFactory.of(4290453528L), ColorFactory.of(4294143777L), ColorFactory.of(4278211704L),
            ColorFactory.of(4293075225L), ColorFactory.of(4294901760L), ColorFactory.of(4294210849L),
            ColorFactory.of(4294926080L), ColorFactory.of(4281479730L), ColorFactory.of(4282203453L),
            ColorFactory.of(4294208611L), ColorFactory.of(4289532800L), ColorFactory.of(4283827794L),
            ColorFactory.of(4293591040L), ColorFactory.of(4294901760L), ColorFactory.of(4278233568L),
            ColorFactory.of(4278242423L));
        PaletteMain paletteMainDark = new PaletteMain(
            ColorFactory.of(4294901951L), ColorFactory.of(4278190080L), ColorFactory.of(4281651756L),
            ColorFactory.of(4294906682L), ColorFactory.of(4278196848L), ColorFactory.of(4279676131L),
            ColorFactory.of(4278209177L), ColorFactory.of(4278747589L), ColorFactory.of(4294892856L),
            ColorFactory.of(4288200718L), ColorFactory.of(4294901760L), ColorFactory.of(4292935712L),
            ColorFactory.of(4290453528L), ColorFactory.of(4294143777L), ColorFactory.of(4278211704L),
            ColorFactory.of(4293075225L), ColorFactory.of(4294901760L), ColorFactory.of(4294210849L),
            ColorFactory.of(4294926080L), ColorFactory.of(4281479730L), ColorFactory.of(4282203453L),
            ColorFactory.of(4294208611L), ColorFactory.of(4289532800L), ColorFactory.of(4283827794L),
            ColorFactory.of(4293591040L), ColorFactory.of(4294901760L), ColorFactory.of(4278233568L),
            ColorFactory.of(4278242423L));
        // Thirty colors, again identical in the dark call, with several neighbouring positions
        // sharing one literal (for example, positions 5 to 8).
        PaletteExtra paletteExtra = new PaletteExtra(
            ColorFactory.of(4284245878L), ColorFactory.of(4284245878L), ColorFactory.of(4278231736L),
            ColorFactory.of(4278231736L), ColorFactory.of(4290721292L), ColorFactory.of(4290721292L),
            ColorFactory.of(4290721292L), ColorFactory.of(4290721292L), ColorFactory.of(4294953748L),
            ColorFactory.of(4294953748L), ColorFactory.of(4289287577L), ColorFactory.of(4280567701L),
            ColorFactory.of(4280567701L), ColorFactory.of(4280567701L), ColorFactory.of(4278215321L),
            ColorFactory.of(4278215321L), ColorFactory.of(4282619972L), ColorFactory.of(4284720163L),
            ColorFactory.of(4281558954L), ColorFactory.of(4293685272L), ColorFactory.of(4293277014L),
            ColorFactory.of(4293277014L), ColorFactory.of(4284245878L), ColorFactory.of(4281048286L),
            ColorFactory.of(4281571788L), ColorFactory.of(4280000703L), ColorFactory.of(4280000703L),
            ColorFactory.of(4289533271L), ColorFactory.of(4284904323L), ColorFactory.of(4289533271L));
        PaletteExtra paletteExtraDark = new PaletteExtra(
            ColorFactory.of(4284245878L), ColorFactory.of(4284245878L), ColorFactory.of(4278231736L),
            ColorFactory.of(4278231736L), ColorFactory.of(4290721292L), ColorFactory.of(4290721292L),
            ColorFactory.of(4290721292L), ColorFactory.of(4290721292L), ColorFactory.of(4294953748L),
            ColorFactory.of(4294953748L), ColorFactory.of(4289287577L), ColorFactory.of(4280567701L),
            ColorFactory.of(4280567701L), ColorFactory.of(4280567701L), ColorFactory.of(4278215321L),
            ColorFactory.of(4278215321L), ColorFactory.of(4282619972L), ColorFactory.of(4284720163L),
            ColorFactory.of(4281558954L), ColorFactory.of(4293685272L), ColorFactory.of(4293277014L),
            ColorFactory.of(4293277014L), ColorFactory.of(4284245878L), ColorFactory.of(4281048286L),
            ColorFactory.of(4281571788L), ColorFactory.of(4280000703L), ColorFactory.of(4280000703L),
            ColorFactory.of(4289533271L), ColorFactory.of(4284904323L), ColorFactory.of(4289533271L));
        // In each theme these four literals equal the first four arguments of the ProgressStateB
        // of that theme.
        GradientColors gradientColors = new GradientColors(
            ColorFactory.of(4279086239L), ColorFactory.of(4279249454L), ColorFactory.of(4279251766L),
            ColorFactory.of(4279198302L));
        GradientColors gradientColorsDark = new GradientColors(
            ColorFactory.of(4279137390L), ColorFactory.of(4294311163L), ColorFactory.of(4292408048L),
            ColorFactory.of(4279081359L));
        // The first two ripple colors equal the first two OverlayColors values of the theme. The
        // third is the same fromInt literal that several single-value holders below use in both
        // themes.
        RippleColors rippleColors = new RippleColors(
            ColorFactory.of(4293126141L), ColorFactory.of(4280494938L), ColorFactory.fromInt(0x00FFFFFF));
        RippleColors rippleColorsDark = new RippleColors(
            ColorFactory.of(4280890480L), ColorFactory.of(4291679740L), ColorFactory.fromInt(0x00FFFFFF));
        // SurfaceLvl2Color and SurfaceBorderColor both carry the second SurfaceColors value of
        // their theme. They are distinct objects so that StateLayerA and StateLayerB each get
        // their own.
        SurfaceLvl2Color surfaceLvl2Color = new SurfaceLvl2Color(
            ColorFactory.of(4293783280L));
        SurfaceLvl2Color surfaceLvl2ColorDark = new SurfaceLvl2Color(
            ColorFactory.of(4282863708L));
        SurfaceBorderColor surfaceBorderColor = new SurfaceBorderColor(
            ColorFactory.of(4293783280L));
        SurfaceBorderColor surfaceBorderColorDark = new SurfaceBorderColor(
            ColorFactory.of(4282863708L));
        // These literals are repeated verbatim by FormActiveColors and, as 1,2,3,2, by
        // TextColorsB. The object itself is the sixth ProgressStateA argument, so this line must
        // precede that one.
        OverlayColors overlayColors = new OverlayColors(
            ColorFactory.of(4293126141L), ColorFactory.of(4280494938L), ColorFactory.of(4281878949L),
            ColorFactory.of(4283328756L));
        OverlayColors overlayColorsDark = new OverlayColors(
            ColorFactory.of(4280890480L), ColorFactory.of(4291679740L), ColorFactory.of(4287536888L),
            ColorFactory.of(4284709621L));
        // The dark set swaps the first two light values. DisabledColors and ChipSelectedColors
        // repeat each theme's four values verbatim, FocusColors reorders them as 3,2,1,4, and the
        // object itself goes into ProgressStateB.
        DividerColors dividerColors = new DividerColors(
            ColorFactory.of(4290504932L), ColorFactory.of(4279255105L), ColorFactory.of(4279198302L),
            ColorFactory.of(4279081359L));
        DividerColors dividerColorsDark = new DividerColors(
            ColorFactory.of(4279255105L), ColorFactory.of(4290504932L), ColorFactory.of(4284795586L),
            ColorFactory.of(4279142271L));
        // In each theme the second and third hint arguments are the same literal.
        HintColors hintColors = new HintColors(
            ColorFactory.of(4293783280L), ColorFactory.of(4288521648L), ColorFactory.of(4288521648L),
            ColorFactory.of(4290955213L));
        HintColors hintColorsDark = new HintColors(
            ColorFactory.of(4281546819L), ColorFactory.of(4284245878L), ColorFactory.of(4284245878L),
            ColorFactory.of(4282863708L));
        // Both themes use the same fromInt literal, so this holder does not change between light
        // and dark.
        ErrorColors2 errorColors2 = new ErrorColors2(ColorFactory.fromInt(0x00FFFFFF));
        ErrorColors2 errorColors2Dark = new ErrorColors2(ColorFactory.fromInt(0x00FFFFFF));
        // The single-value state holders below are the last parts of SliderStateSet. Success needs
        // of because its literals exceed the int range, while warning and info fit and use
        // fromInt.
        SuccessColors successColors = new SuccessColors(ColorFactory.of(2751463423L));
        SuccessColors successColorsDark = new SuccessColors(ColorFactory.of(2736265505L));
        WarningColors warningColors = new WarningColors(ColorFactory.fromInt(1024989473));
        WarningColors warningColorsDark = new WarningColors(ColorFactory.fromInt(1040187391));
        InfoColors2 infoColors2 = new InfoColors2(ColorFactory.fromInt(672667937));
        InfoColors2 infoColors2Dark = new InfoColors2(ColorFactory.fromInt(687865855));
        // The neutral holder differs by theme and uses of, since both literals exceed
        // Integer.MAX_VALUE.
        NeutralColors neutralColors = new NeutralColors(ColorFactory.of(4294924066L));
        NeutralColors neutralColorsDark = new NeutralColors(ColorFactory.of(4289281566L));
        // These match DividerColors value for value in each theme, including the dark swap of the
        // first two values.
        DisabledColors disabledColors = new DisabledColors(ColorFactory.of(4290504932L),
            ColorFactory.of(4279255105L), ColorFactory.of(4279198302L), ColorFactory.of(4279081359L));
        DisabledColors disabledColorsDark = new DisabledColors(ColorFactory.of(4279255105L),
            ColorFactory.of(4290504932L), ColorFactory.of(4284795586L), ColorFactory.of(4279142271L));
        // A single color per theme, with different literals for light and dark.
        BlackWhiteA blackWhiteA = new BlackWhiteA(ColorFactory.of(4278190080L));
        BlackWhiteA blackWhiteADark = new BlackWhiteA(ColorFactory.of(4294967295L));
        // The light value uses fromInt and the dark one of, for the same int-range reason as the
        // fourth SurfaceColors2 argument, which these values match.
        AccentColors accentColors = new AccentColors(ColorFactory.fromInt(1530674243));
        AccentColors accentColorsDark = new AccentColors(ColorFactory.of(2783109858L));
        // The first three values equal the first three ProgressStateA arguments of the theme, with
        // the second and third the same literal. The fourth is the shared fromInt literal.
        TextColorsA textColorsA = new TextColorsA(ColorFactory.of(4283328756L),
            ColorFactory.of(4294967295L), ColorFactory.of(4294967295L), ColorFactory.fromInt(0x00FFFFFF));
        TextColorsA textColorsADark = new TextColorsA(ColorFactory.of(4282340287L),
            ColorFactory.of(4294967295L), ColorFactory.of(4294967295L), ColorFactory.fromInt(0x00FFFFFF));
        // These are the OverlayColors values of each theme in the order 1,2,3,2.
        TextColorsB textColorsB = new TextColorsB(ColorFactory.of(4293126141L),
            ColorFactory.of(4280494938L), ColorFactory.of(4281878949L), ColorFactory.of(4280494938L));
        TextColorsB textColorsBDark = new TextColorsB(ColorFactory.of(4280890480L),
            ColorFactory.of(4291679740L), ColorFactory.of(4287536888L), ColorFactory.of(4291679740L));
        // The button outline and IconTintB holders use the same fromInt literal in both themes, so
        // they do not change with the theme.
        DesignSystemButtonOutlineColor buttonOutlineColor = new DesignSystemButtonOutlineColor(ColorFactory.fromInt(0x00FFFFFF));
        DesignSystemButtonOutlineColor buttonOutlineColorDark = new DesignSystemButtonOutlineColor(ColorFactory.fromInt(0x00FFFFFF));
        IconTintB iconTintB = new IconTintB(ColorFactory.fromInt(0x00FFFFFF));
        IconTintB iconTintBDark = new IconTintB(ColorFactory.fromInt(0x00FFFFFF));
        // These are a further verbatim copy of each theme's DividerColors values and are wrapped
        // alone by GlobalColorsChipState.
        ChipSelectedColors chipSelectedColors = new ChipSelectedColors(ColorFactory.of(4290504932L),
            ColorFactory.of(4279255105L), ColorFactory.of(4279198302L), ColorFactory.of(4279081359L));
        ChipSelectedColors chipSelectedColorsDark = new ChipSelectedColors(ColorFactory.of(4279255105L),
            ColorFactory.of(4290504932L), ColorFactory.of(4284795586L), ColorFactory.of(4279142271L));
        // These equal OverlayColors in each theme and are paired with FocusColors in
        // BackdropColors.
        FormActiveColors formActiveColors = new FormActiveColors(ColorFactory.of(4293126141L),
            ColorFactory.of(4280494938L), ColorFactory.of(4281878949L), ColorFactory.of(4283328756L));
        FormActiveColors formActiveColorsDark = new FormActiveColors(ColorFactory.of(4280890480L),
            ColorFactory.of(4291679740L), ColorFactory.of(4287536888L), ColorFactory.of(4284709621L));
        // These are each theme's DividerColors values in the order 3,2,1,4.
        FocusColors focusColors = new FocusColors(ColorFactory.of(4279198302L),
            ColorFactory.of(4279255105L), ColorFactory.of(4290504932L), ColorFactory.of(4279081359L));
        FocusColors focusColorsDark = new FocusColors(ColorFactory.of(4284795586L),
            ColorFactory.of(4290504932L), ColorFactory.of(4279255105L), ColorFactory.of(4279142271L));
        // The cursor, caret, handle and link holders all take the one fromInt literal in both
        // themes. They are grouped only in ScrollbarColors.
        CursorColors cursorColors = new CursorColors(ColorFactory.fromInt(0x00FFFFFF));
        CursorColors cursorColorsDark = new CursorColors(ColorFactory.fromInt(0x00FFFFFF));
        CaretColors caretColors = new CaretColors(ColorFactory.fromInt(0x00FFFFFF));
        CaretColors caretColorsDark = new CaretColors(ColorFactory.fromInt(0x00FFFFFF));
        HandleColors handleColors = new HandleColors(ColorFactory.fromInt(0x00FFFFFF));
        HandleColors handleColorsDark = new HandleColors(ColorFactory.fromInt(0x00FFFFFF));
        LinkColors linkColors = new LinkColors(ColorFactory.fromInt(0x00FFFFFF));
        LinkColors linkColorsDark = new LinkColors(ColorFactory.fromInt(0x00FFFFFF));
        // The state layers wrap the surface holders built above, so those must come first. Each
        // theme wraps its own instance.
        StateLayerA stateLayerA = new StateLayerA(surfaceLvl2Color);
        StateLayerA stateLayerADark = new StateLayerA(surfaceLvl2ColorDark);
        StateLayerB stateLayerB = new StateLayerB(surfaceBorderColor);
        StateLayerB stateLayerBDark = new StateLayerB(surfaceBorderColorDark);
        // The last argument is the OverlayColors of the same theme. The fourth literal of this
        // constructor call appears nowhere else in this file.
        ProgressStateA progressStateA = new ProgressStateA(ColorFactory.of(4283328756L),
            ColorFactory.of(4294967295L), ColorFactory.of(4294967295L), ColorFactory.of(4281417354L),
            ColorFactory.of(4282867418L), overlayColors);
        ProgressStateA progressStateADark = new ProgressStateA(ColorFactory.of(4282340287L),
            ColorFactory.of(4294967295L), ColorFactory.of(4294967295L), ColorFactory.of(4288917753L),
            ColorFactory.of(4287536888L), overlayColorsDark);
        // The first four literals repeat GradientColors of the theme. The fifth is the fourth
        // divider value in light and the third TypographyA value in dark, and the last argument is
        // the divider holder.
        ProgressStateB progressStateB = new ProgressStateB(ColorFactory.of(4279086239L),
            ColorFactory.of(4279249454L), ColorFactory.of(4279251766L), ColorFactory.of(4279198302L),
            ColorFactory.of(4279081359L), dividerColors);
        ProgressStateB progressStateBDark = new ProgressStateB(ColorFactory.of(4279137390L),
            ColorFactory.of(4294311163L), ColorFactory.of(4292408048L), ColorFactory.of(4279081359L),
            ColorFactory.of(4282892470L), dividerColorsDark);
        // Seven parts in a fixed order: hint, error, success, warning, info, neutral, disabled.
        // Each call takes only holders of its own theme.
        SliderStateSet sliderStateSet = new SliderStateSet(hintColors, errorColors2, successColors, warningColors, infoColors2, neutralColors, disabledColors);
        SliderStateSet sliderStateSetDark = new SliderStateSet(hintColorsDark, errorColors2Dark, successColorsDark, warningColorsDark, infoColors2Dark, neutralColorsDark, disabledColorsDark);
        // Pairs the single-color BlackWhiteA and AccentColors holders of each theme.
        SystemBarColors systemBarColors = new SystemBarColors(blackWhiteA, accentColors);
        SystemBarColors systemBarColorsDark = new SystemBarColors(blackWhiteADark, accentColorsDark);
        // Groups both text holders with the outline and IconTintB holders. The last two are
        // theme-independent in value but still separate objects per theme.
        ContainerColors containerColors = new ContainerColors(
            textColorsA, textColorsB, buttonOutlineColor, iconTintB);
        ContainerColors containerColorsDark = new ContainerColors(
            textColorsADark, textColorsBDark, buttonOutlineColorDark, iconTintBDark);
        // A one-part wrapper around the ChipSelectedColors of each theme.
        GlobalColorsChipState globalColorsChipState = new GlobalColorsChipState(chipSelectedColors);
        GlobalColorsChipState globalColorsChipStateDark = new GlobalColorsChipState(chipSelectedColorsDark);
        // Pairs the form-active and focus holders of each theme.
        BackdropColors backdropColors = new BackdropColors(formActiveColors, focusColors);
        BackdropColors backdropColorsDark = new BackdropColors(formActiveColorsDark, focusColorsDark);
        // Four holders that all carry one shared literal, built separately per theme.
        ScrollbarColors scrollbarColors = new ScrollbarColors(cursorColors, caretColors, handleColors, linkColors);
        ScrollbarColors scrollbarColorsDark = new ScrollbarColors(cursorColorsDark, caretColorsDark, handleColorsDark, linkColorsDark);
        // Twenty arguments in constructor order, starting with the two state layers and ending
        // with ripple and scrollbar colors. Every part must already exist, which is why the spec
        // is assembled last in the block.
        lightSpec = new ColorScheme3(stateLayerA, stateLayerB, typographyA, surfaceColors,
            globalColorsMap, surfaceColors2, progressStateA, progressStateB, globalColorsShadow,
            globalColorsBasic, sliderStateSet, systemBarColors, paletteMain, paletteExtra,
            gradientColors, containerColors, globalColorsChipState, backdropColors, rippleColors,
            scrollbarColors);
        // Mirrors lightSpec position for position with the ...Dark locals. The two palettes and
        // several single-value holders passed here hold the same literals as their light
        // counterparts.
        darkSpec = new ColorScheme3(stateLayerADark, stateLayerBDark, typographyADark, surfaceColorsDark,
            globalColorsMapDark, surfaceColors2Dark, progressStateADark, progressStateBDark,
            globalColorsShadowDark, globalColorsBasicDark, sliderStateSetDark, systemBarColorsDark,
            paletteMainDark, paletteExtraDark, gradientColorsDark, containerColorsDark,
            globalColorsChipStateDark, backdropColorsDark, rippleColorsDark, scrollbarColorsDark);
    }
}
