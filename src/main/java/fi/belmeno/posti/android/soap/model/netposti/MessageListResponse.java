/*
 * XML model for a message-list reply; "MessageList" may be absent, and the list starts empty.
 */
package fi.belmeno.posti.android.soap.model.netposti;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class MessageListResponse {
    @ElementList(name = "MessageList", entry = "Message", required = false)
    public ArrayList<NetpostiMessage> messages = new ArrayList<NetpostiMessage>();
}
