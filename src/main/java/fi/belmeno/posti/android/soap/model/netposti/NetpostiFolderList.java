/*
 * Holds folders in a fixed display order, worked out once when the list is built. The order is
 * default folders first, then modifiable ones, then by name ignoring case.
 */
package fi.belmeno.posti.android.soap.model.netposti;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Folders
 *
 */
public class NetpostiFolderList implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<NetpostiFolder> folders = new ArrayList<NetpostiFolder>();

    public NetpostiFolderList(){
    }

    public NetpostiFolderList(Collection<NetpostiFolder> lista) {
        this.folders = new ArrayList<NetpostiFolder>(lista);

        // The sort is done on the copy in the constructor, so the list given in is left in its
        // order; the no-argument constructor gives an empty list.
        Collections.sort(this.folders, new Comparator<NetpostiFolder>() {
            @Override
            public int compare(NetpostiFolder object1, NetpostiFolder object2) {
                // Example: a default "Inbox", a modifiable "archive" and a non-modifiable "Bin"
                // sort as Inbox, archive, Bin, because default beats modifiable and modifiable
                // beats the rest.
                if (object1.defaultFolder && !object2.defaultFolder)
                    return -1;
                if (!object1.defaultFolder && object2.defaultFolder)
                    return 1;
                if (object1.modifiable && !object2.modifiable)
                    return -1;
                if (!object1.modifiable && object2.modifiable)
                    return 1;
                // Reached only when both flags are equal; a null name throws here.
                return object1.name.compareToIgnoreCase(object2.name);
            }
        });
    }

    public ArrayList<NetpostiFolder> getFolders() {
        return folders;
    }
}
