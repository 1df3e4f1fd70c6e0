/*
 * Mutable data model for one animation: frame range and rate, bounds, layers, precomps, image
 * assets, fonts, characters and markers, all held in public fields. It gathers warnings as a set
 * of distinct messages, tracks performance through its own CompositionPerformance, and computes a
 * duration and a case-insensitive lookup by name.
 */
package lottie;

import android.graphics.Rect;

import collections.LongSparseTable;
import collections.SparseTable;
import lottielayer.LayerModel;
import lottiemodel.NamedMarker;
import lottieutils.LottieLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LottieComposition {
    public Map characters;
    public Map fonts;
    public float frameRate;
    public Map images;
    public LongSparseTable imageAssets;
    public List layers;
    public SparseTable markers;
    public List precomps;
    public final CompositionPerformance performanceTracker = new CompositionPerformance();
    public final HashSet warnings = new HashSet<>();
    public Rect bounds;
    public float endFrame;
    public int flags = 0;
    public boolean dirty;
    public float startFrame;

    /**
     * Each warning is logged every time, but the HashSet keeps only one copy of repeated text.
     */
    public final void addWarning(String string) {
        LottieLog.warning(string);
        this.warnings.add(string);
    }

    /**
     * Milliseconds are computed as frame span divided by frame rate, times 1000, and truncated
     * through long; frames 0 to 90 at 30 fps give 3000. A zero frame rate yields infinity or NaN,
     * which the long cast turns into Long.MAX_VALUE or 0.
     */
    public final float getDuration() {
        return (long)((this.endFrame - this.startFrame) / this.frameRate * 1000.0f);
    }

    /**
     * Searches the layers list, casting each entry to NamedMarker and comparing names
     * case-insensitively; it returns the first match or null when none matches.
     */
    public final NamedMarker getLayer(String string) {
        this.layers.size();
        int n2 = 0;
        while (n2 < this.layers.size()) {
            NamedMarker marker = (NamedMarker)this.layers.get(n2);
            String string2 = marker.name;
            // names may carry a trailing carriage return
            if (!(string2.equalsIgnoreCase(string) || string2.endsWith("\r") && string2.substring(0, string2.length() - 1).equalsIgnoreCase(string))) {
                ++n2;
                continue;
            }
            return marker;
        }
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("LottieComposition:\n");
        // Only the precomps are described, each indented by a tab; the top-level layers list is
        // not included.
        Iterator<LayerModel> iterator = ((List<LayerModel>) this.precomps).iterator();
        while (iterator.hasNext()) {
            LayerModel layer = iterator.next();
            stringBuilder.append(layer.describe("\t"));
        }
        return stringBuilder.toString();
    }
}
