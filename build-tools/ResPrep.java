/*
 * Prepares unpacked AAR resources for aapt in three passes over the folders in args[0] whose names
 * end in .aar.d. The first pass reads every XML under each res folder, rewrites it in memory and
 * collects macro bodies into one shared map. The second pass expands @macro/ references only after
 * all AARs are read, because a macro may be defined in another AAR, and writes back changed files.
 * The last pass builds the aapt argument files.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Brings the resources unpacked from the AARs into a form that Debian's aapt (v1) reads, and lists them for aapt:
 * aapt2-only {@code <macro>} is inlined, {@code <id>} becomes {@code <item type="id">}, {@code android:} attrs lose their
 * format, percent dimens become items and forward {@code @id/} references outside values become {@code @+id/}.
 * Writes aapt-res-args.txt ("-S dir ...") and aapt-extra-packages.txt ("a:b:c") into the AAR folder.
 */
public class ResPrep {
    /**
     * DOTALL lets a body span lines, the lazy group ends at the first closing tag, and the
     * trailing whitespace is consumed so that removing a macro leaves no blank line.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    static final Pattern ANDROID_ATTR = Pattern.compile("(<attr[^>]*name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"");
    /**
     * Covers an android: attr whose format comes before its name, which the previous pattern
     * misses; for example, <attr format="color" name="android:textColor"/> loses format="color".
     */
    static final Pattern ANDROID_ATTR2 = Pattern.compile("(<attr)\\s+format=\"[^\"]*\"([^>]*name=\"android:)");
    /**
     * Only dimens whose value ends in % match; for example, <dimen name="w">50%</dimen> becomes
     * <item name="w" type="dimen">50%</item>.
     */
    static final Pattern PERCENT = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]);
        List<Path> dirs;
        try (Stream<Path> s = Files.list(aars)) {
            dirs = s.filter(p -> p.getFileName().toString().endsWith(".aar.d")).sorted().collect(Collectors.toList());
        }
        Map<Path, String> files = new LinkedHashMap<>();
        Map<String, String> macros = new HashMap<>();
        for (Path dir : dirs) {
            Path res = dir.resolve("res");
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String text = Files.readString(f, StandardCharsets.UTF_8);
                    if (f.getParent().getFileName().toString().startsWith("values")) {
                        Matcher m = MACRO.matcher(text);
                        while (m.find()) macros.put(m.group(1), m.group(2).trim());
                        text = MACRO.matcher(text).replaceAll("");
                        text = ID.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                        text = ANDROID_ATTR.matcher(text).replaceAll("$1");
                        text = ANDROID_ATTR2.matcher(text).replaceAll("$1$2");
                        text = PERCENT.matcher(text).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
                    } else {
                        // Every quoted @id/ outside values becomes @+id/, so a layout may name an
                        // id before it is declared.
                        text = text.replace("\"@id/", "\"@+id/");
                    }
                    files.put(f, text);
                }
            }
        }
        int changed = 0;
        for (Map.Entry<Path, String> e : files.entrySet()) {
            String text = e.getValue();
            // Up to five rounds let macros that refer to other macros resolve. Longest names go
            // first, so @macro/a_b is not cut short by a shorter macro named a.
            for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
                for (Map.Entry<String, String> m : macros.entrySet().stream()
                        .sorted((a, b) -> b.getKey().length() - a.getKey().length()).collect(Collectors.toList()))
                    text = text.replace("@macro/" + m.getKey(), m.getValue());
            }
            // The text is compared with the file on disk, so untouched files are not rewritten and
            // the changed count holds only real edits.
            if (!text.equals(Files.readString(e.getKey(), StandardCharsets.UTF_8))) {
                Files.writeString(e.getKey(), text, StandardCharsets.UTF_8);
                changed++;
            }
        }
        StringBuilder resArgs = new StringBuilder();
        List<String> packages = new ArrayList<>();
        for (Path dir : dirs) {
            Path rTxt = dir.resolve("R.txt");
            if (!Files.isDirectory(dir.resolve("res")) || !Files.exists(rTxt) || Files.size(rTxt) == 0) continue;
            Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml"), StandardCharsets.UTF_8));
            if (!m.find()) continue;
            resArgs.append("-S ").append(dir.resolve("res").toAbsolutePath()).append(' ');
            // A package shared by several AARs is listed once, in first-seen order.
            if (!packages.contains(m.group(1))) packages.add(m.group(1));
        }
        Files.writeString(aars.resolve("aapt-res-args.txt"), resArgs.toString().trim());
        Files.writeString(aars.resolve("aapt-extra-packages.txt"), String.join(":", packages));
        System.out.println("ResPrep: " + files.size() + " xml files, " + macros.size() + " macros, " + changed + " rewritten, "
                + packages.size() + " packages");
    }
}
