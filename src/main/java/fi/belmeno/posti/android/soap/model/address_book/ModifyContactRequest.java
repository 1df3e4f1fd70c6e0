/*
 * Request that updates a contact by sending only the fields that differ between an old and a new
 * version, keyed by the id attribute.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "modifyContactRequest")
@Default(required = false)
@Order(elements = { "firstNames", "lastName", "address", "phone", "email", "nameDay", "birthDay" })
@Namespace(reference = "http://mailbox.example/schemas/service")
public class ModifyContactRequest implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Attribute(name = "id")
    public long id;

    public String firstNames;
    public String lastName;
    public ContactAddress address;
    public String phone;
    public String email;
    public ContactDate nameDay;
    public ContactDate birthDay;

    // Each field is copied only when the new value is non-null and not equal to the old one;
    // otherwise it stays null. For example, old phone "123" and new phone "123" leave phone null,
    // while a new phone "456" sets it.
    public ModifyContactRequest(Contact oldContact, Contact newContact)
    {
        // The id comes from the new contact; the old contact's id is not read.
        this.id = newContact.id;

        if (newContact.firstNames != null && !newContact.firstNames.equals(oldContact.firstNames))
            this.firstNames = newContact.firstNames;
        if (newContact.lastName != null && !newContact.lastName.equals(oldContact.lastName))
            this.lastName = newContact.lastName;
        // Addresses are compared by their formatted text with the country code, and dates by
        // ContactDate.equals.
        if (newContact.address != null && !newContact.address.equals(oldContact.address))
            this.address = newContact.address;
        if (newContact.phone != null && !newContact.phone.equals(oldContact.phone))
            this.phone = newContact.phone;
        if (newContact.email != null && !newContact.email.equals(oldContact.email))
            this.email = newContact.email;
        if (newContact.nameDay != null && !newContact.nameDay.equals(oldContact.nameDay))
            this.nameDay = newContact.nameDay;
        if (newContact.birthDay != null && !newContact.birthDay.equals(oldContact.birthDay))
            this.birthDay = newContact.birthDay;
    }
}
