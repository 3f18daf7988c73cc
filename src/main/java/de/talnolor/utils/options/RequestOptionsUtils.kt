package de.talnolor.utils.options

import android.content.Context
import androidx.annotation.RawRes
import de.talnolor.utils.TalnolorTextUtils
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import talnolor.OptionGroupDefinition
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
}
