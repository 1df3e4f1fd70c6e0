/*
 * Creates two shared static instances when the class loads: a SelectableAction built with 2 and a
 * SelectableTask built with 3.
 */
package image.util;

import actions.SelectableAction;

import tasks.SelectableTask;

public abstract class BufferPools {
    public static final SelectableAction primaryPool = new SelectableAction(2);
    public static final SelectableTask secondaryPool = new SelectableTask(3);
}
