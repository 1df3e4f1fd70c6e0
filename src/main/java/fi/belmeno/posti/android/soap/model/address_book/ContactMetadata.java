/*
 * Carries a contact's link state, which the XML union fills with either a linked or a not-linked
 * record depending on the element name. The nested MaintenanceType enum is what
 * ContactMetadataLink implementations report.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Root;

@Root
public class ContactMetadata implements Serializable
{
    private static final long serialVersionUID = 1L;

    @ElementUnion({ @Element(name = "linked", type = ContactMetadataLinked.class),
            @Element(name = "notLinked", type = ContactMetadataNotLinked.class) })
    public ContactMetadataLink link;

    public enum MaintenanceType
    {
        Full, Name_only, None
    };

    @Override
    public String toString()
    {
        return "ContactMetadata [link=" + link + "]";
    }
}
