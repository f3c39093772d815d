/*
 * Parses the app manifest namespace-aware and indexes its application children and top-level
 * elements by tag plus android:name. It then walks the library manifests in sorted path order and
 * imports whatever is missing through importClean, so every copy is cleaned before insertion. The
 * key sets and the map grow as copies are added, so the first library in sorted order wins a
 * duplicate and later ones are skipped. Finally it removes blank text, writes the indented result
 * and prints how many elements were added.
 */
import java.io.File;
import java.nio.file.*;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * A small manifest merger (what AGP's merger does for this app, no more): copies from every
 * AAR's AndroidManifest.xml into the app's manifest
 *   - <application> children (activity, activity-alias, service, receiver, provider, meta-data,
 *     uses-library) that the app does not declare itself (same tag + android:name); for one that
 *     is already there, the children it lacks (Firebase's ComponentDiscoveryService and
 *     androidx.startup's InitializationProvider collect <meta-data> from many AARs),
 *   - <application> attributes that the app does not set (androidx.core: appComponentFactory),
 *   - top-level <uses-permission>, <permission>, <uses-feature> not yet present,
 * replaces ${applicationId} by the app's package and drops tools:* attributes.
 * Not handled: tools:node / tools:replace markers, <queries>, uses-sdk checks.
 *
 * java tools/ManifestMerge.java APP_MANIFEST AAR_DIR OUT_MANIFEST
 */
public class ManifestMerge {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";
    static final Set<String> APP_CHILDREN = Set.of("activity", "activity-alias", "service", "receiver", "provider", "meta-data", "uses-library");
    static final Set<String> TOP = Set.of("uses-permission", "permission", "uses-feature");

    public static void main(String[] a) throws Exception {
        var dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed so getAttributeNS and getNamespaceURI see the android and
        // tools URIs; without it name() would find no android:name at all.
        dbf.setNamespaceAware(true);
        Document app = dbf.newDocumentBuilder().parse(new File(a[0]));
        Element manifest = app.getDocumentElement();
        String pkg = manifest.getAttribute("package");
        Element application = first(manifest, "application");

        Map<String, Element> inApp = new HashMap<>();
        // Keys join tag and android:name with a bar, e.g. "service|com.x.Svc"; elements without
        // android:name all share a key ending in "|", so only the first of such a tag counts.
        for (Element e : children(application)) inApp.put(e.getTagName() + "|" + name(e), e);
        Set<String> have = new HashSet<>();
        for (Element e : children(manifest)) have.add(e.getTagName() + "|" + name(e));

        List<Path> libs = new ArrayList<>();
        try (var s = Files.list(Paths.get(a[1]))) {
            // Each entry of the folder is taken as an unpacked library directory; entries without
            // an AndroidManifest.xml file are dropped, and sorting fixes the merge order and so
            // which duplicate wins.
            s.map(d -> d.resolve("AndroidManifest.xml")).filter(Files::isRegularFile).sorted().forEach(libs::add);
        }
        int added = 0;
        for (Path lib : libs) {
            Element lm = dbf.newDocumentBuilder().parse(lib.toFile()).getDocumentElement();
            for (Element e : children(lm)) {
                // have.add returns false for a key already present, so this one call both tests
                // and records it.
                if (TOP.contains(e.getTagName()) && have.add(e.getTagName() + "|" + name(e))) {
                    // Inserting before application keeps new top-level elements ahead of it in the
                    // output.
                    manifest.insertBefore(importClean(app, e, pkg), application);
                    added++;
                }
            }
            Element la = first(lm, "application");
            if (la == null) continue;
            NamedNodeMap attrs = la.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr at = (Attr) attrs.item(i);
                // Only android-namespace attributes are copied, and one already set by the app or
                // an earlier library is kept, so the first setter wins.
                if (ANDROID.equals(at.getNamespaceURI()) && !application.hasAttributeNS(ANDROID, at.getLocalName())) {
                    application.setAttributeNS(ANDROID, "android:" + at.getLocalName(), at.getValue().replace("${applicationId}", pkg));
                }
            }
            for (Element e : children(la)) {
                if (!APP_CHILDREN.contains(e.getTagName())) continue;
                String key = e.getTagName() + "|" + name(e);
                Element there = inApp.get(key);
                if (there == null) {
                    // The comment names the library's directory, the parent of its manifest path.
                    application.appendChild(app.createComment(" from " + lib.getParent().getFileName() + " "));
                    Element copy = (Element) importClean(app, e, pkg);
                    application.appendChild(copy);
                    // Recording the copy lets later libraries add missing children to it instead
                    // of adding a second copy.
                    inApp.put(key, copy);
                    added++;
                } else {
                    // For a component already present, only children with new keys are appended,
                    // e.g. meta-data entries from several libraries collecting under one service.
                    Set<String> sub = new HashSet<>();
                    for (Element c : children(there)) sub.add(c.getTagName() + "|" + name(c));
                    for (Element c : children(e)) {
                        // intent-filter children are never merged into an existing component.
                        if (c.getTagName().equals("intent-filter")) continue;
                        if (sub.add(c.getTagName() + "|" + name(c))) { there.appendChild(importClean(app, c, pkg)); added++; }
                    }
                }
            }
        }
        stripBlank(manifest);
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        // toAbsolutePath makes sure a bare output file name still has a parent folder to create.
        Files.createDirectories(Paths.get(a[2]).toAbsolutePath().getParent());
        t.transform(new DOMSource(app), new StreamResult(new File(a[2])));
        System.out.println("merged " + added + " elements from " + libs.size() + " library manifests into " + a[2]);
    }

    /**
     * The deep import copies the whole subtree into the app document, so clean changes only the
     * copy, never the library's tree.
     */
    static Node importClean(Document into, Element e, String pkg) {
        Element copy = (Element) into.importNode(e, true);
        clean(copy, pkg);
        return copy;
    }

    static void clean(Element e, String pkg) {
        NamedNodeMap attrs = e.getAttributes();
        // Walks backwards because removing an attribute shifts the indexes of later ones in the
        // live map.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr at = (Attr) attrs.item(i);
            // Removes both tools-namespace attributes and the xmlns:tools declaration itself.
            if (TOOLS.equals(at.getNamespaceURI()) || "xmlns:tools".equals(at.getName())) e.removeAttributeNode(at);
            else if (at.getValue().contains("${applicationId}")) at.setValue(at.getValue().replace("${applicationId}", pkg));
        }
        for (Element c : children(e)) clean(c, pkg);
    }

    static void stripBlank(Node n) {
        // next is read first because a removed node no longer links to its sibling.
        for (Node c = n.getFirstChild(); c != null;) {
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().isBlank()) n.removeChild(c);
            else stripBlank(c);
            c = next;
        }
    }

    /**
     * getAttributeNS returns an empty string when the attribute is absent, so keys never hold
     * null.
     */
    static String name(Element e) { return e.getAttributeNS(ANDROID, "name"); }

    /**
     * Returns null when no child has the tag; main then skips a library without an application
     * element.
     */
    static Element first(Element parent, String tag) {
        for (Element e : children(parent)) if (e.getTagName().equals(tag)) return e;
        return null;
    }

    static List<Element> children(Element parent) {
        List<Element> out = new ArrayList<>();
        // Only element nodes are kept, so text and comment nodes are skipped.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element el) out.add(el);
        return out;
    }
}
