/*
 * Weak reference that stores its referent's hash code, or 0 for null, in a final field that stays
 * readable after the reference is cleared.
 */
package references;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class HashedWeakReference extends WeakReference {

    public final int hash;

    public HashedWeakReference(Object obj, ReferenceQueue queue) {
        super(obj, queue);
        hash = obj != null ? obj.hashCode() : 0;
    }

}
