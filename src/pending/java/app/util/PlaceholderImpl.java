/*
 * Implements many small interfaces in one class, where the kind field picks the behaviour of
 * apply_2, construct, j and toString, while the other methods act the same for every kind. Kind is
 * set once in a constructor and is the only instance state. Static helpers build a size-clamped t
 * pool and an h5.a_2 with a time one hour ahead. Another helper deletes text around the cursor, by
 * UTF-16 units or whole code points, widening the cut to cover any X0.t spans it touches.
 */
package app.util;

import I4.k_2;

import I6.o_2;

import Na.p_2;

import P.K_2;

import Q8.n;

import R.g0_2;
import R.l;
import R.m_2;

import S3.A_2;

import Z3.e_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import c2.j_2;

import f2.w;

import j8.t;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.LinkedHashSet;

import javax.crypto.KeyAgreement;

import kb.f_2;
import kb.g_2;

import m2.y_2;

import org.json.JSONObject;
import org.threeten.bp.DateTimeException;

public class PlaceholderImpl implements k_2, o_2, m_2, n, Q8.o_2, D.a_2, b5.c_2, g2.a_2, h5.b_2, k3.b_2, ob.o_2, y_2, j_2, s5.a_2, v8.a_2 {
    /**
     * 6 for the K_2 constructor, otherwise as passed; apply_2 checks 9, construct 3, j 20 and
     * toString 27, and any other value takes each method's default branch.
     */
    public final int kind;

    public PlaceholderImpl(int kind) {
        this.kind = kind;
    }

    public PlaceholderImpl(K_2 owner) {
        this.kind = 6;
    }

    public static t createBufferPool(int size) {
        // Clamps size to 4096..1048576, e.g. 100 becomes 4096, 65536 stays 65536 and 5000000
        // becomes 1048576.
        return new t(Math.min(1048576, Math.max(4096, size)), new gb.j_2(0));
    }

    public static h5.a_2 createBackoffPolicy(e_2 params) {
        p_2 sessionData = new p_2(8);
        M.b_2 featureFlags = new M.b_2(true, false, false);
        // Throws NullPointerException when params is null.
        params.getClass();
        // The first argument is the current time plus 3600000 ms (one hour); 10.0, 1.2 and 60 are
        // fixed.
        return new h5.a_2(System.currentTimeMillis() + 3600000, sessionData, featureFlags, 10.0d, 1.2d, 60);
    }

