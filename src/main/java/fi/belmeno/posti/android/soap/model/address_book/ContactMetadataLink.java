/*
 * Common view over linked and not-linked metadata: link state, invitation flag, maintenance type
 * and latest update.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import fi.belmeno.posti.android.soap.model.address_book.ContactMetadata.MaintenanceType;

public interface ContactMetadataLink
{
    public boolean isLinked();

    public boolean isInvitationSent();

    public MaintenanceType getMaintenanceType();

    public String getLatestMaintenanceUpdate();
}
