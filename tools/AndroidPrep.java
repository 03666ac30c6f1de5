// Android build step for the Maven build (run by exec-maven-plugin as a single-file Java program).
//
// Maven resolves the AARs (dependency:build-classpath writes their paths to two files); this
// program then
//   1. unpacks every AAR under target/android/aars/,
//   2. copies the classes of each AAR's classes.jar and libs/*.jar into target/classes (AARs on
//      the compile/runtime class path) or target/test-classes (test-only AARs), because Maven
//      never puts an AAR on a class path by itself,
//   3. merges the library manifests into the app manifest (a small subset of the AGP merger),
//   4. runs Debian's aapt once over the app res/ and every library res/ (app first, so it wins),
//      producing target/android/resources.ap_ and the merged symbol table R.txt,
//   5. checks that the hand-written app R.java has exactly the ids aapt assigned (public.xml pins them),
//   6. writes one R.java per library package (the symbols of the AAR's R.txt, with merged ids),
//   7. writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
//
// Arguments are key=value pairs; see the exec-maven-plugin configuration in pom.xml.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Turns resolved AARs and the app's sources into what a plain Maven build and Robolectric tests
 * need. main parses key=value arguments into the shared static map opt, then runs the numbered
 * steps in a fixed order, because each step reads the previous one's output. Exploded AAR
 * directories feed class copying, manifest merging and the resource copies. The merged manifest is
 * aapt's -M input, and aapt's R.txt feeds both the hand-written R check and the library R
 * generation. Every external aapt call goes through run, which stops the build with the log tail
 * on a non-zero exit.
 */
public class AndroidPrep {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    /**
     * Filled once at the start of main; req and the optional lookups (aapt, assets, handR) read
     * it, so every helper must run after argument parsing.
     */
    static Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Each argument is split at its first '=', so a value may itself contain '='; an argument
        // without '=' makes substring(0, -1) throw. A repeated key keeps its last value.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        long t0 = System.currentTimeMillis();
        Path out = Path.of(req("out"));
        Files.createDirectories(out);
        // Checked before any unpacking so a missing framework package fails at once instead of
        // after minutes of work.
        if (!Files.isRegularFile(Path.of(req("framework"))))
            throw new IllegalStateException(req("framework") + " is missing: apt-get install -y aapt android-framework-res");
        List<Path> mainAars = readPathList(Path.of(req("aarsMain")));
        List<Path> allAars = readPathList(Path.of(req("aarsAll")));
        // Test-only AARs are all AARs minus the main ones, e.g. all [a, b, c] and main [a, b] give
        // [c]; removeAll compares paths by equality, so both files must spell an AAR identically.
        List<Path> testAars = new ArrayList<>(allAars);
        testAars.removeAll(mainAars);

        // 1. unpack AARs
        Map<Path, Path> exploded = new LinkedHashMap<>();
        // The LinkedHashMap keeps allAars order, which later decides which AAR wins for duplicate
        // classes and assets, the order of the -S overlays and which AAR supplies a package's R.
        for (Path aar : allAars) exploded.put(aar, explode(aar, out.resolve("aars")));

        // 2. classes
        copyClasses(mainAars, exploded, Path.of(req("classes")), out.resolve("classes-main.stamp"));
        copyClasses(testAars, exploded, Path.of(req("testClasses")), out.resolve("classes-test.stamp"));

        // 3. manifest
        String appPackage = mergeManifests(Path.of(req("manifest")), exploded.values(), out.resolve("AndroidManifest.xml"));

