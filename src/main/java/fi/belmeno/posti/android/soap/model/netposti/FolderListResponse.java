/*
 * XML model for a folder-list reply; "FolderList" may be absent, and the list starts empty.
 */
package fi.belmeno.posti.android.soap.model.netposti;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FolderListResponse {
    @ElementList(name = "FolderList", entry = "Folder", required = false)
    public ArrayList<NetpostiFolder> folders = new ArrayList<NetpostiFolder>();
}
