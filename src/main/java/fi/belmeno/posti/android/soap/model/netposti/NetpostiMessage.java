/*
 * XML model of one message in a folder, with subject, sender, read state, format, type, marking
 * and content links. Identity rests on the message id alone, so equals and hashCode treat copies
 * of the same message as one.
 */
package fi.belmeno.posti.android.soap.model.netposti;

import fi.belmeno.posti.android.util.DateParser;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class NetpostiMessage {
    @Element(name = "MessageId")
    public Long id;

    @Element(name = "MessageRead")
    public boolean read;

    @Element(name = "MessageSenderName")
    public String senderName;

    @Element(name = "MessageSubject")
    public String subject;

    @Element(name = "MessageFormat")
    public Format messageFormat;

    @Element(name = "MessageType")
    public Type messageType;

    @Element(name = "MessageReceived")
    public String received;

    @Element(name = "OnlyChannel")
    public boolean onlyChannel;

    @Element(name = "Paid")
    public boolean paid;

    @Element(name = "MarkingType")
    public Marking markingType;

    @Element(name = "Language")
    public String language;

    @Element(name = "ContentUrl")
    public String contentUrl;

    @Element(name = "IconUrl")
    public String iconUrl;

    /**
     * Parses the raw received text on each call, since only the string form is stored.
     */
    public Date getReceivedDate() {
        return DateParser.parseDate(received);
    }

    /**
     * Each enum's constant names are matched against the element text, so renaming a constant
     * changes which values can be read.
     */
    public enum Format {
        esp, pdf, other
    }

    public enum Type {
        letter, publication, ownFile
    }

    public enum Marking {
        none, important, unclear, note
    }

    @Override
    public String toString() {
        return String.format("NetpostiMessage {id: %s, subject: %s, received: %s}", this.id, this.subject, this.received);
    }

    /**
     * Uses only id, to stay consistent with equals; a null id hashes to 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        NetpostiMessage other = (NetpostiMessage) obj;
        // Two messages with null ids count as equal, and a message with an id never equals one
        // without; other fields such as read are ignored.
        if (id == null) {
            if (other.id != null)
                return false;
        }
        else if (!id.equals(other.id))
            return false;
        return true;
    }
}
