package fi.belmeno.posti.android.soap.model.mobile_user_id;

import java.io.Serializable;

import org.simpleframework.xml.Default;

/** An application installation registered for the user's push notifications. */
@Default(required = false)
public class AppId implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Every element is optional (required = false), so a missing appId or appType reads as null.
     */
    public String appId;
    public String appType;
}
