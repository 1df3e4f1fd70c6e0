/*
 * Bundles many unrelated single-method behaviours in one type, and the kind field set by each
 * constructor picks between them where it matters, though in the shown code only j reads it. The
 * full constructor and fromStyle build a calendar item style from a styled attribute resource:
 * insets, three colour lists, a stroke width and a shape model. The other methods make empty
 * collections, look up a MessageDigest, point a MediaMetadataRetriever at an asset, collapse
 * repeated stack-trace runs, rewrap registrar components, and resize a card background's corner
 * radius and padding.
 */
package calendar;

import I4.k_2;

import I6.o_2;

import Q8.f_2;
import Q8.n;

import U4.g_2;

import a7.c_2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;

import com.google.firebase.components.ComponentRegistrar;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import k3.b_2;

import m2.y_2;

import ob.p_2;

import r9.A_2;

import t4.j_2;

public final class CalendarItemStyle implements A2.a_2, g_2, k_2, o_2, n, f_2, w3.f_2, i5.a_2, k3.b_2, ob.o_2, y_2, v8.f_2 {
     // Selects which behaviour this instance provides.
     public final int kind;
    public ColorStateList backgroundColor, textColor, rippleColor;
    public int strokeWidth;
    public Z3.k_2 itemShape;
    public Rect insets;
    public CalendarItemStyle ( int index ) {
        kind = index;}
    /**
     * Sets kind to 15 and passes each inset side to j_2.e before storing the given objects in the
     * fields unchanged.
     */
    public CalendarItemStyle(ColorStateList backgroundColor, ColorStateList textColor, ColorStateList rippleColor, int strokeWidth, Z3.k_2 itemShapeModel, Rect itemInsets) {
        kind = 15;
        j_2.e(itemInsets.left);
        j_2.e(itemInsets.top);
        j_2.e(itemInsets.right);
        j_2.e(itemInsets.bottom);
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.rippleColor = rippleColor;
        this.strokeWidth = strokeWidth;
        this.itemShape = itemShapeModel;
        this.insets = itemInsets;
    }
    public CalendarItemStyle (int [] index, ValueAnimator animator) {
        kind = 9;
    }

    public static CalendarItemStyle fromStyle(Context context, int itemStyle) {
        // A style resource id of 0 is rejected before any attribute is read.
        j_2.b("Cannot create a CalendarItemStyle with a styleResId of 0", itemStyle != 0);
        TypedArray typedArray = context.obtainStyledAttributes(itemStyle, B3.a_2.r);
        // Attribute indices do not follow Rect order: left is 0, right 1, top 2 and bottom 3, so
        // the Rect below reorders them; a missing inset reads as 0.
        int insetLeft = typedArray.getDimensionPixelOffset(0, 0);
        int insetTop = typedArray.getDimensionPixelOffset(2, 0);
        int insetRight = typedArray.getDimensionPixelOffset(1, 0);
        int insetBottom = typedArray.getDimensionPixelOffset(3, 0);
        Rect itemInsets = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        ColorStateList backgroundColor = c_2.U(context, typedArray, 4);
        ColorStateList textColor = c_2.U(context, typedArray, 9);
        ColorStateList rippleColor = c_2.U(context, typedArray, 7);
        int strokeWidth = typedArray.getDimensionPixelSize(8, 0);
        // The shape comes from the resource ids at indices 5 and 6, each 0 when absent.
        Z3.k_2 itemShapeModel = Z3.k_2.a(context, typedArray.getResourceId(5, 0), typedArray.getResourceId(6, 0), new Z3.a_2(0)).c();
        // Recycling must follow the last read, because a recycled TypedArray can no longer be
        // read.
        typedArray.recycle();
        return new CalendarItemStyle(backgroundColor, textColor, rippleColor, strokeWidth, itemShapeModel, itemInsets);
    }

    @Override
    public w3.n J(Object o) {
        return A_2.r(true);
    }

    @Override
    public void a(Object o) {
        // The argument must be a Throwable; a null one is replaced by a NullPointerException as
        // the cause before being wrapped and handed to ib.b_2.s.
        Throwable e = (Throwable) o;
        ib.b_2.s(new OnErrorNotImplementedException("The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | "
                + e, e == null ? new NullPointerException() : e));
    }

    @Override
    public Object apply_2(Object o) {
        Object[] a = (Object[]) o;

        // Only an array of exactly 7 elements gets past this check.
        if (a.length != 7) {
            throw new IllegalArgumentException("Array of size 7 expected but got " + a.length);
        }

        throw null;
    }

    @Override
    public boolean c(Object o) {

        return true;
    }

    @Override
    public Object construct() {
        // Each call returns a new, empty map.
        return new ConcurrentHashMap<Object, Object>();
    }

    @Override
    public List d(ComponentRegistrar input) {
        ArrayList<U4.b_2> arrayList = new ArrayList();
        // Keeps the components in their original order; those whose a field is null are added
        // unchanged.
        for ( U4.b_2 c : (List<U4.b_2>) input.getComponents()) {
            final String s = (String)c.a;
            if ( s != null){
            final U4.b_2 dependency = c;
            D7.a_2 a = new D7.a_2(1, s, dependency);
            final int e = c.e;

            final Set g = c.g;
                // Rebuilds the component with the same b, c, d, e and g values, replacing only the
                // sixth argument with a D7.a_2 that wraps the name and the original component.
                c  = new U4.b_2(s,
                        c.b,
                        c.c,
                        c.d,
                        e,
                        a,
                        g);}
            arrayList.add(c);
        }
        return arrayList;
    }

