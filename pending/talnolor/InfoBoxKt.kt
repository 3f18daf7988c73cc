/*
 * InfoCardFromConfig unpacks an InfoBoxConfig into InfoCard, which resolves its defaults, wraps an
 * InfoCardContent lambda in CardFrame and may add a line of NxtText after the frame. AccessoryIcon
 * draws one ExtraMarker variant as text, a button, a chevron, a favorite icon or a
 * FavoriteCheckbox. InfoLines builds one combined description string for a list of InfoLine rows
 * and hands the rows to InfoLineRows. Each function packs its arguments into change flags with
 * three bits per parameter. When the flags and composerImpl.s() allow it, each function bypasses
 * its body, and in every case it ends by storing a restart object built from the values it used.
 */
package talnolor

import de.talnolor.android.nxtcomponents.R

// Sentinel onClick value: combined with a FavoriteMarker, the card's click is handled by the marker
@JvmField
val noOpCallback = SharedActions(2)

/**
 * Parameters whose bit is set in defaults fall back to BIG_TITLE, INFO, visible true, an empty
 * line list, androidx.compose.ui.d.a.a for the modifier and null for the other optional values;
 * title and propertyConfig have no default bit. dirty holds ten 3-bit slots, modifier through
 * propertyConfig, and dirty1 holds three more. A slot gets 4 when its comparison call returns
 * true, 2 when it returns false and 6 when the parameter is defaulted. When the caller already set
 * bits in a slot, the comparison is skipped and those bits are kept.
 */
