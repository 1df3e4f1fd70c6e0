/*
 * Models one address-book contact as mapped by Simple XML, with an id attribute and optional child
 * elements written in the listed order, and derives display text from its parts. The name, address
 * and date helpers delegate to StringUtils.join, ContactAddress and ContactDate, while
 * setInvitationSent edits the metadata link.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import fi.belmeno.posti.android.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root
@Default(required = false)
@Order(elements = { "otsId", "firstNames", "lastName", "address", "phone", "email", "nameDay", "birthDay",
        "metadata" })
public class Contact implements Serializable
{
    private static final long serialVersionUID = 1L;

    // The id travels as an XML attribute rather than an element, and it is the key that
    // ContactList.getContactById searches by.
    @Attribute(name = "id")
    public long id;

    public String otsId;
    public String firstNames;
    public String lastName;
    public ContactAddress address;
    public String phone;
    public String email;
    public ContactDate nameDay;
    public ContactDate birthDay;

    public ContactMetadata metadata;

    public Contact()
    {
    }

    public boolean hasEmailAddress()
    {
        return !StringUtils.isNullOrEmpty(email);
    }

    // Creates metadata when absent, then always replaces the link with a fresh not-linked record,
    // so a previously linked contact becomes not linked after this call.
    public void setInvitationSent(boolean invitationSent)
    {
        if (metadata == null)
            metadata = new ContactMetadata();
        metadata.link = new ContactMetadataNotLinked();
        ((ContactMetadataNotLinked) metadata.link).invitationSent = invitationSent;
    }

    public String getFormattedAddress()
    {
        return address == null ? null : address.getFormattedAddressWithCountryName();
    }

    public String getFormattedBirthday()
    {
        return birthDay == null ? null : birthDay.toString();
    }

    public String getFormattedNameday()
    {
        return nameDay == null ? null : nameDay.toString();
    }

    @Override
    public String toString()
    {
        return "Contact [id=" + id + ", otsId=" + otsId + ", firstNames=" + firstNames + ", lastName=" + lastName
                + ", address=" + address + ", phone=" + phone + ", email=" + email + ", nameDay=" + nameDay
                + ", birthDay=" + birthDay + ", metadata=" + metadata + "]";
    }

    public String getNameText()
    {
        return StringUtils.join(Arrays.asList(firstNames, lastName), " ");
    }

    // Last name first is the form that ContactList sorts on.
    public String getNameTextWithLastNameFirst()
    {
        return StringUtils.join(Arrays.asList(lastName, firstNames), " ");
    }

    public String getNameAndAddress()
    {
        // For example, firstNames "Anna", lastName "Virtanen" and an address give the name text
        // and the address with its country name, separated by ", ".
        return StringUtils.join(Arrays.asList(getNameText(), address == null ? null : address
                .getFormattedAddressWithCountryName()), ", ");
    }
}
