/*
 * Sender details written as FirstName, Surname and Email in the order @Order fixes, all three
 * optional. It can also be built empty, with every field null.
 */
package fi.belmeno.posti.android.soap.model.postcard_sending;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Order(elements = { "FirstName", "Surname", "Email" })
@Root
public class Customer implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(name = "FirstName", required = false)
    public String firstName;

    @Element(name = "Surname", required = false)
    public String surname;

    @Element(name = "Email", required = false)
    public String email;

    public Customer(String firstName, String surname, String email) {
        this.firstName = firstName;
        this.surname = surname;
        this.email = email;
    }

    public Customer() {}
}
