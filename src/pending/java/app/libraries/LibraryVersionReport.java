/*
 * Formats library versions as space-separated "name/version" text. The description is fixed from
 * the set given at construction. describe also appends the current contents of the owner's shared
 * HashSet, which it reads under a lock on that set, so the owner must have been built with a
 * HashSet value.
 */
package app.libraries;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionReport {
    public final String description;
    public final MultiTypeHandler owner;

    /**
     * Uses the set's own iteration order; e.g. entries a/1 and b/2 give "a/1 b/2" with no trailing
     * space, and an empty set gives an empty string.
     */
    public static String join(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.libraryName);
            sb.append('/');
            sb.append(next.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        Set unmodifiableSet;
        Set unmodifiableSet2;
        MultiTypeHandler fIAMVersionInfo = this.owner;
        synchronized (((HashSet) fIAMVersionInfo.value)) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) fIAMVersionInfo.value);
        }
        if (unmodifiableSet.isEmpty()) {
            return this.description;
        }
        String str = this.description;
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(' ');
        MultiTypeHandler handler = this.owner;
        // Copying under the lock lets join iterate the snapshot after the lock is released, so
        // concurrent additions to the owner's set cannot disturb it.
        synchronized (((HashSet) handler.value)) {
            unmodifiableSet2 = Collections.unmodifiableSet(new HashSet((HashSet) handler.value));
        }
        sb.append(join(unmodifiableSet2));
        return sb.toString();
    }

    public LibraryVersionReport(Set<LibraryVersion> set, MultiTypeHandler fIAMVersionInfo) {
        this.description = join(set);
        this.owner = fIAMVersionInfo;
    }
}
