/*
 * Collects the serviceFault entries that repeat directly inside a fault's detail element, and the
 * list stays empty when none appear. toString prints them separated by commas inside parentheses,
 * so two faults give "(a, b)" and none give "()".
 */
package fi.belmeno.posti.android.soap.model;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FaultDetail {
    @ElementList(entry = "serviceFault", inline = true, required = false)
    public ArrayList<ServiceFault> serviceFaults = new ArrayList<ServiceFault>();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(");
        boolean first = true;
        for (ServiceFault f : serviceFaults) {
            // The first flag puts the separator only between entries, never before the first one.
            if (!first) sb.append(", ");
            first = false;
            sb.append(f.toString());
        }
        sb.append(")");
        return sb.toString();
    }

}
