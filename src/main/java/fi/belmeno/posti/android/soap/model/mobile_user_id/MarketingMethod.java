/*
 * Maps one marketing method: a required permit attribute, with the method given as the element
 * text.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class MarketingMethod implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Required, so a method element without permit fails to parse.
     */
    @Attribute(name="permit", required=true)
    public boolean permit;

    @Text
    public String text;

}
