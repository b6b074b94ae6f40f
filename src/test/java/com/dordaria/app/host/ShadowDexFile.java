/*
 * Replaces DexFile under Robolectric. Code that lists a dex's classes instead gets every .class
 * file found under the directory entries of java.class.path; jar entries are skipped. The
 * constructor and close() do nothing, and entries() scans again on each call.
 */
package com.dordaria.app.host;
import dalvik.system.DexFile;
import java.io.File;
import java.util.*;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
/** The host's dex listing on the JVM: the class names under the class path's folders. */
@Implements(DexFile.class)
public class ShadowDexFile {
  @Implementation protected void __constructor__(String fileName) {}
  @Implementation protected Enumeration<String> entries() {
    List<String> names = new ArrayList<>();
    for (String p : System.getProperty("java.class.path").split(File.pathSeparator)) {
      File root = new File(p);
      if (root.isDirectory()) collect(root, root, names);
    }
    return Collections.enumeration(names);
  }
  private static void collect(File root, File f, List<String> names) {
    File[] kids = f.listFiles();
    if (kids == null) return;
    for (File k : kids) {
      if (k.isDirectory()) collect(root, k, names);
      else if (k.getName().endsWith(".class")) {
        // Each name is taken relative to its class-path root with ".class" (6 characters) removed,
        // so com/x/Y.class becomes com.x.Y and nested classes keep their $.
        String rel = root.toURI().relativize(k.toURI()).getPath();
        names.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
      }
    }
  }
  @Implementation protected void close() {}
}
