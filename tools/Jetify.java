/*
 * Rewrites support-library class references inside the jars of exploded AARs. main walks the
 * folder for candidate jars and fills DEFINED from all of them before process runs on any jar,
 * because the remapper checks DEFINED to leave those names alone. process loads a whole jar into
 * memory, passes each class through an ASM ClassRemapper driven by MAP, then either reports names
 * it could not map or writes the rewritten jar back. The exit status is 1 when any jar had an
 * unmapped name.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * A minimal "Jetifier": rewrites references to the old support library (android/support/...) in
 * AAR classes.jar files to their AndroidX names, as AGP does with android.enableJetifier=true.
 *
 * java -cp asm.jar:asm-commons.jar tools/Jetify.java AAR_DIR
 *   AAR_DIR  folder with one exploded AAR per sub-folder (target/aar); each classes.jar and
 *            libs jar that mentions android/support/ is rewritten in place.
 * Classes that some jar in AAR_DIR defines in an android/support package keep their name:
 * AndroidX itself ships a few (androidx.core: android.support.v4.os.ResultReceiver, ...; media:
 * android.support.v4.media.*), and so does material-calendarview (BetterViewPager).
 * A support class that is referenced, defined nowhere and not mapped below fails the build
 * (add its AndroidX name to MAP). Jars with nothing to rewrite are left untouched.
 */
