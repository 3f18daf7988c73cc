package talnolor

import android.content.Context
import androidx.annotation.StringRes
import java.util.Locale

/** The strings, images (by locale) and settings that the navigation views show their texts with. */
class ClimuliResourceProvider(
    val strings: ResourceStringResolver,
    val images: LocaleProvider,
    val settings: SettingsResolver,
)

/** Picks resources for [locale]. */
class LocaleProvider(val locale: Locale)

/** The texts that the navigation views ask for. */
enum class StringResource { distance_meters, distance_kilometers, distance_feet, distance_miles }

/** A text as the app's resources give it. */
sealed class ResolvedString {
    class Resource(@StringRes val id: Int) : ResolvedString()
}

/** Finds the string resource named [prefix] + the text's name (0 when the app has none). */
open class ResourceStringResolver(val context: Context, private val prefix: String) {
    open fun resolve(stringResource: StringResource): ResolvedString =
        ResolvedString.Resource(context.resources.getIdentifier(prefix + stringResource.name, "string", context.packageName))
}
