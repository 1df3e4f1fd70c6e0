/*
 * Turns objects into XML text and back with one shared simple-xml Persister using
 * AnnotationStrategy. A failure in either direction is rethrown as IllegalArgumentException that
 * names the class and keeps the original exception as its cause.
 */
package fi.belmeno.posti.android.util.xml;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;

/** Model objects to and from XML text (simple-xml, as the SOAP model is written), for storing them. */
public final class XmlSerializer {
    private static final Serializer serializer = new Persister(new AnnotationStrategy());

    private XmlSerializer() {
    }

    public static String serialize(Object object) {
        try {
            StringWriter xml = new StringWriter();
            serializer.write(object, xml);
            return xml.toString();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot write " + object.getClass().getSimpleName(), e);
        }
    }

    public static <T> T deserialize(Class<T> type, String xml) {
        try {
            // Passing false turns off strict mode, so XML elements and attributes that the class
            // does not map are ignored rather than failing.
            return serializer.read(type, xml, false);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read " + type.getSimpleName(), e);
        }
    }
}
