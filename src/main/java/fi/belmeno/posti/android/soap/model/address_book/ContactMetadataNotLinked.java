/*
 * Metadata for a contact that is not linked: only the invitation flag comes from the XML, while
 * the maintenance type is fixed to None and the latest update to null.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import fi.belmeno.posti.android.soap.model.address_book.ContactMetadata.MaintenanceType;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ContactMetadataNotLinked implements ContactMetadataLink, Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A primitive, so a missing element leaves it false.
     */
    @Element(name = "invitationSent", required = false)
    public boolean invitationSent;

    public ContactMetadataNotLinked()
    {
    }

    @Override
    public boolean isLinked()
    {
        // Contact.setInvitationSent writes the invitation flag after installing a new instance of
        // this class.
        return false;
    }

    @Override
    public boolean isInvitationSent()
    {
        return invitationSent;
    }

    @Override
    public MaintenanceType getMaintenanceType()
    {
        return MaintenanceType.None;
    }

    @Override
    public String getLatestMaintenanceUpdate()
    {
        return null;
    }

    @Override
    public String toString()
    {
        return "NotLinked [invitationSent=" + invitationSent + "]";
    }
}
