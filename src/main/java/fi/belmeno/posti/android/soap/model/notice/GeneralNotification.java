/*
 * Holds one notice read from XML by Simple XML; @Default maps its fields and marks none as
 * required, so absent values stay null. Callers pick the text for a locale through getString and
 * test the publish window with isCurrentlyVisible. getNotificationLevel maps the level attribute
 * to a title string and color, comparing it with the level names defined in
 * PostiMobileNotification.
 */
package fi.belmeno.posti.android.soap.model.notice;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.util.localization.LocalizedText;

import java.io.Serializable;
import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;

@Default(required = false)
public class GeneralNotification implements LocalizedText, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getString(String locale) {
        if ("fi".equals(locale)) {
            return fi;
        } else if ("sv".equals(locale)) {
            return sv;
        } else if ("en".equals(locale)) {
            return en;
        }
        return null;
    }

    public Date publishDate;
    public Date expirationDate;

    @Attribute
    public String level;

    public String fi;
    public String en;
    public String sv;

    public String important;

    /**
     * Visible while now lies within the bounds, both ends inclusive; a null date leaves that side
     * open, so a notice with neither date is always visible.
     */
    public boolean isCurrentlyVisible() {
        long now = System.currentTimeMillis();
        if (publishDate != null && now < publishDate.getTime()) {
            return false;
        }
        if (expirationDate != null && now > expirationDate.getTime()) {
            return false;
        }
        return true;
    }

    /**
     * Pairs a string resource id for the title with an already resolved color int.
     */
    public static class NotificationLevel {
        public final int titleStringId;
        public final int color;

        public NotificationLevel(int titleStringId, int color) {
            this.titleStringId = titleStringId;
            this.color = color;
        }
    }

    /**
     * Only LEVEL_ERROR and LEVEL_ADVERTISEMENT are matched; anything else, including LEVEL_NOTICE,
     * null or an unknown value, falls to the notice title in orange. Colors are looked up from app
     * resources on each call.
     */
    public NotificationLevel getNotificationLevel() {
        NotificationLevel notificationLevel;
        if (PostiMobileNotification.LEVEL_ERROR.equals(level)) {
            notificationLevel = new NotificationLevel(R.string.notice_error, BelmenoApplication.getAppResources().getColor(R.color.PostiRed));
        } else if (PostiMobileNotification.LEVEL_ADVERTISEMENT.equals(level)) {
            notificationLevel = new NotificationLevel(R.string.notice_advertisement, BelmenoApplication.getAppResources().getColor(R.color.PostiGreen));
        } else {
            notificationLevel = new NotificationLevel(R.string.notice_notice, BelmenoApplication.getAppResources().getColor(R.color.Orange));
        }
        return notificationLevel;
    }
}
