/*
 * Maps one e-mail address: the element text is the address and a Type attribute marks it as
 * personal or business. Its ordering puts Business before Personal.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class PersonEmail implements Serializable, Comparable<PersonEmail> {

    private static final long serialVersionUID = 1L;

    public enum Type {
        Personal,
        Business
    }

    @Text
    public String email;

    @Attribute(name="Type")
    public Type type;

    /**
     * Simple XML needs the no-argument constructor to create instances while parsing.
     */
    public PersonEmail() {
        // For XML parsing
    }

    public PersonEmail(String email, Type type) {
        this.email = email;
        this.type = type;
    }

    @Override
    public String toString() {
        return String.format("PersonEmail {%s, type: %s}", email, type);
    }

    /**
     * Equal types give 0. A Personal receiver compared with any other type gives 1, and any other
     * case gives -1, including a null receiver type. For example, sorting [Personal, Business]
     * ascending gives [Business, Personal].
     */
    @Override
    public int compareTo(PersonEmail another) {
        if (type != null) {
            if (type == another.type) return 0;
            else if (type == Type.Personal) return 1;
            else return -1;
        } else {
            return -1;
        }
    }

}
