/*
 * Foreign address body of five free-text rows, which are read and written by zero-based index and
 * formatted as one line.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import fi.belmeno.posti.android.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Order;

@Default(required = false)
@Order(elements = { "row1", "row2", "row3", "row4", "row5" })
public class ForeignAddress extends ContactAddressElement implements Serializable
{
    private static final long serialVersionUID = 1L;

    // Used as the row count when formatting, so only row1 to row4 are joined and row5 is left out
    // of the text.
    public static final int NUM_ADDRESS_LINES = 4;

    public String row1;
    public String row2;
    public String row3;
    public String row4;
    public String row5;

    public ForeignAddress()
    {
    }

    public String getAddressLine(int index)
    {
        // Index 0 maps to row1, and so on up to index 4 for row5; any other index throws
        // ArrayIndexOutOfBoundsException.
        if (index == 0)
            return row1;
        else if (index == 1)
            return row2;
        else if (index == 2)
            return row3;
        else if (index == 3)
            return row4;
        else if (index == 4)
            return row5;
        else
            throw new ArrayIndexOutOfBoundsException(index);
    }

    public void setAddressLine(int index, String line)
    {
        // Uses the same index mapping as getAddressLine.
        if (index == 0)
            row1 = line;
        else if (index == 1)
            row2 = line;
        else if (index == 2)
            row3 = line;
        else if (index == 3)
            row4 = line;
        else if (index == 4)
            row5 = line;
        else
            new ArrayIndexOutOfBoundsException(index);
    }

    @Override
    public String getFormattedAddress()
    {
        // Collects the rows in order and joins them with single spaces into one line.
        ArrayList<String> rows = new ArrayList<String>();
        for (int i = 0; i < NUM_ADDRESS_LINES; ++i)
            rows.add(getAddressLine(i));
        return StringUtils.join(rows, " ");
    }
}
