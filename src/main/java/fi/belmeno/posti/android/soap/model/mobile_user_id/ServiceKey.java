/*
 * Maps one service key: the element text is the key, and three optional attributes give its name
 * in Finnish, Swedish and English.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class ServiceKey implements Serializable {

    private static final long serialVersionUID = 1L;

    @Text
    public String text;

    @Attribute(name="nameFi", required=false)
    public String nameFi;

    @Attribute(name="nameSv", required=false)
    public String nameSv;

    @Attribute(name="nameEn", required=false)
    public String nameEn;

    /**
     * For example, key "K" with names a, b and c prints "K(a, b, c)". A missing name prints as
     * "null".
     */
    @Override
    public String toString() {
        return text + "(" + nameFi + ", " + nameSv + ", " + nameEn + ")";
    }

}
