/*
 * Holds an immutable library name and version pair that compares, hashes and prints by both
 * strings, so equal pairs collapse into one entry in hash-based sets.
 */
package app.libraries;


public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) o;
            if (!this.libraryName.equals(libraryVersion.libraryName) || !this.version.equals(libraryVersion.version)) {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes the name hash with 1000003 before XOR-ing in the version hash, so swapping the two
        // strings usually gives a different hash; equal objects always hash equally.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder s = new StringBuilder("LibraryVersion{libraryName=");
        s.append(this.libraryName);
        s.append(", version=");
        return s.append(this.version).append("}").toString();
    }

    public LibraryVersion(String str, String str2) {
        // The name is checked before the version, so when both are null the exception reports
        // "Null libraryName".
        if (str != null) {
            this.libraryName = str;
            if (str2 != null) {
                this.version = str2;
                return;
            }
            throw new NullPointerException("Null version");
        }
        throw new NullPointerException("Null libraryName");
    }
}
