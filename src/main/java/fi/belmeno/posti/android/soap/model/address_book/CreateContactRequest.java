/*
 * Request body for creating a contact, built from a Contact by copying its editable fields in the
 * element order the service expects.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "createContactRequest")
@Default(required = false)
@Order(elements = { "firstNames", "lastName", "address", "phone", "email", "nameDay", "birthDay" })
@Namespace(reference = "http://mailbox.example/schemas/service")
public class CreateContactRequest implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String firstNames;
    public String lastName;
    public ContactAddress address;
    public String phone;
    public String email;
    public ContactDate nameDay;
    public ContactDate birthDay;

    public CreateContactRequest()
    {
    }

    // Copies references, not values, so the address and dates are shared with the source contact;
    // id, otsId and metadata have no field here and are left out.
    public CreateContactRequest(Contact contact)
    {
        this.firstNames = contact.firstNames;
        this.lastName = contact.lastName;
        this.address = contact.address;
        this.phone = contact.phone;
        this.email = contact.email;
        this.nameDay = contact.nameDay;
        this.birthDay = contact.birthDay;
    }
}
