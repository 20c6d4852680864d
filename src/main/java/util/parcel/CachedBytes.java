/*
 * Byte source that computes its bytes lazily through a subclass hook and holds them only weakly,
 * so getBytes recomputes them after the collector clears them. The lock makes concurrent callers
 * share one computation.
 */
package util.parcel;

import java.lang.ref.WeakReference;

abstract class CachedBytes extends ByteSource {
    /**
     * Shared empty reference whose get returns null, so the first call computes.
     */
    private static final WeakReference EMPTY_REF = new WeakReference(null);
    // Held weakly so the computed bytes can be dropped and recomputed on demand.
    private WeakReference cachedRef = EMPTY_REF;

    CachedBytes(byte[] bArr) {
        super(bArr);
    }

    protected abstract byte[] computeBytes();

    @Override
    final byte[] getBytes() {
        byte[] bArr;
        synchronized (this) {
            bArr = (byte[]) this.cachedRef.get();
            if (bArr == null) {
                bArr = computeBytes();
                this.cachedRef = new WeakReference(bArr);
            }
        }
        // Returning the strong local keeps the bytes alive while the caller uses them.
        return bArr;
    }
}
