/*
 * Maps one phone number: the element text is the number and a Type attribute gives its kind. Its
 * ordering ranks Business before Mobile, and Mobile before Personal.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class PersonPhoneNumber implements Serializable, Comparable<PersonPhoneNumber> {

    private static final long serialVersionUID = 1L;

    public enum Type {
        Personal,
        Business,
        Mobile
    }

    @Text
    public String phoneNumber;

    @Attribute(name="Type")
    public Type type;

    /**
     * Needed by Simple XML to create instances while parsing.
     */
    public PersonPhoneNumber() {
        // For XML parsing
    }

    public PersonPhoneNumber(String phoneNumber, Type type) {
        this.phoneNumber = phoneNumber;
        this.type = type;
    }

    @Override
    public String toString() {
        return String.format("PersonPhoneNumber {%s, type: %s}", phoneNumber, type);
    }

    /**
     * Personal beats any other type, Mobile beats anything except Personal, and everything else,
     * including a null receiver type, gives -1. For example, sorting [Personal, Mobile, Business]
     * ascending gives [Business, Mobile, Personal].
     */
    @Override
    public int compareTo(PersonPhoneNumber another) {
        if (type != null) {
            if (type == another.type) return 0;
            else if (type == Type.Personal) return 1;
            else if (type == Type.Mobile && another.type != Type.Personal) return 1;
            else return -1;
        } else {
            return -1;
        }
    }

}
