/*
 * Lists the fully qualified names of the classes lying directly in a package. It asks the class
 * loader for every location of the package's path, then reads directory listings for file URLs and
 * entry names for jar URLs. Subpackages are left out in both cases, and the set drops duplicates
 * across locations.
 */
package host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** ARouter's route scan reads the APK's dex files; under Robolectric it lists the classes on the class path instead. */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(path);
        for (URL url : Collections.list(urls)) {
            if ("file".equals(url.getProtocol())) {
                // URL paths keep escapes such as %20, so the path is decoded before use; listFiles
                // gives null when it is not a readable directory.
                File[] files = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8.name())).listFiles();
                if (files == null) continue;
                for (File f : files) {
                    if (f.getName().endsWith(".class")) names.add(packageName + "." + f.getName().substring(0, f.getName().length() - 6));
                }
            } else if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (JarEntry e : Collections.list(jar.entries())) {
                        String n = e.getName();
                        // The check for a further slash after the package prefix drops
                        // subpackages, e.g. for package a.b the entry a/b/C.class is kept but
                        // a/b/c/D.class is not.
                        if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0) {
                            names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return names;
    }
}
