/*
 * Build step (run by maven-antrun-plugin in generate-sources): puts the AAR libraries onto Maven's class paths,
 * compiles src/main/res with Debian's aapt into the R classes and the resources APK that Robolectric loads.
 *
 * 1. jetify AARs (and the annotation processor jars) that still name android.support;
 * 2. unpack each AAR into target/aar/<name>/ and patch its values for aapt v1;
 * 3. unzip classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes);
 * 4. one aapt call: R.java of the app package and target/robolectric/resources.ap_;
 * 5. the R of every other package (app packages and each AAR's) extends the app's R, inner class by inner class;
 * 6. target/generated-test-resources/robolectric/com/android/tools/test_config.properties for Robolectric.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Every method reads the static base, target and appPackage that main sets, so main has to fill
 * them before anything else runs; target is always base/target.
 */
public class AarTool {
    static Path base, target;
    static String appPackage;
    /**
     * Filled only from --r-packages: the value is split on ':' and blank pieces are dropped, so an
     * empty argument adds nothing. Duplicates disappear later, when this list is merged into a
     * set.
     */
    static List<String> rPackages = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // The substring offsets are the prefix lengths: 7 for "--base=", 10 for "--package="
            // and 13 for "--r-packages=". Arguments with any other prefix are ignored.
            if (a.startsWith("--base=")) base = Paths.get(a.substring(7));
            else if (a.startsWith("--package=")) appPackage = a.substring(10);
            else if (a.startsWith("--r-packages=")) for (String p : a.substring(13).split(":")) if (!p.isBlank()) rPackages.add(p);
        }
        // --base has to be given, because target and every later path are resolved from it.
        target = base.resolve("target");
        Path aarDir = target.resolve("aar");
        // A missing list file reads as an empty list, so a project without test AARs still builds.
        List<Path> main = readList(aarDir.resolve("main.list"));
        List<Path> test = readList(aarDir.resolve("test.list"));
        // Processor jars are handled before any AAR and do not depend on the two lists.
        processors(aarDir.resolve("processors-in"), target.resolve("processors"));

        List<Path> resDirs = new ArrayList<>();
        Set<String> libPackages = new LinkedHashSet<>();
        // Only main AARs add res folders and manifest packages. Test AARs pass null, so they put
        // classes into test-classes but add nothing to the aapt call or to the generated R
        // classes.
        for (Path aar : main) resDirs.addAll(unpack(aar, target.resolve("classes"), libPackages));
        for (Path aar : test) unpack(aar, target.resolve("test-classes"), null);

        Path genDir = target.resolve("generated-sources/aapt");
        Path apk = target.resolve("robolectric/resources.ap_");
        Files.createDirectories(genDir);
        Files.createDirectories(apk.getParent());
        // -m together with -J writes R.java under package folders in genDir. --auto-add-overlay
        // lets the later -S folders add resources that the first one lacks, instead of failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "--min-sdk-version", "21", "--target-sdk-version", "34", "--version-code", "1", "--version-name", "1.0",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", genDir.toString(), "-F", apk.toString()));
        Path assets = assets();
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The app's res is given first, so it wins over resources of the same name in the AAR
        // folders added after it.
        cmd.add("-S"); cmd.add(base.resolve("src/main/res").toString());
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // Every package left in this set gets an R that extends the app's. The app package is
        // removed, so its own R.java is never overwritten by a subclass of itself.
        Set<String> others = new LinkedHashSet<>(rPackages);
        others.addAll(libPackages);
        others.remove(appPackage);
        // The command text plus the package list is the cache key. Changing an AAR, a flag or an R
        // package changes the key and forces aapt to run again.
        String joined = String.join(" ", cmd) + "\n" + String.join(":", others) + "\n";
        Path cmdFile = aarDir.resolve("aapt-command.txt");
        boolean same = Files.exists(cmdFile) && Files.readString(cmdFile).equals(joined) && Files.exists(apk);
        // aapt runs again when the key differs, or when anything under res, the manifest or the
        // assets is newer than the apk. The apk's time is read only when same is true, because ||
        // stops at !same, and same already requires the apk to exist.
        if (!same || newer(base.resolve("src/main/res"), Files.getLastModifiedTime(apk).toMillis())
                || newer(base.resolve("src/main/AndroidManifest.xml"), Files.getLastModifiedTime(apk).toMillis())
                || (Files.isDirectory(assets) && newer(assets, Files.getLastModifiedTime(apk).toMillis()))) {
            // Removing the old apk first means a failed run leaves no apk behind, so the next
            // build sees same as false and retries.
            Files.deleteIfExists(apk);
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // The output is drained before waitFor, so aapt cannot stall on a full pipe. On
            // failure the output is printed and the build stops with exit code 1.
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                System.err.println(out);
                System.exit(1);
            }
            // The R subclasses are written only after aapt has produced the app's R.java. The key
            // is saved last, so it is recorded only for a run that succeeded.
            writeRs(genDir, others);
            Files.writeString(cmdFile, joined);
        }
        // the tree ships com.solrevik.xjp.Manifest itself
        Path manifestClass = Paths.get(appPackage.replace('.', '/'), "Manifest.java");
        if (Files.exists(base.resolve("src/main/java").resolve(manifestClass))) Files.deleteIfExists(genDir.resolve(manifestClass));
        Path cfg = target.resolve("generated-test-resources/robolectric/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Robolectric reads these keys. The assets line is written only when target/assets exists.
        String props = "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPackage + "\n"
                + (Files.isDirectory(assets) ? "android_merged_assets=" + assets + "\n" : "");
        Files.writeString(cfg, props);
    }

    /**
     * Entries are separated by File.pathSeparator (':' on Unix, ';' on Windows), trimmed, and
     * blank ones are skipped; a missing file gives an empty list.
     */
    static List<Path> readList(Path f) throws IOException {
        List<Path> l = new ArrayList<>();
        if (!Files.exists(f)) return l;
        for (String s : Files.readString(f).trim().split(File.pathSeparator)) if (!s.isBlank()) l.add(Paths.get(s.trim()));
        return l;
    }

    /** target/assets: src/main/assets, and the dark skin pack that aapt makes from src/main/skin (the app's colour
     *  names with dark values) as skin/skin-pack-making-debug.apk, which the app copies out and loads. */
    static Path assets() throws Exception {
        Path out = target.resolve("assets");
        Path src = base.resolve("src/main/assets");
        Files.createDirectories(out);
        // A file is copied only when it is absent or its modified time differs. COPY_ATTRIBUTES
        // carries that time over, so on the next run the times match and the copy is skipped.
        if (Files.isDirectory(src)) try (var files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = out.resolve(src.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(to);
                else if (!Files.exists(to) || !Files.getLastModifiedTime(to).equals(Files.getLastModifiedTime(f)))
                    Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        Path skin = base.resolve("src/main/skin");
        Path pack = out.resolve("skin/skin-pack-making-debug.apk");
        // The pack is rebuilt only when it is missing or when any file under src/main/skin is
        // newer than it. A failing aapt run here stops the build just as the main call does.
        if (Files.isDirectory(skin) && (!Files.exists(pack) || newer(skin, Files.getLastModifiedTime(pack).toMillis()))) {
            Files.createDirectories(pack.getParent());
            Process p = new ProcessBuilder("aapt", "package", "-f", "-M", skin.resolve("AndroidManifest.xml").toString(),
                    "-S", skin.resolve("res").toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                    "-F", pack.toString()).redirectErrorStream(true).start();
            String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                System.err.println(log);
                System.exit(1);
            }
        }
        return out;
    }

    /**
     * Walks the whole tree, the root included. A missing path counts as not newer, and a file
     * whose time cannot be read counts as newer, so any doubt leads to a rebuild.
     */
    static boolean newer(Path p, long than) throws IOException {
        if (!Files.exists(p)) return false;
        try (var s = Files.walk(p)) {
            return s.anyMatch(f -> { try { return Files.getLastModifiedTime(f).toMillis() > than; } catch (IOException e) { return true; } });
        }
    }

    /** True when a class (also one inside a nested jar, e.g. an AAR's classes.jar) names android.support, with slashes
     *  (a type) or with dots (a name in a string, as ARouter's processor looks up Fragment). */
    static boolean needsJetifier(Path aarOrJar) throws IOException {
        try (InputStream in = Files.newInputStream(aarOrJar)) { return namesSupport(new ZipInputStream(in)); }
    }

    /**
     * Reads classes and nested jars from one stream without unpacking anything to disk. A nested
     * jar is read through a second ZipInputStream over the current entry, and that inner stream is
     * left open because closing it would also close z.
     */
    static boolean namesSupport(ZipInputStream z) throws IOException {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            if (e.getName().endsWith(".jar")) {
                if (namesSupport(new ZipInputStream(z))) return true;
            } else if (e.getName().endsWith(".class")) {
                // ISO-8859-1 maps each byte to exactly one char, so the ASCII names in a class
                // file's constant pool can be searched as text whatever the other bytes are.
                String s = new String(z.readAllBytes(), StandardCharsets.ISO_8859_1);
                if (s.contains("android/support/") || s.contains("android.support.")) return true;
            }
        }
        return false;
    }

    static Path jetify(Path in, Path outDir) throws Exception {
        Files.createDirectories(outDir);
        Path out = outDir.resolve(in.getFileName());
        // An output at least as new as its input is reused, so a jar is jetified again only after
        // it changes.
        if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(in)) >= 0) return out;
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        p.transform2(Set.of(new FileMapping(in.toFile(), out.toFile())), true, false);
        return out;
    }

    /** The annotation processors' jars (copied by maven-dependency-plugin), jetified where they name android.support. */
    static void processors(Path in, Path out) throws Exception {
        // Every jar is copied to the output, jetified or not, and overwrites an earlier copy. A
        // missing input folder leaves the output untouched.
        if (!Files.isDirectory(in)) return;
        Files.createDirectories(out);
        try (var s = Files.list(in)) {
            for (Path j : (Iterable<Path>) s::iterator) {
                Path src = needsJetifier(j) ? jetify(j, target.resolve("aar/jetified")) : j;
                Files.copy(src, out.resolve(j.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Unpacks one AAR; returns its res folder (if any). */
    static List<Path> unpack(Path aar, Path classesDir, Set<String> libPackages) throws Exception {
        String v = aar.getParent().getFileName().toString();
        String a = aar.getParent().getParent().getFileName().toString();
        Path g = aar.getParent().getParent().getParent();
        Path m2 = g;
        while (m2 != null && !m2.getFileName().toString().equals("repository")) m2 = m2.getParent();
        String group = m2 == null ? g.getFileName().toString() : m2.relativize(g).toString().replace(File.separatorChar, '.');
        Path dir = target.resolve("aar").resolve(group + "_" + a + "-" + v);
        // The stamp is named after the classes folder (.stamp2-classes or .stamp2-test-classes)
        // and is written last. So an interrupted unpack is done again, and main and test targets
        // are tracked apart.
        Path stamp = dir.resolve(".stamp2-" + classesDir.getFileName());
        if (!Files.exists(stamp)) {
            // androidx groups are never jetified, whatever their classes name.
            Path src = needsJetifier(aar) && !group.startsWith("androidx") ? jetify(aar, target.resolve("aar/jetified")) : aar;
            // Clearing the folder first drops any files left by an earlier unpack.
            deleteTree(dir);
            Files.createDirectories(dir);
            unzip(src, dir, n -> true);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (var s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            Files.createDirectories(classesDir);
            // Jar entries go straight into the classes folder. Inside META-INF only MANIFEST.MF
            // and the .SF, .RSA and .DSA files are dropped, so META-INF/services/x is kept but
            // META-INF/CERT.RSA is not.
            for (Path j : jars)
                unzip(j, classesDir, n -> !n.startsWith("META-INF/") || !(n.equals("META-INF/MANIFEST.MF") || n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA")));
            Files.writeString(stamp, "");
        }
        // Also runs for folders that were already unpacked. The rewrites are idempotent, because a
        // patched file no longer matches the patterns.
        patchValues(dir.resolve("res"));
        // The first package="..." in the manifest names the library's R package; test AARs never
        // reach this, since they pass null.
        if (libPackages != null && Files.exists(dir.resolve("AndroidManifest.xml"))) {
            Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (mm.find()) libPackages.add(mm.group(1));
        }
        Path res = dir.resolve("res");
        // An empty res folder is left out, so aapt never gets an -S pointing at nothing.
        if (Files.isDirectory(res)) {
            try (var s = Files.list(res)) { if (s.findAny().isPresent()) return List.of(res); }
        }
        return List.of();
    }

    interface NameFilter { boolean ok(String n); }

    static void unzip(Path zip, Path to, NameFilter f) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                if (e.isDirectory() || !f.ok(e.getName())) continue;
                // Entries whose normalized path leaves the target folder, such as ../x, are
                // skipped. Each written file keeps the entry's modified time when the zip records
                // one.
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                if (e.getLastModifiedTime() != null) Files.setLastModifiedTime(out, e.getLastModifiedTime());
            }
        }
    }

    /** aapt v1 takes {@code <attr name="android:x" format="..."/>} in a declare-styleable as a new definition,
     *  knows no {@code <id name="x"/>} tag, and no forward {@code @id/} reference in a layout. */
    static void patchValues(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        // The pattern has two alternatives: with name before format, group 1 is kept; with format
        // before name, groups 2 and 3 are kept. So <attr name="android:textColor" format="color"/>
        // becomes <attr name="android:textColor"/>.
        Pattern attr = Pattern.compile("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"|(<attr)\\s+format=\"[^\"]*\"(\\s+name=\"android:[^\"]+\")");
        try (var s = Files.walk(res)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                if (!p.toString().endsWith(".xml")) continue;
                String t = Files.readString(p);
                // Outside values folders only ids are touched: android:id="@id/x" becomes
                // "@+id/x", so a reference may come before the id is defined.
                if (!p.getParent().getFileName().toString().startsWith("values")) {
                    String n = t.replace("\"@id/", "\"@+id/");
                    if (!n.equals(t)) Files.writeString(p, n);
                    continue;
                }
                // quoteReplacement keeps any $ or \ in the matched text literal in the
                // replacement.
                String n = attr.matcher(t).replaceAll(mr -> Matcher.quoteReplacement(mr.group(1) != null ? mr.group(1) : mr.group(2) + mr.group(3)));
                // <id name="x"/> becomes <item type="id" name="x"/>.
                n = n.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                if (!n.equals(t)) Files.writeString(p, n);
            }
        }
    }

    /** The app's R with non-final inner classes; every other package's R extends it (constants stay constants). */
    static void writeRs(Path genDir, Set<String> others) throws IOException {
        Path appR = genDir.resolve(appPackage.replace('.', '/')).resolve("R.java");
        String r = Files.readString(appR);
        // Only the inner classes lose final. Their fields stay static final, so R.string.x and the
        // like remain compile-time constants.
        r = r.replaceAll("public static final class (\\w+) \\{", "public static class $1 {");
        Files.writeString(appR, r);
        List<String> inner = new ArrayList<>();
        // The inner class names are collected from the rewritten text, so each other package gets
        // one subclass per resource type that aapt emitted.
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (m.find()) inner.add(m.group(1));
        for (String pkg : others) write(genDir, pkg, "R", inner);
        // That one package also gets an R2 with the same subclasses, but only when it is among the
        // others.
        if (others.contains("hc.com.robot")) write(genDir, "hc.com.robot", "R2", inner);
    }

    static void write(Path genDir, String pkg, String name, List<String> inner) throws IOException {
        // Each generated class is final and holds only empty subclasses, e.g. public static final
        // class string extends <app>.R.string {}. Static fields are inherited, so <pkg>.R.string.x
        // reads the app's value.
        StringBuilder b = new StringBuilder("/* generated by AarTool: the resources of " + appPackage + " */\npackage " + pkg + ";\n\npublic final class " + name + " {\n");
        for (String i : inner) b.append("    public static final class ").append(i).append(" extends ").append(appPackage).append(".R.").append(i).append(" {}\n");
        b.append("}\n");
        Path f = genDir.resolve(pkg.replace('.', '/')).resolve(name + ".java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, b.toString());
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        // Reverse path order puts children before their parents, so each folder is already empty
        // when it is deleted; failed deletes are not reported.
        try (var s = Files.walk(d)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
    }
}
