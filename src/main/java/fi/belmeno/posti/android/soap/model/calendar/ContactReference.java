/*
 * Points an event at a contact: the id comes from an optional attribute and the display text from
 * the element's body.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root
public class ContactReference implements Serializable {

	private static final long serialVersionUID = 1L;

	@Attribute(name = "id", required = false)
	public long id;

	@Text
	public String text;

}
