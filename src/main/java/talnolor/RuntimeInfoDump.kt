/*
 * Gathers each shared-preferences file whose name starts with haf_debug_runtime_info_ into a
 * DebugTree, one named section per file with one key-value entry per stored preference; the text
 * form joins the sections one per line.
 */
package talnolor

import android.content.Context
import java.io.File

fun collectRuntimeInfo(context: Context): DebugTree.DebugNode {
    val root = DebugTree.DebugNode()
    val dataDir = context.getApplicationInfo().dataDir
    // Without a shared_prefs directory the root is returned with no children.
    val file = File(dataDir, "shared_prefs").takeIf { it.exists() && it.isDirectory() }
    if (file != null) {
        val listFiles = file.list()
        if (listFiles != null) {
            val list = ArrayList<Any?>()
            for (fileName in listFiles) {
                if (fileName.startsWith("haf_debug_runtime_info_")) {
                    list.add(fileName)
                }
            }
            val it = list.iterator()
            while (it.hasNext()) {
                // Dropping .xml gives the preferences name for getSharedPreferences; the label
                // also drops the prefix, so haf_debug_runtime_info_net.xml becomes net.
                val name = (it.next() as String).removeSuffix(".xml")
                val section = NamedDebugNode(name.removePrefix("haf_debug_runtime_info_"))
                for ((key, value) in context.getSharedPreferences(name, 0).getAll()) {
                    // Null values are written as the text null.
                    section.add(
                        KeyValueEntry(
                            key,
                            value?.toString() ?: "null"
                        )
                    )
                }
                root.add(section)
            }
        }
    }
    return root
}

fun collectRuntimeInfoText(context: Context): String {
    val list = collectRuntimeInfo(context).children
    val separator = "\n"
    return list.joinToString(separator) { it.toString() }
}
