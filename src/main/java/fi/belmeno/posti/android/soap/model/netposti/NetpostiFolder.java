/*
 * XML model of one folder, read from attributes. The id and name are required, while the three
 * flags are optional and stay false when absent.
 */
package fi.belmeno.posti.android.soap.model.netposti;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class NetpostiFolder implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(name = "folderId")
    public Long id;

    @Attribute(name = "defaultFolder", required = false)
    public boolean defaultFolder;

    @Attribute(name = "modifiable", required = false)
    public boolean modifiable;

    @Attribute(name = "fixed", required = false)
    public boolean fixed;

    @Attribute(name = "folderName")
    public String name;

    @Override
    public String toString() {
        // Lists every field, including the three flags, as a readable string.
        return "NetpostiFolder [id=" + id + ", defaultFolder=" + defaultFolder + ", modifiable=" + modifiable + ", fixed=" + fixed + ", name=" + name + "]";
    }
}
