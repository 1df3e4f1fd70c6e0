/*
 * Tests two tag rules: merging keeps, for each tag name, the entry with the later touch time and
 * also keeps tags found in only one list; and latestTouchedTagOf returns the latest touched name
 * among those passed in.
 */
package com.jalviza.arrow.data;

import static org.junit.Assert.assertEquals;

import com.jalviza.arrow.data.model.OmaPostiTag;
import com.jalviza.arrow.data.model.OmaPostiTagKt;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.threeten.bp.LocalDateTime;

public class DataModelRulesTest {
    /**
     * A fixed base time keeps the ordering in the assertions deterministic.
     */
    private final LocalDateTime noon = LocalDateTime.of(2024, 5, 1, 12, 0);

    /** The newer touch of each tag wins the merge; the latest touched of the named tags is found. */
    @Test
    public void tagMergeKeepsNewerTouchAndFindsLatest() {
        List<OmaPostiTag> local = Arrays.asList(new OmaPostiTag("a", noon.plusHours(1)), new OmaPostiTag("b", noon));
        List<OmaPostiTag> server = Arrays.asList(new OmaPostiTag("a", noon), new OmaPostiTag("b", noon.plusHours(2)),
                new OmaPostiTag("c", noon));
        List<OmaPostiTag> merged = OmaPostiTagKt.mergeWithLatestChanges(local, server);
        // Here a is local 13:00 against server 12:00, so local wins; b is server 14:00 against
        // local 12:00, so server wins; c exists only on the server. The result keeps the order a,
        // b, c.
        assertEquals(Arrays.asList(local.get(0), server.get(1), server.get(2)), merged);
        // b at 14:00 is the latest touched of all three.
        assertEquals("b", OmaPostiTagKt.latestTouchedTagOf(merged, "a", "b", "c"));
        // When b is left out, a at 13:00 beats c at 12:00.
        assertEquals("a", OmaPostiTagKt.latestTouchedTagOf(merged, "a", "c"));
    }
}