public class Jetify {
    /** support class (or package prefix ending in '/') -> AndroidX name; longest match wins */
    static final Map<String, String> MAP = new LinkedHashMap<>();
    static {
        // A key ending in '/' is a package prefix; any other key is one class and also matches its
        // nested classes, so android/support/v4/view/ViewPager$OnPageChangeListener becomes
        // androidx/viewpager/widget/ViewPager$OnPageChangeListener.
        m("android/support/annotation/", "androidx/annotation/");
        m("android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat");
        m("android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap");
        m("android/support/v4/util/LongSparseArray", "androidx/collection/LongSparseArray");
        m("android/support/v4/util/Pools", "androidx/core/util/Pools");
        m("android/support/v4/util/Pair", "androidx/core/util/Pair");
        m("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        m("android/support/v4/view/MotionEventCompat", "androidx/core/view/MotionEventCompat");
        m("android/support/v4/view/VelocityTrackerCompat", "androidx/core/view/VelocityTrackerCompat");
        m("android/support/v4/view/GravityCompat", "androidx/core/view/GravityCompat");
        m("android/support/v4/view/AccessibilityDelegateCompat", "androidx/core/view/AccessibilityDelegateCompat");
        m("android/support/v4/view/accessibility/", "androidx/core/view/accessibility/");
        m("android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter");
        m("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        m("android/support/v4/widget/ScrollerCompat", "androidx/core/widget/ScrollerCompat");
        m("android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper");
        m("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        m("android/support/v4/content/res/ResourcesCompat", "androidx/core/content/res/ResourcesCompat");
        m("android/support/v4/graphics/drawable/DrawableCompat", "androidx/core/graphics/drawable/DrawableCompat");
        m("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
        m("android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity");
        m("android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager");
        m("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat");
        m("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        m("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager");
        m("android/support/v7/widget/AppCompatTextView", "androidx/appcompat/widget/AppCompatTextView");
        m("android/support/v7/widget/AppCompatEditText", "androidx/appcompat/widget/AppCompatEditText");
        m("android/support/v7/widget/AppCompatImageView", "androidx/appcompat/widget/AppCompatImageView");
        m("android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity");
    }
    static void m(String from, String to) { MAP.put(from, to); }
    /** every class defined by some jar in AAR_DIR */
    static final Set<String> DEFINED = new HashSet<>();

    public static void main(String[] args) throws IOException {
        List<Path> jars = new ArrayList<>();
        // Depth 3 reaches AAR_DIR/x/classes.jar and AAR_DIR/x/libs/y.jar; sorting fixes the
        // processing and log order.
        try (var s = Files.walk(Paths.get(args[0]), 3)) {
            s.filter(p -> p.toString().endsWith(".jar") && (p.getFileName().toString().equals("classes.jar") || p.getParent().getFileName().toString().equals("libs")))
             .sorted().forEach(jars::add);
        }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                // This first pass only lists entry names, so DEFINED is complete before any
                // process call and a class defined in a later jar still keeps its name.
                for (ZipEntry e; (e = in.getNextEntry()) != null;) {
                    String n = e.getName();
                    // Dropping ".class" gives the internal name the remapper sees, e.g.
                    // android/support/v4/os/ResultReceiver; nested classes are recorded the same
                    // way.
                    if (n.endsWith(".class")) DEFINED.add(n.substring(0, n.length() - 6));
                }
            }
        }
        boolean failed = false;
        // The |= form processes every jar even after a failure, so all missing names are printed
        // in one run.
        for (Path jar : jars) failed |= process(jar);
        if (failed) System.exit(1);
    }

    static boolean process(Path jar) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        boolean mentions = false;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null;) {
                if (e.isDirectory()) continue;
                byte[] b = in.readAllBytes();
                entries.put(e.getName(), b);
                // ISO_8859_1 turns each byte into one char, so the ASCII search over binary class
                // data can't fail to decode; a string constant containing the text also counts,
                // and non-class entries are kept but not scanned.
                if (e.getName().endsWith(".class") && new String(b, StandardCharsets.ISO_8859_1).contains("android/support/")) mentions = true;
            }
        }
        // The jar stays byte-for-byte as it was.
        if (!mentions) return false;
        Set<String> unmapped = new TreeSet<>();
        Map<String, Integer> used = new TreeMap<>();
        Remapper r = new Remapper() {
            @Override public String map(String name) {
                // Names outside android/support/ and names some jar defines pass through
                // unchanged.
                if (!name.startsWith("android/support/") || DEFINED.contains(name)) return name;
                String best = null;
                for (String k : MAP.keySet()) {
                    // The '$' test keeps a class key from matching a longer sibling name:
                    // ViewPager matches ViewPager$Foo but not ViewPagerFoo.
                    boolean hit = k.endsWith("/") ? name.startsWith(k) : (name.equals(k) || name.startsWith(k + "$"));
                    if (hit && (best == null || k.length() > best.length())) best = k;
                }
                // The name is collected and left as it is, so the whole jar is still scanned and
                // every missing name shows up in one message.
                if (best == null) { unmapped.add(name); return name; }
                used.merge(best, 1, Integer::sum);
                // Only the matched part is swapped: android/support/annotation/NonNull with key
                // android/support/annotation/ gives androidx/annotation/NonNull.
                return MAP.get(best) + name.substring(best.length());
            }
        };
        Map<String, byte[]> rewritten = new LinkedHashMap<>();
        for (var e : entries.entrySet()) {
            byte[] b = e.getValue();
            if (e.getKey().endsWith(".class")) {
                // With flags 0 the writer copies frames and max values from the reader instead of
                // recomputing them, so no class hierarchy is needed.
                ClassWriter cw = new ClassWriter(0);
                new ClassReader(b).accept(new ClassRemapper(cw, r), 0);
                b = cw.toByteArray();
            }
            rewritten.put(e.getKey(), b);
        }
        // Unmapped names are only known once every class has been remapped; on error the jar is
        // not written.
        if (!unmapped.isEmpty()) {
            System.out.println("ERROR no AndroidX name for " + unmapped + " in " + jar);
            return true;
        }
        // A jar can mention android/support/ yet need no change, when it only refers to classes
        // some jar defines.
        if (used.isEmpty()) return false;   // only android/support classes that some AAR defines
        // The new jar goes to a sibling file and then replaces the original, so the jar is only
        // swapped after the full write; entries keep their order but get fresh entry metadata.
        Path tmp = jar.resolveSibling(jar.getFileName() + ".jetified");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (var e : rewritten.entrySet()) {
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(e.getValue());
                out.closeEntry();
            }
        }
        Files.move(tmp, jar, StandardCopyOption.REPLACE_EXISTING);
        System.out.println("jetified " + jar.getParent().getFileName() + ": " + used.keySet());
        // false means no error, whether or not the jar was rewritten.
        return false;
    }
}
