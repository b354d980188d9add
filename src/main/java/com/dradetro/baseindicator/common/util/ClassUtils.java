package com.dradetro.baseindicator.common.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Lists the classes of a package from the application's class path, so that StockIndicator can
 * load every indicator factory in it.
 */
public class ClassUtils {

    /**
     * Returns the fully qualified names of the top-level classes directly in packageName, found in
     * the class loader's directories and jars; an unreadable location is skipped. Where the loader
     * shows none (on a device the classes sit in the APK's dex files), ARouter's dex scan lists them.
     */
    public static Set<String> getFileNameByPackageName(Context context, String packageName) {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        ClassLoader loader = context != null ? context.getClassLoader() : ClassUtils.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(URLDecoder.decode(url.getFile(), "UTF-8")).listFiles();
                    if (files == null) {
                        continue;
                    }
                    for (File file : files) {
                        String name = file.getName();
                        if (name.endsWith(".class") && !name.contains("$")) {
                            classNames.add(packageName + "." + name.substring(0, name.length() - 6));
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(path + "/") && name.endsWith(".class") && !name.contains("$")
                                && name.indexOf('/', path.length() + 1) < 0) {
                            classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (classNames.isEmpty() && context != null) {
            try {
                for (String name : com.alibaba.android.arouter.utils.ClassUtils.getFileNameByPackageName(context, packageName)) {
                    if (name.lastIndexOf('.') == packageName.length() && !name.contains("$")) {
                        classNames.add(name);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return classNames;
    }
}
