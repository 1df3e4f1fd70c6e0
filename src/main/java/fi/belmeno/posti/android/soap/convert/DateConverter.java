/*
 * Converts Date values to and from "yyyy-MM-dd" XML text for Simple XML, creating a new
 * SimpleDateFormat on each call rather than sharing one. read returns null whenever parsing
 * throws, so unreadable or missing text becomes a null field instead of an error.
 */
package fi.belmeno.posti.android.soap.convert;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

@Deprecated
public class DateConverter implements Converter<Date> {
    private static final String datePattern = "yyyy-MM-dd";

    @Override
    public Date read(InputNode node) {
        try {
            return new SimpleDateFormat(datePattern).parse(node.getValue());
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void write(OutputNode node, Date value) {
        node.setValue(new SimpleDateFormat(datePattern).format(value));
    }
}