    // Collapses repeated runs of frames; a run is copied again only while it has repeated fewer than 10 times.
    @Override
    public StackTraceElement[] e(StackTraceElement[] originalTrace) {
        // Maps each frame to the index where it last appeared, so a repeat at i suggests a run of
        // length i minus that index.
        final Map<StackTraceElement, Integer> lastSeenIndices = new HashMap<>();
        final StackTraceElement[] trimmedTrace = new StackTraceElement[originalTrace.length];
        int outputIndex = 0, repetitionCount = 1;
        for (int i = 0; i < originalTrace.length; i++) {
            final StackTraceElement element = originalTrace[i];
            final Integer seenIndex = lastSeenIndices.get(element);
            if (seenIndex != null) {
                final int backPointer = seenIndex;
                final int repetitionLength = i - backPointer;
                // The run is compared only if a second copy of the same length fits before the end
                // of the trace.
                if (i + repetitionLength <= originalTrace.length) {
                    boolean sameFragment = true;
                    for (int fragmentOffset = 0; fragmentOffset < repetitionLength; fragmentOffset++) {
                        if (!originalTrace[backPointer + fragmentOffset].equals(originalTrace[i + fragmentOffset])) {
                            sameFragment = false;
                            break;
                        }
                    }
                    if (sameFragment) {
                        final int lengthToCopy = i - lastSeenIndices.get(element);
                        // Example: a two-frame run repeated 15 times in a row keeps its first copy
                        // plus 9 more, 20 of 30 frames, and the last 5 copies are dropped.
                        if (repetitionCount < 10) {
                            System.arraycopy(originalTrace, i, trimmedTrace, outputIndex, lengthToCopy);
                            outputIndex += lengthToCopy;
                            repetitionCount += 1;
                        }
                        lastSeenIndices.put(element, i);
                        // Jumps past the matched run, minus one for the loop increment, whether or
                        // not it was copied.
                        i += lengthToCopy - 1;
                        continue;
                    }
                }
            }
            trimmedTrace[outputIndex++] = originalTrace[i];
            // Any frame that does not start a matching run ends the current repetition, so the
            // next run starts counting from 1.
            repetitionCount = 1;
            lastSeenIndices.put(element, i);
        }
        final StackTraceElement[] finalTrace = new StackTraceElement[outputIndex];
        System.arraycopy(trimmedTrace, 0, finalTrace, 0, outputIndex);
        // When nothing was removed, the original array itself is returned rather than the copy.
        return (outputIndex < originalTrace.length) ? (finalTrace) : (originalTrace);
    }

    @Override
    public Object f() {

        return new ArrayList<Object>();
    }

    @Override
    public Object g(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        MessageDigest digest = null;
        // A null provider means the default provider lookup; an unknown algorithm throws
        // NoSuchAlgorithmException to the caller.
        if (provider == null) {
            digest = MessageDigest.getInstance(algorithm);
        } else {
            digest = MessageDigest.getInstance(algorithm, provider);
        }
        return digest;
    }

    @Override
    public void h(MediaMetadataRetriever retriever, Object data) {
     final AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor)data;
     // The data must be an AssetFileDescriptor, and only the region given by its start offset and
     // length is read.
     retriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }
    public void updateRadius(b6.b_2 s, float r ) {
        final h0.b_2 bg = (h0.b_2) (Drawable) s.L;
        final h0.a_2 dashboardCardView = (h0.a_2) s.M;
        final boolean compatPadding = dashboardCardView.getUseCompatPadding();
        final boolean preventCornerOverlap = dashboardCardView.getPreventCornerOverlap();
        // The background is updated and invalidated only when the radius or either card flag has
        // changed.
        if (r != bg.e
                || bg.f != compatPadding
                || bg.g != preventCornerOverlap) {
            bg.e = r;
            bg.f = compatPadding;
            bg.g = preventCornerOverlap;
            bg.b(null);
            bg.invalidateSelf();
        }
        // Without compat padding the padding is zeroed; with it, padding is derived from the
        // radius just stored and the drawable's a value.
        if (!dashboardCardView.getUseCompatPadding()) {
            s.O(0, 0, 0, 0);
        } else {
            var drawable = ((h0.b_2) (Drawable)s.L);
            var radius = drawable.e;
            var maxShadowSize = drawable.a;
            float a = h0.c_2.a(radius, maxShadowSize, dashboardCardView.getPreventCornerOverlap());
            float b = h0.c_2.b(radius, maxShadowSize, dashboardCardView.getPreventCornerOverlap());
            // The first value goes to the first and third arguments and the second to the second
            // and fourth, each rounded up, so 3.2 becomes 4.
            s.O((int) Math.ceil(a), (int) Math.ceil(b), (int) Math.ceil(a), (int) Math.ceil(b));
        }
    }

    @Override
    public Object j(ob.k_2 input) {
        // Kind 20 delegates to kb.f_2.q; every other kind calls input.d with this instance and
        // casts the result to p_2.
        switch(kind){
            case 20:return kb.f_2.q(input);
            default:return (p_2)input.d(this);
        }
    }

    @Override
    public S3.A_2 w(Context context, String s, k3.a_2 source) {
        S3.A_2 s2 = new S3.A_2();
        // A non-zero result from source.m is kept in b with c set to 1; otherwise source.k is
        // tried, and a non-zero result goes in a with c set to -1.
        s2.b = source.m(context, s, true);
        if (s2.b != 0) {
            s2.c = 1;
        } else {
            s2.a = source.k(context, s);
            if (s2.a != 0) {
                s2.c = -1;
            }
        }
        // If both lookups return 0, c keeps whatever value the new S3.A_2 gave it.
        return s2;
    }
}
