/*
 * Replacing the class's static initializer with an empty body means no native library is ever
 * loaded when objectbox-java first touches NativeLibraryLoader.
 */
package host.objectbox;

import io.objectbox.internal.NativeLibraryLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for ObjectBox's native core under the Robolectric host: objectbox-java loads its native library
 * (objectbox-jni, served for Linux x86_64 only) in this class's static initializer; the in-memory
 * core of this package needs none, so nothing is loaded.
 */
@Implements(value = NativeLibraryLoader.class, isInAndroidSdk = false)
public class ShadowNativeLibraryLoader {

    @Implementation
    protected static void __staticInitializer__() {
        // no native library: ObjectBoxCore does its work
    }
}
