/*
 * Metadata for a linked contact: it always reports linked and invitation sent, and it turns its
 * raw maintenance type string into a MaintenanceType.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import fi.belmeno.posti.android.soap.model.address_book.ContactMetadata.MaintenanceType;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ContactMetadataLinked implements ContactMetadataLink, Serializable
{
    private static final long serialVersionUID = 1L;

    @Element(name = "latestMaintenanceUpdate", required = false)
    public String latestMaintenanceUpdate;

    /**
     * Kept as raw text from the XML; getMaintenanceType interprets it.
     */
    @Element(name = "maintenanceType", required = false)
    public String maintenanceType;

    public ContactMetadataLinked()
    {
    }

    @Override
    public boolean isLinked()
    {
        return true;
    }

    @Override
    public boolean isInvitationSent()
    {
        // Fixed to true, because no invitation value is read for linked contacts.
        return true;
    }

    @Override
    public String getLatestMaintenanceUpdate()
    {
        return latestMaintenanceUpdate;
    }

    @Override
    public MaintenanceType getMaintenanceType()
    {
        // Matching ignores case, so "name_only" gives Name_only; null or any other value, such as
        // "partial", falls to None.
        if ("FULL".equalsIgnoreCase(maintenanceType))
            return MaintenanceType.Full;
        else if ("NAME_ONLY".equalsIgnoreCase(maintenanceType))
            return MaintenanceType.Name_only;
        else
            return MaintenanceType.None;
    }

    @Override
    public String toString()
    {
        return "Linked [maintenanceType=" + maintenanceType + ", latestMaintenanceUpdate=" + latestMaintenanceUpdate
                + "]";
    }
}