    // Deletes text around the cursor, counting whole code points when asked and widening the range over emoji spans.
    public static boolean deleteSurroundingCodePoints(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        boolean deleted = false;
        // A null editable or connection, or a negative length, returns false without touching the
        // text.
        if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Works only on a collapsed cursor; no selection or a non-empty one returns false.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int end;
                if (inCodePoints) {
                    int remainingBefore = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    // Moving left, a low surrogate counts only together with the high surrogate
                    // before it. Meeting a high surrogate first, or a low one without its high,
                    // sets selectionStart to -1. Example: "a" plus an emoji pair, cursor 3,
                    // beforeLength 1: index 2 is low, index 1 is high, the count reaches 0, so
                    // start is 1 and the whole pair goes.
                    searchStart:
                    {
                        if (selectionStart >= 0 && textLength >= selectionStart && remainingBefore >= 0) {
                            invalidStart:
                            while (true) {
                                boolean expectHighSurrogate = false;
                                while (true) {
                                    if (remainingBefore == 0) {
                                        break searchStart;
                                    }
                                    // Asking for more code points than exist clamps the start to
                                    // 0, unless the walk stopped between the two halves of a pair.
                                    if (--selectionStart < 0) {
                                        if (expectHighSurrogate) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break searchStart;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    if (expectHighSurrogate) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidStart;
                                        }
                                        remainingBefore--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidStart;
                                    }
                                    expectHighSurrogate = true;
                                }
                            }
                        }
                        selectionStart = -1;
                    }
                    int remainingAfter = Math.max(afterLength, 0);
                    end = editable.length();
                    // Mirrors the left walk: moving right, a high surrogate must be followed by a
                    // low one. end becomes the advanced selectionEnd, the text length if the text
                    // runs out, or -1 on a broken pair. Example: emoji pair then "b", cursor 0,
                    // afterLength 1: end 2.
                    searchEnd:
                    {
                        if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                            invalidEnd:
                            while (true) {
                                boolean expectLowSurrogate = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        end = selectionEnd;
                                        break searchEnd;
                                    }
                                    if (selectionEnd >= end) {
                                        if (expectLowSurrogate) {
                                            break invalidEnd;
                                        }
                                        break searchEnd;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    if (expectLowSurrogate) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidEnd;
                                    }
                                    selectionEnd++;
                                    expectLowSurrogate = true;
                                }
                            }
                        }
                        end = -1;
                    }
                    // A broken pair on either side cancels the whole deletion and returns false.
                    if (selectionStart == -1 || end == -1) {
                        return deleted;
                    }
                } else {
                    // Counts plain chars clamped to the text, e.g. cursor 2, beforeLength 5 gives
                    // start 0; surrogate pairs may be split here.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                X0.t[] spans = editable.getSpans(selectionStart, end, X0.t.class);
                // Text is deleted only when at least one X0.t span lies in the range. The range
                // then grows to cover every such span whole; with no span, nothing is deleted and
                // false is returned.
                if (spans != null && spans.length > 0) {
                    for (X0.t span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        selectionStart = Math.min(spanStart, selectionStart);
                        end = Math.max(spanEnd, end);
                    }
                    // Span bounds are clamped to the text again, and the delete sits in a batch
                    // edit so the connection gets a single update.
                    int max = Math.max(selectionStart, 0);
                    int min = Math.min(end, editable.length());
                    inputConnection.beginBatchEdit();
                    editable.delete(max, min);
                    inputConnection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }

    @Override
    public void a() {
    }

    @Override
    public Object apply_2(Object input) {
        // Kind 9 rejects any array whose length is not 3 with IllegalArgumentException naming the
        // length; every other kind returns input unchanged.
        switch (this.kind) {
            case 9:
                Object[] values = (Object[]) input;
                if (values.length == 3) {
                    Object first = values[0];
                    Object second = values[1];
                    Object third = values[2];
                    throw null;
                }
                throw new IllegalArgumentException("Array of size 3 expected but got " + values.length);
            default:
                return input;
        }
    }

    @Override
    public g0_2 b() {
        return g0_2.b;
    }

    @Override
    public boolean c(Object value) {
        throw null;
    }

    @Override
    public Object construct() {
        // Each call returns a new collection: kind 3 gives an insertion-ordered LinkedHashSet,
        // other kinds an I6.n built with true.
        switch (this.kind) {
            case 3:
                return new LinkedHashSet();
            default:
                return new I6.n(true);
        }
    }

    @Override
    public long d() {
        return -1L;
    }

    @Override
    public long e() {
        return System.currentTimeMillis();
    }

    @Override
    public Bitmap f(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Object g(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider lets the JCA search installed providers in preference order; otherwise
        // only the given one is asked, and a missing algorithm throws NoSuchAlgorithmException.
        return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
    }

    @Override
    public void h(MediaMetadataRetriever mediaMetadataRetriever, Object source) {
        // source must be a ParcelFileDescriptor, otherwise ClassCastException is thrown.
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
    }

    @Override
    public String i() {
        return null;
    }

    @Override
    public Object j(ob.k_2 temporal) {
        // Kind 20 returns a kb.j_2 as it is, or builds one from the accessor's kb.o_2 and g_2,
        // falling back to kb.e_2 through kb.j_2.m. A DateTimeException from the offset lookup or
        // from that fallback is rethrown with the accessor's type in the message.
        switch (this.kind) {
            case 20: {
                kb.j_2 offsetDateTime;
                if (temporal instanceof kb.j_2) {
                    offsetDateTime = (kb.j_2) temporal;
                } else {
                    try {
                        kb.o_2 offset = kb.o_2.s(temporal);
                        try {
                            g_2 dateTime = g_2.p(temporal);
                            offsetDateTime = new kb.j_2(dateTime, offset);
                        } catch (DateTimeException e) {
                            offsetDateTime = kb.j_2.m(kb.e_2.n(temporal), offset);
                        }
                    } catch (DateTimeException e) {
                        throw new DateTimeException("Unable to obtain OffsetDateTime from TemporalAccessor: " + temporal + ", type " + temporal.getClass().getName());
                    }
                }
                return offsetDateTime;
            }
            default: {
                // Other kinds return f_2.x of the EPOCH_DAY value when the accessor supports that
                // field, else null.
                ob.a_2 field = ob.a_2.EPOCH_DAY;
                return temporal.f(field) ? f_2.x(temporal.a(field)) : null;
            }
        }
    }

    @Override
    public R.j_2 k() {
        return R.j_2.UNKNOWN;
    }

    @Override
    public Bitmap l(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void m(Bitmap bitmap) {
        // Recycles the bitmap, so callers must not draw it afterwards.
        bitmap.recycle();
    }

    @Override
    public l n() {
        return l.UNKNOWN;
    }

    @Override
    public h5.a_2 o(e_2 params, JSONObject json) {
        return createBackoffPolicy(params);
    }

    @Override
    public int p(c2.g_2 options) {
        return 1;
    }

    @Override
    public void q(int level) {
    }

    @Override
    public void run() {
    }

    @Override
    public void s(long value, String text) {
    }

    @Override
    public R.k_2 t() {
        return R.k_2.UNKNOWN;
    }

    @Override
    public String toString() {
        // Kind 27 prints "EmptyAction"; other kinds use Object's class@hash form.
        switch (this.kind) {
            case 27:
                return "EmptyAction";
            default:
                return super.toString();
        }
    }

    @Override
    public boolean u(Object data, File file, c2.g_2 options) {
        boolean encoded;
        q2.b_2 drawable = (q2.b_2) ((w) data).get();
        try {
            // A read-only view is written, so the shared buffer's position and limit stay
            // untouched.
            z2.b_2.b(((q2.f_2) drawable.K.b).a.d.asReadOnlyBuffer(), file);
            encoded = true;
        } catch (IOException e) {
            // 5 is Log.WARN, so the failure is logged only when that tag allows warnings; either
            // way the method returns false.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            encoded = false;
        }
        return encoded;
    }

    @Override
    public void v() {
    }

    /**
     * Reads a number from k and one from m, passing true to m only when k gave 0. It sets c to 0
     * when both are 0, -1 when k's value is at least m's, else 1. Example: 3 and 5 give 1, 5 and 5
     * give -1, 0 and 4 give 1.
     */
    @Override
    public A_2 w(Context context, String moduleId, k3.a_2 versions) {
        A_2 result = new A_2();
        int localVersion = result.a = versions.k(context, moduleId);
        int selection = 1;
        int comparedLocal = 0;
        int remoteVersion;
        if (localVersion != 0) {
            remoteVersion = versions.m(context, moduleId, false);
            result.b = remoteVersion;
        } else {
            remoteVersion = versions.m(context, moduleId, true);
            result.b = remoteVersion;
        }
        int local = result.a;
        if (local == 0) {
            if (remoteVersion == 0) {
                selection = 0;
                result.c = selection;
                return result;
            }
        } else {
            comparedLocal = local;
        }
        if (comparedLocal >= remoteVersion) {
            selection = -1;
        }
        result.c = selection;
        return result;
    }
}
