/*
 * Groups up to three Class objects into one value key, with equality and hash code defined over
 * all three.
 */
package image.util;

public final class MultiClassKey {
    public Class firstClass;
    public Class secondClass;
    public Class thirdClass;

    public MultiClassKey(Class first, Class second, Class third) {
        this.firstClass = first;
        this.secondClass = second;
        this.thirdClass = third;
    }

    /**
     * Leaves all three fields null. firstClass and secondClass must be assigned before equals or
     * hashCode, which dereference them directly.
     */
    public MultiClassKey() {
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MultiClassKey multiClassKey = (MultiClassKey) o;
        if (!this.firstClass.equals(multiClassKey.firstClass)) {
            return false;
        }
        if (this.secondClass.equals(multiClassKey.secondClass)) {
            // Only thirdClass may be null on both sides; objectsEqual treats two nulls as equal.
            return ImageUtils.objectsEqual(this.thirdClass, multiClassKey.thirdClass);
        }
        return false;
    }

    public final int hashCode() {
        // Applies the 31-multiplier chain over first, second, then third, with a null third adding
        // 0.
        int iHashCode = ((this.firstClass.hashCode() * 31) + this.secondClass.hashCode()) * 31;
        Class cls = this.thirdClass;
        return iHashCode + (cls != null ? cls.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MultiClassKey{first=");
        sb.append(this.firstClass);
        sb.append(", second=");
        sb.append(this.secondClass);
        sb.append('}');
        return sb.toString();
    }
}
