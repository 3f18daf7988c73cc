/*
 * Builds nested Compose preview screens for an avatar component by calling the Composer API
 * directly. PreviewAvatars stacks three titled sections in a column, and each section is a
 * PreviewSliderTypes call. That call emits three PreviewSizes rows separated by PreviewPlain
 * dividers, and each row shows four avatar sizes separated by PreviewProgress dividers. Each
 * function packs per-parameter change flags into an Int and skips its body when nothing changed.
 * It then shifts those flags into the slots of the callee's arguments, so the callee need not
 * compare them again. The two descriptor objects tie a header and preview properties to content
 * held in PreviewContents.
 */
package talnolor

import androidx.compose.runtime.Composer
import de.talnolor.android.nxtcomponents.R

object AvatarPreviews {

    fun PreviewAvatars(loading: Boolean, progress: Float?, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(577368974)
        // Each parameter owns a slot of change flags: loading uses bits 1 to 3 and progress uses
        // bits 4 to 6. Here 2 or 16 means unchanged and 4 or 32 means changed; for example,
        // unchanged inputs with changed = 0 give dirty = 2 or 16 = 18.
        val dirty = (if (c.changed(loading)) 4 else 2) or changed or (if (c.changedValue(progress)) 32 else 16)
        // 0x13 keeps bit 0, which forces recomposition, plus the two unchanged bits, so the body
        // is skipped only when both inputs compare equal, nothing is forced and the composer
        // allows skipping.
        if ((dirty and 0x13) == 18 && c.canSkip()) {
            c.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.ui.d.a.a
            // Column layout node
            val measurePolicy = ColumnPolicies.columnMeasurePolicy(LayoutArrangements.top, LayoutAlignment.Defaults.start, c, 0)
            val keyHash = c.compoundKeyHash
            val locals = c.currentLocalMap()
            val materialized = androidx.compose.ui.c.c(modifier, c)
            val factory = UiNode.Ops.nodeFactory
            // Emits the column's layout node: a new node is created while inserting, otherwise the
            // existing one is reused. Its measure policy, locals, key hash and modifier are then
            // written, and c.end(true) closes the node after its children.
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(factory)
            } else {
                c.useNode()
            }
            NodeUpdater.set(c, UiNode.Ops.setMeasurePolicy, measurePolicy)
            NodeUpdater.set(c, UiNode.Ops.setLocals, locals)
            val setKeyHash = UiNode.Ops.setKeyHash
            // The key hash is written only on first insertion or when the remembered value
            // differs, so an unchanged node gets no update.
            if (c.inserting || c.rememberedValue() != keyHash) {
                KeyHashUpdater.update(keyHash, c, keyHash, setKeyHash)
            }
            NodeUpdater.set(c, UiNode.Ops.setModifier, materialized)
            val initialsStyle = AppTheme.typography(c).scale.label.medium.regular.style
            ThemedText.draw("Initials Avatar", null, AppTheme.colors(c).scheme.onSurface, 0L, 0L, null, 0L, 0, false, 0, 0, null, initialsStyle, c, 6, 0, 65530)
            // Forward the change flags of loading and progress
            val shifted = dirty shl 9
            // Moves loading's slot from bits 1–3 to bits 10–12 and progress's slot from 4–6 to
            // 13–15, the slots PreviewSliderTypes reads for its fourth and fifth arguments; an
            // unchanged loading flag 2 becomes 1024, so the callee skips its own comparison.
            val loadingFlags = shifted and 0x1c00
            val progressFlags = shifted and 0xe000
            // The defaults mask 6 marks content and icon as defaulted, so PreviewSliderTypes
            // substitutes EmptyContent and false, and only the "AB" text is used.
            PreviewSliderTypes("AB", null, false, loading, progress, c, 0x30006 or loadingFlags or progressFlags, 6)
            val gap = 16f
            Spacers.space(androidx.compose.foundation.layout.f.d(modifier, gap), c)
            val photoStyle = AppTheme.typography(c).scale.label.medium.regular.style
            ThemedText.draw("Photo Avatar", null, AppTheme.colors(c).scheme.onSurface, 0L, 0L, null, 0L, 0, false, 0, 0, null, photoStyle, c, 6, 0, 65530)
            // Mask 5 defaults text and icon, so this section shows photo content with no text and
            // no icon.
            PreviewSliderTypes(null, PhotoAvatarContent.INSTANCE, false, loading, progress, c, loadingFlags or 0x30000 or progressFlags, 5)
            Spacers.space(androidx.compose.foundation.layout.f.d(modifier, gap), c)
            val iconStyle = AppTheme.typography(c).scale.label.medium.regular.style
            ThemedText.draw("Icon Avatar", null, AppTheme.colors(c).scheme.onSurface, 0L, 0L, null, 0L, 0, false, 0, 0, null, iconStyle, c, 6, 0, 65530)
            // Mask 1 defaults only the text; this is the only section that passes icon = true.
            PreviewSliderTypes(null, IconAvatarContent.INSTANCE, true, loading, progress, c, loadingFlags or 0x30180 or progressFlags, 1)
            c.end(true)
        }
        // When a restart scope is returned, it gets a block holding the same arguments so this
        // group can later recompose by itself; the caller's changed value is stored, not dirty.
        c.endRestartGroup()?.updateBlock = PreviewAvatarsRestart(this, loading, progress, changed)
    }

    /**
     * Draws one row of four avatars, LARGE, MEDIUM, SMALL and XS, all built from the same inputs.
     * Defaults bits 8 and 16 mark count and image as not supplied, and those parameters then read
     * as null.
     */
    fun PreviewSizes(
        text: String?,
        content: Func2<in Composer, in Int, out ImagePainter?>?,
        icon: Boolean,
        count: Int?,
        image: ImagePainter?,
        loading: Boolean,
        progress: Float?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val c = composer.startRestartGroup(-717800587)
        var dirty = if ((changed and 6) == 0) {
            (if (c.changedValue(text)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (c.changedInstance(content)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (c.changed(icon)) 256 else 128)
        }
        val countDefault = defaults and 8
        var badge = count
        if (countDefault != 0) {
            // A defaulted count sets both low bits of its slot (0xc00), so no comparison runs for
            // it; image is handled the same way with 0x6000.
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (c.changedValue(count)) 2048 else 1024)
        }
        val imageDefault = defaults and 0x10
        var picture = image
        if (imageDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (c.changedInstance(image)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (c.changed(loading)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (c.changedValue(progress)) 1048576 else 524288)
        }
        // 0x92493 picks the force bit and the unchanged bit of all seven slots; 599186 is 0x92492,
        // so the row skips only when every input is unchanged and nothing forces recomposition.
        if ((0x92493 and dirty) == 599186 && c.canSkip()) {
            c.skipToGroupEnd()
        } else {
            // Defaulted parameters get their values between startDefaults and endDefaults; when
            // recomposition is forced and the defaults are still valid, the earlier values are
            // kept by skipping this group.
            c.startDefaults()
            if ((changed and 1) != 0 && !c.defaultsInvalid()) {
                c.skipToGroupEnd()
            } else {
                if (countDefault != 0) {
                    badge = null
                }
                if (imageDefault != 0) {
                    picture = null
                }
            }
            c.endDefaults()
            val modifier = androidx.compose.ui.d.a.a
            // Row layout node
            val measurePolicy = RowPolicies.rowMeasurePolicy(LayoutArrangements.start, LayoutAlignment.Defaults.top, c, 0)
            val keyHash = c.compoundKeyHash
            val locals = c.currentLocalMap()
            val materialized = androidx.compose.ui.c.c(modifier, c)
            val factory = UiNode.Ops.nodeFactory
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(factory)
            } else {
                c.useNode()
            }
            NodeUpdater.set(c, UiNode.Ops.setMeasurePolicy, measurePolicy)
            NodeUpdater.set(c, UiNode.Ops.setLocals, locals)
            val setKeyHash = UiNode.Ops.setKeyHash
            if (c.inserting || c.rememberedValue() != keyHash) {
                KeyHashUpdater.update(keyHash, c, keyHash, setKeyHash)
            }
            NodeUpdater.set(c, UiNode.Ops.setModifier, materialized)
            val largeSize = AvatarSize.LARGE
            // Moves content's slot from bits 4–6 down to bits 1–3 for the content callback, so an
            // unchanged 16 becomes 2.
            val contentFlags = (dirty shr 3) and 0xe
            // content is invoked once per size, and the !! throws if it is null;
            // PreviewSliderTypes replaces a defaulted content with EmptyContent before calling
            // this.
            val largeImage = content!!.invoke(c, contentFlags)
            val largeState = if (loading) AvatarState.LOADING else AvatarState.DEFAULT
            // Change flags forwarded to each avatar
            val baseFlags = ((dirty shl 3) and 0x1c00) or 0x30000 or ((dirty shl 12) and 0xe000)
            // Each input slot moves to the slot of the matching avatar argument: icon to bits
            // 10–12, text to 13–15, count to 19–21, image to 22–24 and progress to 25–27, with
            // 0x30000 adding a constant pattern at bits 16–17. For example, an unchanged text flag
            // 2 shifted left by 12 gives 0x2000.
            val shifted = dirty shl 9
            val imageFlags = shifted and 0x1c00000
            val progressFlags = (dirty shl 6) and 0xe000000
            val allFlags = (0x380000 and shifted) or baseFlags or imageFlags or progressFlags
            // loading is not forwarded as a flag; it becomes the avatar state instead, so loading
            // = true gives LOADING for every size.
            AvatarComponent.avatar(null, largeState, largeImage, icon, text, largeSize, badge, picture, progress, null, c, allFlags, 513)
            PreviewProgress(c, 6)
            val mediumSize = AvatarSize.MEDIUM
            val mediumImage = content!!.invoke(c, contentFlags)
            AvatarComponent.avatar(null, if (loading) AvatarState.LOADING else AvatarState.DEFAULT, mediumImage, icon, text, mediumSize, badge, picture, progress, null, c, allFlags, 513)
            PreviewProgress(c, 6)
            val smallSize = AvatarSize.SMALL
            val smallImage = content!!.invoke(c, contentFlags)
            AvatarComponent.avatar(null, if (loading) AvatarState.LOADING else AvatarState.DEFAULT, smallImage, icon, text, smallSize, badge, picture, progress, null, c, allFlags, 513)
            PreviewProgress(c, 6)
            val xsSize = AvatarSize.XS
            val xsImage = content!!.invoke(c, contentFlags)
            // XS gets no badge and drops the count flags; its mask 577 adds bit 64 to 513, at the
            // position of that seventh argument.
            AvatarComponent.avatar(null, if (loading) AvatarState.LOADING else AvatarState.DEFAULT, xsImage, icon, text, xsSize, null, picture, progress, null, c, baseFlags or imageFlags or progressFlags, 577)
            c.end(true)
        }
        // badge and picture hold the resolved defaults, so a restart replays them together with
        // the original defaults mask.
        c.endRestartGroup()?.updateBlock = PreviewSizesRestart(this, text, content, icon, badge, picture, loading, progress, changed, defaults)
    }

    /**
     * Stacks three PreviewSizes rows for one kind of avatar content: one without badge or image,
     * one with count 33, and one with a bell drawable as image. Defaults bits 1, 2 and 4 stand for
     * text, content and icon.
     */
    fun PreviewSliderTypes(
        text: String?,
        content: Func2<in Composer, in Int, out ImagePainter?>?,
        icon: Boolean,
        loading: Boolean,
        progress: Float?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val c = composer.startRestartGroup(91920424)
        val textDefault = defaults and 1
        var label = text
        var dirty = if (textDefault != 0) {
            changed or 6
        } else if ((changed and 6) == 0) {
            (if (c.changedValue(text)) 4 else 2) or changed
        } else {
            changed
        }
        var avatarContent = content
        if ((changed and 0x30) == 0) {
            // A defaulted content is reported as unchanged without comparing it, because it is
            // replaced further down.
            val contentFlag = if ((defaults and 2) == 0) {
                if (c.changedInstance(content)) 32 else 16
            } else {
                16
            }
            dirty = dirty or contentFlag
        }
        val iconDefault = defaults and 4
        var showIcon = icon
        if (iconDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or (if (c.changed(icon)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (c.changed(loading)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (c.changedValue(progress)) 16384 else 8192)
        }
        if ((dirty and 0x2493) == 9362 && c.canSkip()) {
            c.skipToGroupEnd()
        } else {
            c.startDefaults()
            if ((changed and 1) != 0 && !c.defaultsInvalid()) {
                c.skipToGroupEnd()
                // Even when the earlier values are kept, a defaulted content's slot is set to 0,
                // which leaves the comparison to PreviewSizes instead of passing on a flag that
                // described the caller's value.
                if ((defaults and 2) != 0) {
                    dirty = dirty and 0x70.inv()
                }
            } else {
                label = if (textDefault != 0) null else label
                if ((defaults and 2) != 0) {
                    avatarContent = EmptyContent
                    dirty = dirty and 0x70.inv()
                }
                showIcon = if (iconDefault != 0) false else showIcon
            }
            c.endDefaults()
            val modifier = androidx.compose.ui.d.a.a
            // Column layout node
            val measurePolicy = ColumnPolicies.columnMeasurePolicy(LayoutArrangements.top, LayoutAlignment.Defaults.start, c, 0)
            val keyHash = c.compoundKeyHash
            val locals = c.currentLocalMap()
            val materialized = androidx.compose.ui.c.c(modifier, c)
            val factory = UiNode.Ops.nodeFactory
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(factory)
            } else {
                c.useNode()
            }
            NodeUpdater.set(c, UiNode.Ops.setMeasurePolicy, measurePolicy)
            NodeUpdater.set(c, UiNode.Ops.setLocals, locals)
            val setKeyHash = UiNode.Ops.setKeyHash
            if (c.inserting || c.rememberedValue() != keyHash) {
                KeyHashUpdater.update(keyHash, c, keyHash, setKeyHash)
            }
            NodeUpdater.set(c, UiNode.Ops.setModifier, materialized)
            // Change flags forwarded to each size row
            val textFlags = dirty and 0xe
            val contentFlags = dirty and 0x70
            val iconFlags = dirty and 0x380
            // Text, content and icon already sit in the slots PreviewSizes uses. Loading moves
            // from bits 10–12 to 16–18 and progress from 13–15 to 19–21, past the count and image
            // slots; for example, an unchanged loading flag 1024 becomes 65536.
            val shifted = dirty shl 6
            val loadingFlags = shifted and 0x70000
            val progressFlags = shifted and 0x380000
            val rowFlags = 0xc00000 or textFlags or contentFlags or iconFlags or loadingFlags or progressFlags
            // Mask 24 defaults both count and image, so this row has neither.
            PreviewSizes(label, avatarContent, showIcon, null, null, loading, progress, c, rowFlags, 24)
            PreviewPlain(c, 6)
            // 0xc00 marks the literal count 33 as fixed in its slot, and mask 16 leaves only the
            // image defaulted.
            PreviewSizes(label, avatarContent, showIcon, 33, null, loading, progress, c, textFlags or 0xc00c00 or contentFlags or iconFlags or loadingFlags or progressFlags, 16)
            PreviewPlain(c, 6)
            // Mask 8 defaults only count; the image slot stays 0, so PreviewSizes compares the
            // loaded painter itself.
            PreviewSizes(label, avatarContent, showIcon, null, PainterResources.load(c, R.drawable.nxt_attr_poi_bell), loading, progress, c, rowFlags, 8)
            c.end(true)
        }
        c.endRestartGroup()?.updateBlock = PreviewSliderTypesRestart(this, label, avatarContent, showIcon, loading, progress, changed, defaults)
    }

    /**
     * Draws an 8-unit spacer, a PLAIN divider and another spacer. Having no parameters, it runs
     * its body only when bit 0 of changed forces it or the composer can't skip.
     */
    fun PreviewPlain(composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(16504660)
        if ((changed and 1) == 0 && c.canSkip()) {
            c.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.ui.d.a.a
            val spacing = 8f
            Spacers.space(androidx.compose.foundation.layout.f.n(modifier, spacing), c)
            Dividers.styled(DividerStyle.PLAIN, false, c, 6, 2)
            Spacers.space(androidx.compose.foundation.layout.f.n(modifier, spacing), c)
        }
        c.endRestartGroup()?.updateBlock = PreviewPlainRestart(this, changed)
    }

    /**
     * Same spacing and skip rule as PreviewPlain, with Dividers.line between the spacers.
     */
    fun PreviewProgress(composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-2144997466)
        if ((changed and 1) == 0 && c.canSkip()) {
            c.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.ui.d.a.a
            val spacing = 8f
            Spacers.space(androidx.compose.foundation.layout.f.n(modifier, spacing), c)
            Dividers.line(null, 0.0f, c, 0, 3)
            Spacers.space(androidx.compose.foundation.layout.f.n(modifier, spacing), c)
        }
        c.endRestartGroup()?.updateBlock = PreviewProgressRestart(this, changed)
    }

    /**
     * Preview descriptor with the fixed header "Avatar", a boolean isLoading property and a
     * progress property; its content comes from PreviewContents.avatar.
     */
    object AvatarDescriptor : ComponentPreview() {
        @JvmField
        val header: String = "Avatar"

        @JvmField
        val isLoading: PreviewProperty<Boolean> = getBooleanProperty("isLoading")

        @JvmField
        val progress: PreviewProperty<Float> = getProgressProperty("progress")

        override fun ContextualContent(): Func2<Composer, Int, NoValue> {
            return PreviewContents.avatar
        }

        override fun getHeaderText(): String {
            return header
        }
    }

    /**
     * Content used when a PreviewSliderTypes caller leaves content defaulted: it opens and closes
     * an empty replace group, so the call still leaves a group in the composition, and it returns
     * no painter.
     */
    object EmptyContent : Func2<Composer, Int, ImagePainter?> {
        override fun invoke(composer: Composer, changed: Int): ImagePainter? {
            composer.startReplaceGroup(1174290044)
            composer.endReplaceGroup()
            return null
        }
    }

    /**
     * Follows the same pattern for "FormSlider", with an item-count property, two icon properties
     * and an enabled flag.
     */
    object FormSliderDescriptor : ComponentPreview() {
        @JvmField
        val header: String = "FormSlider"

        @JvmField
        val rangeSize: PreviewProperty<Int> = getItemCountProperty("rangeSize")

        @JvmField
        val iconStart: PreviewProperty<Int> = getIconProperty("iconStart")

        @JvmField
        val iconEnd: PreviewProperty<Int> = getIconProperty("iconEnd")

        @JvmField
        val enabled: PreviewProperty<Boolean> = getBooleanProperty("enabled")

        override fun ContextualContent(): Func2<Composer, Int, NoValue> {
            return PreviewContents.formSlider
        }

        override fun getHeaderText(): String {
            return header
        }
    }
}
