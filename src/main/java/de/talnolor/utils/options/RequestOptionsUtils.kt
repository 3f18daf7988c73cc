package de.talnolor.utils.options

import android.content.Context
import androidx.annotation.RawRes
import de.talnolor.utils.TalnolorTextUtils
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import talnolor.EnumRequestOption
import talnolor.IntRequestOption
import talnolor.OptionGroupDefinition
import talnolor.OptionsSource
import talnolor.UiDefinition

/** Reads the options screen's definitions and the texts of their entries. */
object RequestOptionsUtils {
    private val json = Json { ignoreUnknownKeys = true }

    /** The options screen's root group, read from the raw resource [resId]. */
    @OptIn(ExperimentalSerializationApi::class)
    @JvmStatic
    fun getUiDefinitions(context: Context, @RawRes resId: Int): OptionGroupDefinition =
        context.resources.openRawResource(resId).use { json.decodeFromStream(OptionGroupDefinition.serializer(), it) }

    /** The entry's name from its string resource; null without one. */
    @JvmStatic
    fun getOptionName(context: Context, definition: UiDefinition): String? =
        TalnolorTextUtils.getResourceStringByName(context, definition.name, null as String?)

    /** The entry's description from its string resource, else its name: what accessibility services read out. */
    @JvmStatic
    fun getOptionDescription(context: Context, definition: UiDefinition): String? =
        TalnolorTextUtils.getResourceStringByName(context, definition.description, null as String?)
            ?: getOptionName(context, definition)

    /** The entry's description from its string resource, shown below its name; null without one. */
    @JvmStatic
    fun getOptionDescriptionLabel(context: Context, definition: UiDefinition): String? =
        TalnolorTextUtils.getResourceStringByName(context, definition.description, null as String?)

    /** The enum option of [key]; null when [key] names no enum option. */
    @JvmStatic
    fun getEnumOption(source: OptionsSource, key: String): EnumRequestOption? = source.options[key] as? EnumRequestOption

    /** The int option of [key], whose bounds limit the values; null when [key] names no int option. */
    @JvmStatic
    fun getLimitedIntOption(source: OptionsSource, key: String): IntRequestOption? = source.options[key] as? IntRequestOption
}