        // 4. aapt
        List<Path> libRes = new ArrayList<>();
        Path resRoot = out.resolve("lib-res");
        // lib-res is rebuilt on every run so an AAR that has left the list leaves no resource
        // directory behind as -S input.
        deleteTree(resRoot);
        for (Path d : exploded.values()) {
            // AARs without res, or whose res holds only directories, are left out of the aapt
            // command.
            if (!Files.isDirectory(d.resolve("res")) || isEmptyDir(d.resolve("res"))) continue;
            // Reuses the exploded directory name, which explode already made unique per group,
            // artifact and version.
            Path r = resRoot.resolve(d.getFileName().toString());
            copyTree(d.resolve("res"), r);
            // Only the copy is rewritten; the exploded AAR stays untouched, so explode's
            // stamp-based reuse remains valid.
            fixLibraryResources(r);
            libRes.add(r);
        }
        Path assets = out.resolve("assets");
        deleteTree(assets);
        Files.createDirectories(assets);
        // App assets are copied first with overwrite, then library assets without overwrite, so at
        // a shared path the app's file wins, then the earliest AAR's.
        if (opt.containsKey("assets") && Files.isDirectory(Path.of(opt.get("assets")))) copyTree(Path.of(opt.get("assets")), assets);
        for (Path d : exploded.values()) if (Files.isDirectory(d.resolve("assets"))) copyTreeNoOverwrite(d.resolve("assets"), assets);
        Path scratchJ = out.resolve("aapt-java");
        deleteTree(scratchJ);
        Files.createDirectories(scratchJ);
        Path apk = out.resolve("resources.ap_");
        // Null when every android: attribute the libraries reference is already in framework-res,
        // in which case no second -I is added.
        Path supplement = frameworkSupplement(libRes, out);
        // -f overwrites earlier output; --auto-add-overlay lets later -S directories add new
        // resources rather than only override existing ones; --no-crunch skips PNG processing.
        List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "--auto-add-overlay", "--no-crunch",
                "-M", out.resolve("AndroidManifest.xml").toString(), "-I", req("framework")));
        if (supplement != null) { cmd.add("-I"); cmd.add(supplement.toString()); }
        cmd.add("-S"); cmd.add(req("res"));
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        // --output-text-symbols makes aapt write out/R.txt, which step 5 reads as the merged
        // symbol table.
        cmd.addAll(List.of("-A", assets.toString(), "-J", scratchJ.toString(), "--output-text-symbols", out.toString(), "-F", apk.toString()));
        run(cmd, out.resolve("aapt.log"));

        // 5. merged symbols, check of the hand-written R
        Map<String, String> merged = readRTxt(out.resolve("R.txt"));
        // The check runs only when a handR path is given.
        if (opt.containsKey("handR")) checkHandWrittenR(Path.of(opt.get("handR")), merged);

        // 6. library R classes
        Path gen = Path.of(req("gen"));
        deleteTree(gen);
        Files.createDirectories(gen);
        // Seeding with the app package skips a library declaring the app's package; add returning
        // false also skips any later AAR with a package already written.
        Set<String> done = new HashSet<>();
        done.add(appPackage);
        int libs = 0, skipped = 0;
        for (Path d : exploded.values()) {
            Path rtxt = d.resolve("R.txt");
            // A missing or empty R.txt means the library exposes no resources, so no R class is
            // written.
            if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0) continue;
            String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
            // A null package comes from a missing manifest or an absent package attribute.
            if (pkg == null || !done.add(pkg)) continue;
            skipped += writeLibraryR(pkg, rtxt, merged, gen);
            libs++;
        }

        // 7. Robolectric's build-system properties. 4.18.1 reads only these three keys (android_merged_resources
        //    and android_merged_assets are ignored in binary resource mode): the apk gives resources.arsc,
        //    res/, assets/ and the binary manifest (PackageParser takes the components and the Application
        //    class from it); the text manifest gives targetSdk etc.
        Path cfg = Path.of(req("testClasses")).resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", out.resolve("AndroidManifest.xml").toAbsolutePath().toString());
        p.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        p.setProperty("android_custom_package", appPackage);
        // Properties.store escapes characters such as ':' and '\' in the stored paths.
        try (Writer w = Files.newBufferedWriter(cfg)) { p.store(w, "written by tools/AndroidPrep.java"); }
        System.out.printf("[android-prep] %d AARs (%d test-only), %d res dirs, %d library R classes (%d R.txt symbols not in the"
                + " merged table, left out), %d ms%n", allAars.size(), testAars.size(), libRes.size() + 1, libs, skipped, System.currentTimeMillis() - t0);
    }

    /**
     * Fails with the argument's name, so a missing pom.xml setting is reported by key.
     */
    static String req(String k) {
        String v = opt.get(k);
        if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
        return v;
    }

    /**
     * The file holds one line joined by the platform path separator; entries that do not end in
     * ".aar" (plain jars) are dropped, and an empty file gives an empty list.
     */
    static List<Path> readPathList(Path f) throws IOException {
        String s = Files.readString(f).trim();
        if (s.isEmpty()) return new ArrayList<>();
        List<Path> l = new ArrayList<>();
        for (String x : s.split(File.pathSeparator)) if (x.endsWith(".aar")) l.add(Path.of(x.trim()));
        return l;
    }

    // ---------------------------------------------------------------- AARs and classes
    static Path explode(Path aar, Path root) throws IOException {
        // Example: repository/org/example/lib/2.0/lib-2.0.aar gives ver "2.0", art "lib", grp
        // "example" and the directory name "example_lib-2.0"; only the last segment of the group
        // path is used.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        // ~/.m2/repository/<group path>/<artifact>/<version>/<artifact>-<version>.aar: add the group to keep names unique
        Path ver = aar.getParent(), art = ver == null ? null : ver.getParent(), grp = art == null ? null : art.getParent();
        if (grp != null) name = grp.getFileName() + "_" + name;
        Path dir = root.resolve(name);
        Path stamp = dir.resolve(".exploded");
        // Reuses the directory while the stamp is not older than the AAR; a newer AAR is unpacked
        // from scratch into an emptied directory, so entries it no longer contains disappear.
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) return dir;
        deleteTree(dir);
        Files.createDirectories(dir);
        unzip(aar, dir);
        // The stamp is written only after a complete unzip, so an interrupted extraction is redone
        // on the next run.
        Files.writeString(stamp, aar.toString());
        return dir;
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) {
                ZipEntry en = e.nextElement();
                // Normalizing before the startsWith check rejects entries such as "../x" that
                // would land outside dest.
                Path t = dest.resolve(en.getName()).normalize();
                if (!t.startsWith(dest)) throw new IOException("bad zip entry " + en.getName());
                if (en.isDirectory()) { Files.createDirectories(t); continue; }
                // Parents are created per file because a zip need not contain directory entries.
                Files.createDirectories(t.getParent());
                try (InputStream in = z.getInputStream(en)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    static void copyClasses(List<Path> aars, Map<Path, Path> exploded, Path dest, Path stamp) throws IOException {
        // The stamp key is the newline-joined AAR path list; any change in the list or its order
        // triggers a copy.
        String key = aars.stream().map(Path::toString).collect(Collectors.joining("\n"));
        // The marker inside dest is also required, so cleaning target/classes while the stamp in
        // out survives still forces a copy.
        if (Files.exists(stamp) && Files.readString(stamp).equals(key) && Files.exists(dest.resolve("META-INF/.aar-classes"))) return;
        Files.createDirectories(dest);
        Map<String, String> owner = new HashMap<>();
        int dup = 0;
        List<String> dupSamples = new ArrayList<>();
        for (Path aar : aars) {
            Path d = exploded.get(aar);
            List<Path> jars = new ArrayList<>();
            if (Files.isRegularFile(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
            if (Files.isDirectory(d.resolve("libs"))) try (Stream<Path> s = Files.list(d.resolve("libs"))) { s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add); }
            for (Path jar : jars) {
                try (ZipFile z = new ZipFile(jar.toFile())) {
                    for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) {
                        ZipEntry en = e.nextElement();
                        String n = en.getName();
                        // Jar manifests, module-info classes and multi-release versions/ entries
                        // are not copied.
                        if (en.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")) continue;
                        Path t = dest.resolve(n).normalize();
                        // Entries that would escape dest are skipped here, whereas unzip throws
                        // for them.
                        if (!t.startsWith(dest)) continue;
                        byte[] data;
                        try (InputStream in = z.getInputStream(en)) { data = in.readAllBytes(); }
                        // Service files are appended, trimmed and newline-terminated, so provider
                        // lists from several jars accumulate in one file.
                        if (n.startsWith("META-INF/services/")) {
                            Files.createDirectories(t.getParent());
                            Files.write(t, (new String(data, StandardCharsets.UTF_8).trim() + "\n").getBytes(StandardCharsets.UTF_8),
                                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                            continue;
                        }
                        // owner maps each entry name to the exploded directory that first supplied
                        // it.
                        String prev = owner.putIfAbsent(n, d.getFileName().toString());
                        if (prev != null) {
                            if (n.endsWith(".kotlin_module")) { // keep every module map: Kotlin reads all of them
                                // A duplicate module map is renamed rather than dropped, e.g.
                                // META-INF/foo.kotlin_module from "x_lib-1.0" becomes
                                // META-INF/x_lib-1.0-foo.kotlin_module.
                                t = dest.resolve("META-INF/" + d.getFileName() + "-" + t.getFileName());
                            } else {
                                // Only duplicate .class entries are counted, with at most five
                                // samples; other duplicate files are skipped without a message.
                                if (n.endsWith(".class")) { dup++; if (dupSamples.size() < 5) dupSamples.add(n + " (" + prev + " / " + d.getFileName() + ")"); }
                                continue; // first AAR wins
                            }
                        }
                        Files.createDirectories(t.getParent());
                        Files.write(t, data);
                    }
                }
            }
        }
        if (dup > 0) System.out.println("[android-prep] WARNING " + dup + " duplicate classes between AARs, first kept, e.g. " + dupSamples);
        Files.createDirectories(dest.resolve("META-INF"));
        // Marker and stamp are written only after every jar is copied, so a failure midway repeats
        // the copy on the next run.
        Files.writeString(dest.resolve("META-INF/.aar-classes"), key);
        Files.writeString(stamp, key);
    }

    // ---------------------------------------------------------------- manifests
    static Document parseXml(Path f) throws Exception {
        DocumentBuilderFactory f2 = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required for the getAttributeNS lookups against ANDROID_NS and
        // TOOLS_NS.
        f2.setNamespaceAware(true);
        return f2.newDocumentBuilder().parse(f.toFile());
    }

    static String manifestPackage(Path m) throws Exception {
        if (!Files.isRegularFile(m)) return null;
        // getAttribute returns "" when the attribute is absent, which is mapped to null for
        // callers.
        String p = parseXml(m).getDocumentElement().getAttribute("package");
        return p.isEmpty() ? null : p;
    }

    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        // Only element children are kept; text, comment and other nodes are skipped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }

    static Element child(Element e, String tag) {
        // Returns the first direct child with that tag, or null; deeper descendants are not
        // searched.
        for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    /**
     * Returns "" when android:name is absent, which callers test with isEmpty.
     */
    static String aName(Element e) { return e.getAttributeNS(ANDROID_NS, "name"); }

    static void stripTools(Element e) {
        NamedNodeMap at = e.getAttributes();
        // Iterates backwards because removing an attribute shifts the live NamedNodeMap; forward
        // iteration would skip the next attribute.
        for (int i = at.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) at.item(i);
            // Removes tools: attributes and any xmlns prefix declaration bound to the tools
            // namespace, then recurses into every child.
            if (TOOLS_NS.equals(a.getNamespaceURI()) || (a.getName().startsWith("xmlns:") && TOOLS_NS.equals(a.getValue()))) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }

    static void fixNames(Element e, String libPkg, String appPkg) {
        NamedNodeMap at = e.getAttributes();
        for (int i = 0; i < at.getLength(); i++) {
            Attr a = (Attr) at.item(i);
            String v = a.getValue();
            // Every attribute is checked, so ${applicationId} is replaced in authorities,
            // permissions or any other value.
            if (v.contains("${applicationId}")) a.setValue(v.replace("${applicationId}", appPkg));
        }
        String n = aName(e);
        // A relative class name is qualified with the library package, e.g. ".Foo" in
        // com.example.lib becomes com.example.lib.Foo; meta-data is excluded because its name is a
        // key, not a class.
        if (n.startsWith(".") && !e.getTagName().equals("meta-data")) e.setAttributeNS(ANDROID_NS, "android:name", libPkg + n);
        for (Element c : children(e)) fixNames(c, libPkg, appPkg);
    }

    static String mergeManifests(Path appManifest, Collection<Path> aarDirs, Path outFile) throws Exception {
        Document doc = parseXml(appManifest);
        Element root = doc.getDocumentElement();
        String appPkg = root.getAttribute("package");
        // For the app itself the library package and app package are the same, so its relative
        // names resolve against the app package.
        fixNames(root, appPkg, appPkg); // the app's own ${applicationId} placeholders and ".Name" classes
        stripTools(root);
        Element app = child(root, "application");
        // An application element is created when absent so library components always have a
        // parent.
        if (app == null) { app = doc.createElement("application"); root.appendChild(app); }
        Set<String> topNames = new HashSet<>(), appNames = new HashSet<>();
        // Dedup keys have the form "tag:name", e.g. "activity:com.example.Main"; unnamed app
        // elements are not recorded.
        for (Element c : children(root)) if (!aName(c).isEmpty()) topNames.add(c.getTagName() + ":" + aName(c));
        for (Element c : children(app)) if (!aName(c).isEmpty()) appNames.add(c.getTagName() + ":" + aName(c));
        // Only these top-level tags are copied from libraries; others, such as uses-sdk, are not
        // merged.
        Set<String> topCopy = Set.of("uses-permission", "permission", "uses-feature", "uses-permission-sdk-23");
        for (Path d : aarDirs) {
            Path m = d.resolve("AndroidManifest.xml");
            if (!Files.isRegularFile(m)) continue;
            Element lroot = parseXml(m).getDocumentElement();
            String libPkg = lroot.getAttribute("package");
            for (Element c : children(lroot)) {
                // tools:node is read before stripTools runs, so a library element marked remove is
                // never imported.
                if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) continue;
                if (topCopy.contains(c.getTagName())) {
                    Element n = (Element) doc.importNode(c, true);
                    fixNames(n, libPkg, appPkg);
                    stripTools(n);
                    // Inserted before application, keeping permissions and features ahead of it; a
                    // library element with an already-seen key, including an empty name, is
                    // dropped.
                    if (topNames.add(n.getTagName() + ":" + aName(n))) root.insertBefore(n, app);
                } else if (c.getTagName().equals("application")) {
                    for (Element ac : children(c)) {
                        if ("remove".equals(ac.getAttributeNS(TOOLS_NS, "node"))) continue;
                        Element n = (Element) doc.importNode(ac, true);
                        fixNames(n, libPkg, appPkg);
                        stripTools(n);
                        String key = n.getTagName() + ":" + aName(n);
                        // A component seen for the first time is appended as a whole.
                        if (appNames.add(key)) { app.appendChild(n); continue; }
                        // same component from several libraries (e.g. androidx.startup's InitializationProvider):
                        // merge its <meta-data> children
                        for (Element existing : children(app)) {
                            if (!(existing.getTagName() + ":" + aName(existing)).equals(key)) continue;
                            Set<String> have = children(existing).stream().map(x -> x.getTagName() + ":" + aName(x)).collect(Collectors.toSet());
                            // Only children whose "tag:name" the existing component lacks are
                            // cloned into it, so each meta-data key appears once.
                            for (Element cc : children(n)) if (have.add(cc.getTagName() + ":" + aName(cc))) existing.appendChild(cc.cloneNode(true));
                        }
                    }
                }
            }
        }
        // Removing whitespace-only text first lets the indenting transformer produce even
        // indentation instead of mixing it with the original whitespace.
        dropBlankText(root);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        // Vendor property of the JDK's default transformer; without it indentation width may be
        // zero.
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        try (OutputStream os = Files.newOutputStream(outFile)) { t.transform(new DOMSource(doc), new StreamResult(os)); }
        return appPkg;
    }

    static void dropBlankText(Node n) {
        for (Node c = n.getFirstChild(); c != null; ) {
            Node next = c.getNextSibling();
            // next is taken before removal because a removed node no longer links to its former
            // sibling.
            if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().isBlank()) n.removeChild(c);
            else if (c.getNodeType() == Node.ELEMENT_NODE) dropBlankText(c);
            c = next;
        }
    }

    // ---------------------------------------------------------------- library resources for aapt 1
    /** AARs are built with aapt2; rewrite what Debian's aapt (v1) cannot read. */
    static void fixLibraryResources(Path res) throws Exception {
        List<Path> valueFiles;
        try (Stream<Path> s = Files.walk(res)) {
            // Selects XML files in any directory whose name starts with "values" (values,
            // values-v21, values-night ...).
            valueFiles = s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : valueFiles) {
            Document doc = parseXml(f);
            boolean changed = false;
            // Only direct children of the root are inspected; renameNode keeps the name attribute
            // and any children.
            for (Element e : children(doc.getDocumentElement())) {
                if (e.getTagName().equals("id")) { // aapt2's <id name="x"/> is aapt1's <item type="id" name="x"/>
                    Element n = (Element) doc.renameNode(e, null, "item");
                    n.setAttribute("type", "id");
                    changed = true;
                }
            }
            // Files are rewritten only when something changed, leaving the rest byte for byte as
            // copied.
            if (changed) writeXml(doc, f);
        }
    }

    /**
     * Debian's framework-res.apk is Android 10 (API 29); AARs may use newer framework attributes
     * (androidx.core: android:lStar, API 31). aapt cannot read android-all's resources.arsc, so build a
     * tiny extra "android" package (package id 0x01, aapt -x) that declares just the missing attrs with
     * their real ids, read from android.R$attr in the android-all jar, and pass it as a second -I.
     */
    static Path frameworkSupplement(List<Path> libRes, Path out) throws Exception {
        Path log = out.resolve("framework-dump.txt");
        run(List.of(opt.getOrDefault("aapt", "aapt"), "dump", "resources", req("framework")), log);
        Set<String> known = new HashSet<>();
        // Collects names of framework attrs, whose ids have the form 0x0101xxxx, from the aapt
        // dump text.
        Matcher m = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/(\\w+)").matcher(Files.readString(log));
        while (m.find()) known.add(m.group(1));
        Files.delete(log);
        Set<String> used = new TreeSet<>();
        // Matches three reference forms: name="android:x" (style items, styleable entries),
        // android:x= attributes, and ?android:x or ?android:attr/x theme references.
        Pattern ref = Pattern.compile("(?:name=\"android:(\\w+)\"|\\bandroid:(\\w+)=|\\?android:(?:attr/)?(\\w+))");
        for (Path r : libRes) {
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher u = ref.matcher(Files.readString(f));
                    while (u.find()) used.add(u.group(1) != null ? u.group(1) : u.group(2) != null ? u.group(2) : u.group(3));
                }
            }
        }
        // What remains are attributes the libraries use that framework-res does not declare; the
        // sorted set keeps output deterministic.
        used.removeAll(known);
        if (used.isEmpty()) return null;
        Map<String, Integer> ids = new TreeMap<>();
        // The jar is loaded with the platform loader as parent; forName with false does not run
        // static initializers.
        try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {Path.of(req("androidAll")).toUri().toURL()}, ClassLoader.getPlatformClassLoader())) {
            Class<?> attr = Class.forName("android.R$attr", false, cl);
            for (String a : used) {
                try { ids.put(a, attr.getField(a).getInt(null)); }
                catch (NoSuchFieldException e) { System.out.println("[android-prep] WARNING android:" + a + " is not in android.R.attr either"); }
            }
        }
        Path dir = out.resolve("framework-supplement");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        // Package "android", together with -x below, gives the supplement package id 0x01, so the
        // pinned ids line up with the framework's.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        StringBuilder sb = new StringBuilder("<resources>\n");
        for (Map.Entry<String, Integer> e : ids.entrySet())
            sb.append(String.format("  <attr name=\"%s\"/>\n  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", e.getKey(), e.getKey(), e.getValue()));
        Files.writeString(dir.resolve("res/values/attrs.xml"), sb.append("</resources>\n").toString());
        Path apk = out.resolve("framework-supplement.apk");
        run(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), out.resolve("aapt-supplement.log"));
        System.out.println("[android-prep] framework attrs newer than framework-res.apk, added from android-all: " + ids.keySet());
        return apk;
    }

    static void writeXml(Document doc, Path f) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // Writes without indentation, keeping the rewritten values file close to its original
        // layout.
        try (OutputStream os = Files.newOutputStream(f)) { t.transform(new DOMSource(doc), new StreamResult(os)); }
    }

    // ---------------------------------------------------------------- R classes
    /** R.txt lines: "int type name 0x7f..." or "int[] styleable Name { 0x.., 0x.. }"; key "type name". */
    static Map<String, String> readRTxt(Path f) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(f)) {
            // Splits into at most four parts: "int attr foo 0x7f010000" gives key "attr foo" and
            // value "int\t0x7f010000"; a styleable's "{ 0x.., 0x.. }" stays whole in the fourth
            // part.
            String[] p = line.trim().split(" ", 4);
            if (p.length < 4) continue;
            // Lines with fewer than four fields are skipped; a repeated key keeps its last value
            // and its first position.
            m.put(p[1] + " " + p[2], p[0] + "\t" + p[3]);
        }
        return m;
    }

    static void checkHandWrittenR(Path r, Map<String, String> merged) throws IOException {
        String src = Files.readString(r);
        // Matches class bodies that contain no braces except empty "{}" pairs, such as private
        // constructors, so nested classes match while the outer R class body does not.
        Matcher cls = Pattern.compile("class\\s+(\\w+)\\s*\\{((?:[^{}]|\\{\\})*)\\}").matcher(src);
        List<String> errors = new ArrayList<>();
        int n = 0;
        while (cls.find()) {
            String type = cls.group(1);
            // Only scalar int fields match; int[] fields fail at "int\s+" and are not checked.
            Matcher f = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;").matcher(cls.group(2));
            while (f.find()) {
                n++;
                // Values parse as long, so hex ids such as 0x7f010000 and decimal values are
                // compared on the same scale.
                long want = f.group(2).startsWith("0x") ? Long.parseLong(f.group(2).substring(2), 16) : Long.parseLong(f.group(2));
                String got = merged.get(type + " " + f.group(1));
                // All mismatches are collected first, so one failure lists every wrong or unknown
                // id.
                if (got == null) { errors.add(type + "." + f.group(1) + " is not in the compiled resource table"); continue; }
                long have = Long.decode(got.split("\t")[1].trim());
                if (have != want) errors.add(String.format("%s.%s: R.java has 0x%08x, aapt assigned 0x%08x", type, f.group(1), want, have));
            }
        }
        if (!errors.isEmpty()) throw new IllegalStateException("hand-written R.java does not match the resource table (fix res/values/public.xml):\n  " + String.join("\n  ", errors));
        System.out.println("[android-prep] hand-written R.java: " + n + " ids match the resource table");
    }

    /** Returns how many symbols of the library's R.txt are not in the merged table (left out of its R). */
    static int writeLibraryR(String pkg, Path libRTxt, Map<String, String> merged, Path gen) throws IOException {
        Map<String, StringBuilder> byType = new TreeMap<>();
        int skipped = 0;
        // Symbols come from the library's R.txt, but their values come from the merged table, so
        // library code sees the ids in the final resource apk.
        for (String key : readRTxt(libRTxt).keySet()) {
            String v = merged.get(key);
            if (v == null) { skipped++; continue; } // e.g. a resource of an older version of a dependency
            String[] kv = key.split(" "), tv = v.split("\t");
            // For "int[]" styleables the brace list from R.txt is used as the array initializer as
            // it stands.
            boolean array = tv[0].equals("int[]");
            // The TreeMap orders the nested classes by type name; fields keep their R.txt order.
            byType.computeIfAbsent(kv[0], k -> new StringBuilder())
                  .append("    public static ").append(array ? "int[] " : "int ").append(kv[1]).append(" = ")
                  .append(tv[1].trim()).append(";\n");
        }
        // Fields are static but not final, so they are not compile-time constants.
        StringBuilder sb = new StringBuilder("/* generated by tools/AndroidPrep.java from R.txt */\npackage " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
        for (Map.Entry<String, StringBuilder> e : byType.entrySet())
            sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n").append(e.getValue()).append("  }\n");
        sb.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
        return skipped;
    }

    // ---------------------------------------------------------------- misc
    static void run(List<String> cmd, Path log) throws Exception {
        Process p;
        try {
            // stderr is merged into stdout and both go to the log file, so the file holds the
            // complete output.
            p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        } catch (IOException e) {
            // An IOException from start, e.g. a missing binary, becomes an error naming the
            // packages to install.
            throw new IllegalStateException("cannot run " + cmd.get(0) + ": install Debian's aapt and android-framework-res"
                    + " (apt-get install -y aapt android-framework-res)", e);
        }
        int rc = p.waitFor();
        if (rc != 0) {
            List<String> lines = Files.readAllLines(log);
            // Only the last 40 lines of the log go into the exception; the full log stays on disk.
            throw new IllegalStateException("aapt failed (" + rc + "), see " + log + ":\n" + String.join("\n", lines.subList(Math.max(0, lines.size() - 40), lines.size())));
        }
    }

    static boolean isEmptyDir(Path d) throws IOException {
        // True when no regular file exists anywhere below d, e.g. a res holding only an empty
        // values directory.
        try (Stream<Path> s = Files.walk(d)) { return s.noneMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        // Reverse path order puts every entry before its parent, so each directory is empty when
        // it is deleted.
        try (Stream<Path> s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p); }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(p).toString());
                // Files.walk yields a directory before its contents, so target directories exist
                // before files are copied into them.
                if (Files.isDirectory(p)) Files.createDirectories(t); else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTreeNoOverwrite(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(p).toString());
                // Existing files are kept, so the first source to write a path wins.
                if (Files.isDirectory(p)) Files.createDirectories(t); else if (!Files.exists(t)) Files.copy(p, t);
            }
        }
    }
}
