/*
 * Root of the notification feed: Simple XML collects the inline generalNotification elements into
 * one list, and the LEVEL constants are the values GeneralNotification compares its level
 * attribute with.
 */
package fi.belmeno.posti.android.soap.model.notice;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;

@Default(required = false)
public class PostiMobileNotification implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String LEVEL_NOTICE = "notice";
    public static final String LEVEL_ERROR = "error";
    public static final String LEVEL_ADVERTISEMENT = "advertisement";

    @ElementList(entry = "generalNotification", inline = true, required = false)
    public ArrayList<GeneralNotification> generalNotifications = new ArrayList<>();

}
