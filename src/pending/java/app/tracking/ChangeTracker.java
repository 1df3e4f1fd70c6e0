package app.tracking;

import app.emergency.ChangeRecord;

import java.util.HashMap;
import java.util.Set;

import app.assertions.Preconditions;

import app.nodes.Key;
import app.nodes.Node;

/**
 * Tracks changes to some data, and provides access to the most recent change.
 */
public final class ChangeTracker {

  public final HashMap changes;


  public ChangeTracker() {
    changes = new HashMap();
  }

  /**
   * Every delegate is stored under the same TrackingKey.class key, so when the set holds several
   * wrappers only the last one iterated stays in the map.
   */
  public ChangeTracker(Set<ChangeWrapper> wrappers) {
    changes = new HashMap();

    for (ChangeWrapper wrapper : wrappers) {
      changes.put(TrackingKey.class, wrapper.delegate);
    }
  }


  /**
   * Records the given {@code change}, updating the recorded change if needed.
   * <p>
   * Only child changes (deleted, added or changed) are supported.
   * <p>
   * If a previous change has already been tracked, that change is updated to reflect the current
   * change.
   * 
   * @param change {@link ChangeRecord}
   */
  public void recordChange(ChangeRecord change) {
    // Kinds: 1 = child deleted, 2 = child added, 4 = child changed.
    // Only child record/change events are supported.
    Preconditions.checkArgument("Only child changes supported for tracking",
        change.kind == 1
            || change.kind == 4
            || change.kind == 2);

    // The root key cannot be tracked; only keys below it are recorded.
    Preconditions.checkState(!change.key.equals(Key.ROOT));

    // The first change seen for a key is stored unchanged; later changes for that key are merged
    // into it.
    if (!changes.containsKey(change.key)) {
      changes.put(change.key, change);
    }
    else {
      // A delete followed by a delete, or an add after an add or a change, reaches the final else
      // and throws.
      ChangeRecord current = (ChangeRecord) changes.get(change.key);
      int changeKind = change.kind;
      int currentKind = current.kind;

      Node changeNode = change.node;
      // The old node of the stored change is kept so that merged records still hold the value from
      // before the first change.
      Node currentOldNode = current.oldNode;

      if (changeKind == 1
          && currentKind == 2) {
        // If previous value got added and then deleted, it had no effect
        changes.remove(change.key);
      }
      else if (changeKind == 2
          && currentKind == 1) {
        // A delete followed by an add becomes a change
        changes.put(change.key,
                    new ChangeRecord(4, changeNode, change.key, current.node));
      }
      else if (changeKind == 1
          && currentKind == 4) {
        // We keep a deleted event in order to preserve the old value
        changes.put(change.key,
                    new ChangeRecord(1, currentOldNode, change.key,
                        null));
      }
      else if (changeKind == 4
          && currentKind == 2) {
        // An add followed by a change is just an add with the updated value
        changes.put(change.key,
                    new ChangeRecord(2, changeNode, change.key, null));
      }
      else if (changeKind == 4
          && currentKind == 4) {
        // This preserves the goal of showing the changes that occurred between the old value and
        // the newest value.
        changes.put(change.key, new ChangeRecord(4, changeNode,
                                                 change.key, currentOldNode));
      }
      else {
        throw new IllegalStateException("Illegal combination of changes: " + change
            + " occurred after " + current);
      }
    }
  }

}