fun InfoCard(
    modifier: androidx.compose.ui.d?,
    type: InfoBoxType?,
    icon: Icon2?,
    overline: String?,
    title: CharSequence,
    subtitle: CharSequence?,
    text: String?,
    actionIcon: Icon2?,
    level: AlertLevel?,
    propertyConfig: ExtraMarker,
    visible: Boolean,
    lines: List<InfoLine>?,
    onClick: (() -> Unit)?,
    composer: Composer?,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer!!.p(942515539)
    // Collect the changed flags of each parameter, three bits per parameter
    val modifierDefault = defaults and 1
    var dirty: Int
    var modifierValue: androidx.compose.ui.d?
    if (modifierDefault != 0) {
        dirty = changed or 6
        modifierValue = modifier
    } else if ((changed and 6) == 0) {
        modifierValue = modifier
        dirty = (if (composerImpl.K(modifier)) 4 else 2) or changed
    } else {
        modifierValue = modifier
        dirty = changed
    }
    val typeDefault = defaults and 2
    if (typeDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        // The type is compared through its ordinal, with -1 standing for null; level is handled
        // the same way below.
        dirty = dirty or (if (composerImpl.h(if (type == null) -1 else type.ordinal)) 32 else 16)
    }
    val iconDefault = defaults and 4
    // 128 is the value 2 placed in the third slot; it is reused below as the unchanged value of
    // the onClick slot in dirty1.
    val unchangedFlag = 128
    if (iconDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.k(icon)) 256 else 128)
    }
    val overlineDefault = defaults and 8
    if (overlineDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.K(overline)) 2048 else 1024)
    }
    // title has no default bit (defaults bit 0x10 is never read), so its slot is compared whenever
    // the caller left bits 0x6000 clear.
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.k(title)) 16384 else 8192)
    }
    val subtitleDefault = defaults and 0x20
    var subtitleValue: CharSequence?
    if (subtitleDefault != 0) {
        dirty = dirty or 0x30000
        subtitleValue = subtitle
    } else {
        subtitleValue = subtitle
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composerImpl.k(subtitle)) 131072 else 65536)
        }
    }
    val textDefault = defaults and 0x40
    var textValue: String?
    if (textDefault != 0) {
        dirty = dirty or 0x180000
        textValue = text
    } else {
        textValue = text
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composerImpl.K(text)) 1048576 else 524288)
        }
    }
    val actionIconDefault = defaults and 0x80
    if (actionIconDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.k(actionIcon)) 8388608 else 4194304)
    }
    val levelDefault = defaults and 0x100
    if (levelDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        val levelOrdinal: Int
        if (level == null) {
            levelOrdinal = -1
        } else {
            levelOrdinal = level.ordinal
        }
        dirty = dirty or (if (composerImpl.h(levelOrdinal)) 67108864 else 33554432)
    }
    // Bit 0x40000000 of changed decides whether K or k compares propertyConfig; the result lands
    // in the last slot as 536870912 or 268435456.
    if ((0x30000000 and changed) == 0) {
        dirty = dirty or (if (if ((changed and 0x40000000) == 0) composerImpl.K(propertyConfig) else composerImpl.k(propertyConfig)) 536870912 else 268435456)
    }
    // visible, lines and onClick do not fit into the 32-bit dirty word, so they start a second
    // word at its lowest slot; dirty1 takes no bits from changed.
    val visibleDefault = defaults and 0x400
    val visibleFlags: Int
    if (visibleDefault != 0) {
        visibleFlags = 6
    } else if (composerImpl.c(visible)) {
        visibleFlags = 4
    } else {
        visibleFlags = 2
    }
    val linesDefault = defaults and 0x800
    val linesFlags: Int
    if (linesDefault != 0) {
        linesFlags = visibleFlags or 0x30
    } else {
        linesFlags = visibleFlags or (if (composerImpl.k(lines)) 32 else 16)
    }
    val onClickDefault = defaults and 0x1000
    val dirty1 = if (onClickDefault != 0) linesFlags or 0x180 else linesFlags or (if (composerImpl.k(onClick)) 256 else unchangedFlag)
    val typeValue: InfoBoxType?
    val overlineValue: String?
    val linesValue: List<InfoLine>?
    val onClickValue: (() -> Unit)?
    val iconValue: Icon2?
    val actionIconValue: Icon2?
    val levelValue: AlertLevel?
    var visibleValue = visible
    // The mask 0x12492493 tests bit 0 plus the low flag bit of each of the ten slots, and 0x93
    // does the same for dirty1's three slots. The match values clear bit 0 and set every flag bit,
    // which holds for slots of 2 or 6 but fails for 4. Only then, and only if composerImpl.s()
    // returns true, is the body bypassed, with the raw arguments kept for the restart.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x93) == 146 && composerImpl.s()) {
        composerImpl.w()
        typeValue = type
        overlineValue = overline
        linesValue = lines
        onClickValue = onClick
        iconValue = icon
        actionIconValue = actionIcon
        levelValue = level
    } else {
        val companion = androidx.compose.ui.d.a.a
        if (modifierDefault != 0) {
            modifierValue = companion
        }
        if (typeDefault != 0) {
            typeValue = InfoBoxType.BIG_TITLE
        } else {
            typeValue = type
        }
        iconValue = if (iconDefault != 0) null else icon
        overlineValue = if (overlineDefault != 0) null else overline
        if (subtitleDefault != 0) {
            subtitleValue = null
        }
        if (textDefault != 0) {
            textValue = null
        }
        actionIconValue = if (actionIconDefault != 0) null else actionIcon
        if (levelDefault != 0) {
            levelValue = AlertLevel.INFO
        } else {
            levelValue = level
        }
        val newVisible = if (visibleDefault != 0) true else visible
        // One empty list serves both as the defaulted lines value and as the fallback when no
        // lines are shown.
        val emptyLines = emptyList<InfoLine>()
        if (linesDefault != 0) {
            linesValue = emptyLines
        } else {
            linesValue = lines
        }
        if (onClickDefault != 0) {
            onClickValue = null
        } else {
            onClickValue = onClick
        }
        val small = InfoBoxType.SMALL
        // The small type shows neither the bottom text nor the info lines
        val bottomText: String?
        if (typeValue != small) {
            bottomText = textValue
        } else {
            bottomText = null
        }
        val shownLines: List<InfoLine>?
        if (typeValue != small) {
            shownLines = linesValue
        } else {
            shownLines = null
        }
        // A null list, from a SMALL card or from a null argument, becomes the empty list, so
        // InfoCardContent never receives null lines.
        val contentLines = if (shownLines == null) emptyLines else shownLines
        // modifierValue can only be null here when a caller passed null without setting its
        // default bit, and the !! then throws.
        val columnModifier = modifierValue!!.e(androidx.compose.foundation.layout.f.a_4)
        val measurePolicy = vt0.a(uq.b, h9.a.m, composerImpl, 0)
        val keyHash = composerImpl.P
        val localMap = composerImpl.P()
        val materialized = androidx.compose.ui.c.c(columnModifier, composerImpl)
        val factory = o31.a.b_3
        composerImpl.r()
        if (composerImpl.O) {
            composerImpl.m(factory)
        } else {
            composerImpl.B()
        }
        l6d.a(composerImpl, o31.a.f, measurePolicy)
        l6d.a(composerImpl, o31.a.e_3, localMap)
        val setKeyHash = o31.a.g
        // zk.b runs only when composerImpl.O is true or composerImpl.f() differs from keyHash, so
        // a matching value skips the call.
        if (composerImpl.O || composerImpl.f() != keyHash) {
            zk.b(keyHash, composerImpl, keyHash, setKeyHash)
        }
        l6d.a(composerImpl, o31.a.d_3, materialized)
        val cardModifier = fb9.c(companion, null, 7)
        composerImpl.L(-926609743)
        val clickModifier: androidx.compose.ui.d
        // There are three cases. A FavoriteMarker paired with the noOpCallback sentinel gets a
        // click built from the marker. Any other non-null onClick is passed straight to b.c with
        // dta(0). A null onClick leaves the plain companion modifier.
        if (propertyConfig is FavoriteMarker && onClickValue == noOpCallback) {
            val roleValue = if (propertyConfig.asIcon) 1 else 2
            val role = dta(roleValue)
            composerImpl.L(5004770)
            val configBits = dirty and 0x70000000
            // configChanged is 1 when dirty masked with 0x70000000 equals 536870912 (the 4 of a
            // changed slot), or when bit 0x40000000 is set and k(propertyConfig) returns true. For
            // example, a slot of 268435456 with that bit clear gives 0, so the stored value is
            // reused unless it is Composer.a.a.
            val configChanged = if (configBits != 536870912 && ((dirty and 0x40000000) == 0 || !composerImpl.k(propertyConfig))) 0 else 1
            var remembered = composerImpl.f()
            val empty = Composer.a.a
            if (configChanged != 0 || remembered === empty) {
                // MarkerActions captures propertyConfig, so it is rebuilt whenever the config is
                // reported changed; otherwise the click would keep acting on the earlier marker.
                remembered = MarkerActions(2, propertyConfig)
                composerImpl.E(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val toggle = remembered as () -> Unit
            composerImpl.T(false)
            val clickable = androidx.compose.foundation.b.c(companion, false, null, role, toggle, 3)
            composerImpl.L(5004770)
            // The same test is repeated because the second remembered slot is read and replaced on
            // its own.
            val configChanged2 = if (configBits != 536870912 && ((dirty and 0x40000000) == 0 || !composerImpl.k(propertyConfig))) 0 else 1
            var remembered1 = composerImpl.f()
            if (configChanged2 != 0 || remembered1 === empty) {
                remembered1 = FavoriteSemantics(0, propertyConfig)
                composerImpl.E(remembered1)
            }
            @Suppress("UNCHECKED_CAST")
            val semantics = remembered1 as (Any?) -> Unit
            composerImpl.T(false)
            clickModifier = s6b.b(clickable, true, semantics)
        } else if (onClickValue != null) {
            clickModifier = androidx.compose.foundation.b.c(companion, false, null, dta(0), onClickValue, 3)
        } else {
            clickModifier = companion
        }
        composerImpl.T(false)
        // The resolved visibility is copied out, so the restart object sees true when visible was
        // defaulted.
        visibleValue = newVisible
        CardFrame.show(
            cardModifier.e(clickModifier), null,
            gx0.b(
                -1562449633,
                InfoCardContent(subtitleValue, contentLines, visibleValue, iconValue, overlineValue, typeValue, title, actionIconValue, levelValue, propertyConfig),
                composerImpl
            ),
            composerImpl, 3072, 6
        )
        composerImpl.L(-926511589)
        // bottomText is null for SMALL cards and when text is null or defaulted, so nothing
        // follows CardFrame.show then. Otherwise the text uses the small body style and 8.0f as
        // the second argument of e.g.
        if (bottomText != null) {
            composerImpl.L(-1491712894)
            val typography = (composerImpl.y(NxtThemeLocals.current) as NxtTheme).typography
            composerImpl.T(false)
            val style = typography.regular.body.small.style
            composerImpl.L(1603375867)
            val colors = (composerImpl.y(NxtThemeLocals.current) as NxtTheme).colors
            composerImpl.T(false)
            val color = colors.content.primary
            NxtText.show(
                bottomText, style, androidx.compose.foundation.layout.e.g(companion, 0.0f, 8.0f, 0.0f, 0.0f, 13), color, 0L, 0L, null, 0L,
                0, false, 0, 0, null, composerImpl, 384, 0, 131056
            )
        }
        composerImpl.T(false)
        composerImpl.T(true)
    }
    // This runs after both branches. The restart object gets either the resolved values or the raw
    // arguments, together with the original changed and defaults words.
    val scope = composerImpl.V()
    if (scope != null) {
        scope.d = InfoCardRestart(
            modifierValue, typeValue, iconValue, overlineValue, title, subtitleValue, textValue, actionIconValue, levelValue,
            propertyConfig, visibleValue, linesValue, onClickValue, changed, defaults
        )
    }
}

/**
 * Every config field is forwarded with defaults 0, so none of InfoCard's fallbacks apply. dirty
 * always carries 0x30 in its modifier slot, and (dirty shr 3) and 0xe moves that slot into
 * InfoCard's first slot: 0x30 shr 3 = 6, so InfoCard keeps those bits instead of comparing the
 * modifier. The config slot shifts out entirely.
 */
fun InfoCardFromConfig(config: InfoBoxConfig, modifier: androidx.compose.ui.d.a?, composer: Composer?, changed: Int) {
    val composerImpl = composer!!.p(1114540061)
    val dirty = (if ((changed and 6) == 0) (if (composerImpl.k(config)) 4 else 2) or changed else changed) or 0x30
    val modifierValue: androidx.compose.ui.d.a?
    if ((dirty and 0x13) == 18 && composerImpl.s()) {
        composerImpl.w()
        modifierValue = modifier
    } else {
        modifierValue = androidx.compose.ui.d.a.a
        val type = config.type
        val lines = config.lines
        val onClick = config.onClick
        InfoCard(
            modifierValue, type, config.icon, config.overline, config.title, config.subtitle, config.text, config.actionIcon,
            config.level, config.propertyConfig, config.visible, lines, onClick, composerImpl, (dirty shr 3) and 0xe, 0
        )
    }
    val scope = composerImpl.V()
    if (scope != null) {
        scope.d = InfoCardFromConfigRestart(config, modifierValue, changed)
    }
}

fun AccessoryIcon(propertyConfig: ExtraMarker?, modifier: androidx.compose.ui.d?, composer: Composer?, changed: Int) {
    val composerImpl = composer!!.p(2040602596)
    // Unlike InfoCard, both parameters are always compared, and the caller's bits are ORed in on
    // top instead of being consulted first.
    val dirty = (if (composerImpl.K(propertyConfig)) 4 else 2) or changed or (if (composerImpl.K(modifier)) 32 else 16)
    if ((dirty and 0x13) == 18 && composerImpl.s()) {
        composerImpl.w()
    } else {
        val isText = propertyConfig is TextMarker
        val empty = Composer.a.a
        if (isText) {
            composerImpl.L(625097911)
            val textMarker = propertyConfig as TextMarker
            composerImpl.L(1849434622)
            // SemanticsActions(1) captures nothing from the marker, so it is created only when the
            // slot still holds Composer.a.a.
            var remembered = composerImpl.f()
            if (remembered === empty) {
                remembered = SemanticsActions(1)
                composerImpl.E(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val semantics = remembered as (Any?) -> Unit
            composerImpl.T(false)
            val textModifier = s6b.b(modifier, false, semantics)
            val markerText = textMarker.text
            composerImpl.L(-1491712894)
            val typography = (composerImpl.y(NxtThemeLocals.current) as NxtTheme).typography
            composerImpl.T(false)
            val style = typography.regular.label.small
            composerImpl.L(1603375867)
            val colors = (composerImpl.y(NxtThemeLocals.current) as NxtTheme).colors
            composerImpl.T(false)
            NxtText.show(markerText, style, textModifier, colors.accent.primary, 0L, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 131056)
            composerImpl.T(false)
        } else if (propertyConfig is ButtonMarker) {
            composerImpl.L(625444057)
            val buttonMarker = propertyConfig
            // isPrimary chooses between PrimaryButton and ButtonView; both get ButtonIcon.SMALL
            // and the marker's text, description, icon, style and onClick. ((dirty shr 3) and 0xe)
            // or 0x30 moves this function's modifier slot into the callee's first slot (for
            // example 32 shr 3 = 4) and sets the second slot to 6.
            if (buttonMarker.isPrimary) {
                composerImpl.L(-1168168614)
                val size = ButtonIcon.SMALL
                val onButtonClick = buttonMarker.onClick
                PrimaryButton.show(
                    modifier, size, buttonMarker.text, buttonMarker.contentDescription, buttonMarker.icon, null, null,
                    buttonMarker.buttonStyle, null, onButtonClick, composerImpl, ((dirty shr 3) and 0xe) or 0x30, 352
                )
                composerImpl.T(false)
            } else {
                composerImpl.L(-1168155754)
                val size = ButtonIcon.SMALL
                val onButtonClick = buttonMarker.onClick
                ButtonView.show(
                    modifier, size, buttonMarker.text, buttonMarker.contentDescription, buttonMarker.icon, null, null,
                    buttonMarker.buttonStyle, null, onButtonClick, composerImpl, ((dirty shr 3) and 0xe) or 0x30, 352
                )
                composerImpl.T(false)
            }
            composerImpl.T(false)
        } else if (propertyConfig is ChevronMarker) {
            composerImpl.L(626328611)
            // Ordinals 0, 1 and 2 map to the right, up and down chevron drawables, drawn with
            // 24.0f passed to f.k; any other ordinal throws NoWhenBranchMatchedException.
            val ordinal = propertyConfig.direction.ordinal
            val iconRes: Int
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    iconRes = R.drawable.nxt_chevron_down
                } else {
                    iconRes = R.drawable.nxt_chevron_up
                }
            } else {
                iconRes = R.drawable.nxt_chevron_right
            }
            val chevron = ul6.a(composerImpl, iconRes)
            composerImpl.L(1603375867)
            val colors = (composerImpl.y(NxtThemeLocals.current) as NxtTheme).colors
            composerImpl.T(false)
            val color = colors.content.primary
            nl6.b(chevron, null, androidx.compose.foundation.layout.f.k(modifier, 24.0f), color, composerImpl, 48, 0)
            composerImpl.T(false)
        } else if (propertyConfig is FavoriteMarker) {
            composerImpl.L(626879326)
            val favoriteMarker = propertyConfig
            // With asIcon, a tappable icon whose drawable follows isFavorite is drawn; otherwise a
            // FavoriteCheckbox shows isFavorite and reports through onFavoriteChange, honouring
            // enabled.
            if (favoriteMarker.asIcon) {
                composerImpl.L(-407963083)
                val favoriteIcon = ul6.a(composerImpl, if (favoriteMarker.isFavorite) R.drawable.nxt_favorite_active else R.drawable.nxt_favorite)
                composerImpl.L(1603375867)
                val colors = (composerImpl.y(NxtThemeLocals.current) as NxtTheme).colors
                composerImpl.T(false)
                val color = colors.content.primary
                val sizeModifier = androidx.compose.foundation.layout.f.k(modifier, 24.0f)
                composerImpl.L(1849434622)
                var remembered = composerImpl.f()
                if (remembered === empty) {
                    remembered = IconSemantics()
                    composerImpl.E(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val semantics = remembered as (Any?) -> Unit
                composerImpl.T(false)
                val semanticsModifier = s6b.b(sizeModifier, false, semantics)
                composerImpl.L(5004770)
                // FavoriteToggle holds the marker, so it is replaced whenever K reports the marker
                // changed, not only when the slot is first filled.
                val markerChanged = composerImpl.K(favoriteMarker)
                var remembered1 = composerImpl.f()
                if (markerChanged || remembered1 === empty) {
                    remembered1 = FavoriteToggle(favoriteMarker)
                    composerImpl.E(remembered1)
                }
                @Suppress("UNCHECKED_CAST")
                val toggle = remembered1 as () -> Unit
                composerImpl.T(false)
                nl6.b(favoriteIcon, null, androidx.compose.foundation.b.c(semanticsModifier, false, null, null, toggle, 7), color, composerImpl, 48, 0)
                composerImpl.T(false)
            } else {
                composerImpl.L(-407423063)
                composerImpl.L(1849434622)
                var remembered = composerImpl.f()
                if (remembered === empty) {
                    remembered = CheckboxSemantics()
                    composerImpl.E(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val semantics = remembered as (Any?) -> Unit
                composerImpl.T(false)
                val checkboxModifier = s6b.b(modifier, false, semantics)
                val onFavoriteChange = favoriteMarker.onFavoriteChange
                val enabled = favoriteMarker.enabled
                FavoriteCheckbox.show(favoriteMarker.isFavorite, onFavoriteChange, checkboxModifier, enabled, composerImpl, 0, 0)
                composerImpl.T(false)
            }
            composerImpl.T(false)
        } else {
            // A marker that is none of the handled types and not NoMarker ends composition here by
            // throwing the result of ComposeErrors.noBranchMatched.
            if (propertyConfig != NoMarker) {
                throw ComposeErrors.noBranchMatched(composerImpl, -1780951354, false)
            }
            composerImpl.L(627751387)
            composerImpl.T(false)
        }
    }
    val scope = composerImpl.V()
    if (scope != null) {
        scope.d = AccessoryIconRestart(propertyConfig, modifier, changed)
    }
}

/**
 * A null lines value throws at lines!!, and an empty list draws nothing but still records a
 * restart object. startPadding defaults to 0.0f and is passed as the first argument of e.g around
 * the rows.
 */
fun InfoLines(lines: List<InfoLine>?, hideDetails: Boolean, startPadding: Float, composer: Composer?, changed: Int, defaults: Int) {
    val composerImpl = composer!!.p(-1250190455)
    val baseFlags = changed or (if (composerImpl.k(lines)) 4 else 2) or (if (composerImpl.c(hideDetails)) 32 else 16)
    val startPaddingDefault = defaults and 4
    val dirty: Int
    if (startPaddingDefault != 0) {
        dirty = baseFlags or 0x180
    } else {
        // startPadding is compared through g and lands in bits 7 and 8 as 256 or 128; a defaulted
        // padding gets 0x180, which is 6 in that slot.
        dirty = baseFlags or (if (composerImpl.g(startPadding)) 256 else 128)
    }
    var startPaddingValue = startPadding
    if ((dirty and 0x93) == 146 && composerImpl.s()) {
        composerImpl.w()
    } else {
        if (startPaddingDefault != 0) {
            startPaddingValue = 0.0f
        }
        if (!lines!!.isEmpty()) {
            val companion = androidx.compose.ui.d.a.a
            composerImpl.L(606330180)
            val dimensions = (composerImpl.y(NxtThemeLocals.current) as NxtTheme).dimensions
            composerImpl.T(false)
            uob.a(androidx.compose.foundation.layout.f.d(companion, dimensions.spacing.small), composerImpl)
            composerImpl.L(-1633490746)
            // The description is rebuilt when K(lines) returns true or when the hideDetails slot
            // reads 32, because hiding details changes the text.
            val linesChanged = composerImpl.K(lines) or ((dirty and 0x70) == 32)
            var remembered = composerImpl.f()
            val empty = Composer.a.a
            if (linesChanged || remembered === empty) {
                // Content description read out for all lines
                val parts = ArrayList<String>()
                // Each line adds its label, or its text when the label is null, then its details
                // joined with ", " unless hideDetails is set; listOfNotNull drops null parts. For
                // (label "Gate", details ["A", "B"]) and (label null, text "Exit", details null),
                // the result is "Gate, A, B, Exit". An empty details list still adds an empty
                // part.
                for (line in lines) {
                    var label = line.label
                    if (label == null) {
                        label = line.text
                    }
                    var details: String? = null
                    val detailList: List<String>?
                    if (!hideDetails) {
                        detailList = line.details
                    } else {
                        detailList = null
                    }
                    if (detailList != null) {
                        details = detailList.joinToString()
                    }
                    parts.addAll(listOfNotNull(label, details))
                }
                remembered = parts.joinToString()
                composerImpl.E(remembered)
            }
            val description = remembered as String
            composerImpl.T(false)
            val paddedModifier = androidx.compose.foundation.layout.e.g(companion, startPaddingValue, 0.0f, 0.0f, 0.0f, 14)
            composerImpl.L(5004770)
            val descriptionChanged = composerImpl.K(description)
            var remembered1 = composerImpl.f()
            // LinesSemantics captures the description string, so it is recreated whenever that
            // string changes.
            if (descriptionChanged || remembered1 === empty) {
                remembered1 = LinesSemantics(description)
                composerImpl.E(remembered1)
            }
            @Suppress("UNCHECKED_CAST")
            val semantics = remembered1 as (Any?) -> Unit
            composerImpl.T(false)
            // (dirty shl 3) and 0x3f0 moves the lines and hideDetails slots up one position,
            // because InfoLineRows takes a modifier first. For example, a lines slot of 4 becomes
            // 32, and the startPadding slot is masked out.
            InfoLineRows.show(s6b.a(paddedModifier, semantics), lines, hideDetails, composerImpl, (dirty shl 3) and 0x3f0, 0)
        }
    }
    val scope = composerImpl.V()
    if (scope != null) {
        // The restart object receives the resolved padding, so a defaulted startPadding is stored
        // as 0.0f.
        scope.d = InfoLinesRestart(lines, hideDetails, startPaddingValue, changed, defaults)
    }
}
