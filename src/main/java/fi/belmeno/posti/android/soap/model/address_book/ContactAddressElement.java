/*
 * Base for the address bodies; toString returns the subclass's formatted address.
 */
package fi.belmeno.posti.android.soap.model.address_book;

public abstract class ContactAddressElement
{
    public abstract String getFormattedAddress();

    @Override
    public String toString()
    {
        return getFormattedAddress();
    }
}
