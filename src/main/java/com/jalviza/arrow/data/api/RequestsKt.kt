/*
 * Holds GraphQL request texts assembled from shared field fragments through Kotlin string
 * templates, plus one helper that fills placeholders. Each fragment is declared above the requests
 * that splice it in, because top-level values in a file are initialized in textual order. In these
 * raw strings `${"$"}` yields a literal dollar sign, so GraphQL variables such as `$url` survive
 * instead of being read as Kotlin templates. Templates containing ARG_n markers pass through
 * createGraphqlQuery, which substitutes values and wraps the text in a GraphqlQuery.
 */
package com.jalviza.arrow.data.api

/**
 * Spliced into PAYMENT_METHOD_FIELDS, so it reaches requests only through PROCESS_PAYMENT_REQUEST.
 */
private val CARD_OBJECT =
    """
    card {
      cardHolderName
      expirationDate
      issuerCountry
      maskedPan
      paymentMethod
    }
"""

/**
 * This is a bare field list with no enclosing braces, so the caller must supply the selection;
 * PROCESS_PAYMENT_REQUEST nests it under paymentMethod.
 */
private val PAYMENT_METHOD_FIELDS = """
    id
    name {
      lang
      value
    }
    description {
      lang
      value
    }
    preferred
    type
    createdAt
    $CARD_OBJECT
"""

private val SERVICE_KEYS_OBJECT =
    """
    serviceKeys {
        code
        name {
            lang
            value
        }
    }
"""

private val PERMISSIONS_OBJECT =
    """
    permissions {
      emailAnnouncements
      emailMarketing
      mobileMarketing
      usageAnalytics
    }
"""

/**
 * The inline fragments pick fields per content variant, and __typename tells which variant each
 * item is. It has no outer braces and is embedded by both the notification settings query and the
 * update mutation.
 */
internal val SETTINGS_PAGE_OBJECT =
    """pageLink {
    lang
    value
}
content {
  ... on settingsSection {
    label {
      lang
      value
    }
  }
  ... on settingsTitle {
    label {
      lang
      value
    }
  }
  ... on settingsCheckbox {
    id
    label {
      lang
      value
    }
    value
  }
  __typename
}"""

internal val MARKETING_PERMISSIONS_OBJECT =
    """
        marketingPermissions {
          code
          isPermitted
          permitted
        }
"""

/**
 * Anonymous shorthand query; its text is the same selection as LOGIN_USERINFO_REQUEST.
 */
internal val USERINFO_REQUEST =
    """
    {
      userinfo {
        $SERVICE_KEYS_OBJECT
        $MARKETING_PERMISSIONS_OBJECT
        settings {
          language
          onBoardingDone
          $PERMISSIONS_OBJECT
        }
      }
    }
"""


internal val LOGIN_USERINFO_REQUEST =
    """
    {
        userinfo {
            $SERVICE_KEYS_OBJECT
            $MARKETING_PERMISSIONS_OBJECT
            settings {
              language
              onBoardingDone
              $PERMISSIONS_OBJECT
            }
        }
    }
"""

/**
 * The $url variable is declared non-null (String!), so the request needs a url value in its
 * variables.
 */
internal val LINK_REQUEST =
    """
query(${"$"}url:String!) {
    userinfo {
        preauthenticatedLink(url:${"$"}url)
    }
}
"""

internal val FIND_CONTENTS_URL_BY_ID_REQUEST =
    """
    query(${"$"}id:ID!) {
        message(id: ${"$"}id) {
            arrowId contentsUrl
        }
    }
"""

internal val QUERY_TRACKING_TOKEN =
    """
   {
  userinfo {
    trackingToken
  }
}
"""

internal val CONFIRM_PHONE_REQUEST =
    """
    mutation(${"$"}change: phoneChange!) {
        confirmPhone(change: ${"$"}change) {
            status
        }
    }
"""

/**
 * ARG_1 and ARG_2 sit inside GraphQL string quotes and are filled by createGraphqlQuery. The
 * values are inserted as-is, without escaping.
 */
internal var REGISTER_NOTIFICATION_QUERY_TEMPLATE =
    """
    mutation storeFirebaseCloudMessagingToken {
        storeFirebaseCloudMessagingToken(
            fcmToken:"ARG_1",
            deviceIdentifier:"ARG_2"
        ) {
            success
        }
    }
"""

internal val REGISTER_NOTIFICATION_REQUEST =
    """
    mutation(${"$"}token:String!) {
        receiveNotifications_v2(firebaseRegistrationToken: ${"$"}token) {
            status
        }
    }
"""

/**
 * The text starts without indentation so it lines up wherever it is interpolated.
 */
internal val TAG_FIELDS =
    """lastTouchedAt
tag"""


/**
 * After interpolation the line "tag" has zero indentation, so trimIndent's minimum indent is 0. It
 * then removes only the leading and trailing blank lines, and GraphQL ignores the leftover
 * whitespace.
 */
internal val TOUCH_TAG_REQUEST =
    """
    mutation(${"$"}input: touchTagInput){
      touchTag(input: ${"$"}input) {
        state {
          $TAG_FIELDS
        }
      }
    }
""".trimIndent()

internal val SAVE_SETTINGS_REQUEST =
    """
    mutation(${"$"}changes: inputUserSettings!){
        saveSettings(changes: ${"$"}changes) {
            autoArchiveInDays
            email
            language
            logOutUserAfterDays
            netpostiIncomingEmail
            onBoardingDone
            pickupPointActive
            ownPickupPoint
            permissions {
                emailAnnouncements
              emailMarketing
              mobileMarketing
              usageAnalytics
            }
        }
    }
    """


internal val NOTIFICATION_SETTINGS_OBJECT =
    """
    notificationSettings {
        $SETTINGS_PAGE_OBJECT    
    }
""".trimIndent()

internal val NOTIFICATION_SETTINGS_REQUEST =
    """
    {
        $NOTIFICATION_SETTINGS_OBJECT
    }
""".trimIndent()

/**
 * It selects the same page fields as NOTIFICATION_SETTINGS_REQUEST through SETTINGS_PAGE_OBJECT,
 * so an update returns the page in the same shape.
 */
internal val UPDATE_NOTIFICATION_SETTINGS_REQUEST =
    """
    mutation(${"$"}newValues: [newSettingsValue!]){
        updateNotificationSettings(newValues: ${"$"}newValues) {
            $SETTINGS_PAGE_OBJECT
        }
    }
""".trimIndent()

internal val ACTIVATE_SERIVCES_REQUEST =
    """
    mutation(${"$"}activation: serviceActivation) {
        activateServices(activation: ${"$"}activation) {
            serviceName status
        }
    }
    """

/**
 * The paymentId selected here is the kind of value PROCESS_PAYMENT_REQUEST takes as its $paymentId
 * variable.
 */
internal val INIT_PAYMENT_REQUEST =
    """
    mutation(${"$"}paymentTransaction: paymentTransaction!){
        initPayment(paymentTransaction: ${"$"}paymentTransaction) {
            paymentStatus
            NetsTransactionId
            paymentId
            NetsCallbackUrl
            OmapostiCallbackUrl
        }
    }
"""

internal val PROCESS_PAYMENT_REQUEST =
    """
    mutation(${"$"}paymentId: String!){
        processPayment_v2(paymentId: ${"$"}paymentId) {
            displayMessage {
                lang
                value
            }
            paidAmount
            paymentMethod {
                $PAYMENT_METHOD_FIELDS
            }
            paymentReferenceNumber
            paymentStatus
        }
    }
"""

/**
 * Takes no variables because the mode is fixed to the enum literal ALL_SENDERS. The reply has the
 * shape of SenderSettingsModeResponseWrapper.
 */
internal val SET_SENDER_SETTINGS_ALL =
    """
   mutation {
      setSenderSettingsMode(mode:ALL_SENDERS) {
        senderSettingsMode
      }
    }
"""

/**
 * Same selection as MARKETING_PERMISSIONS_OBJECT, written out inline.
 */
internal val GET_MARKETING_PERMISSIONS =
    """
    {
      userinfo {
        marketingPermissions {
          code
          isPermitted
          permitted
        }
        }
    }
"""

/**
 * The operation is fixed to ALLOW; only the permission code varies.
 */
internal val ALLOW_MARKETING_PERMISSION =
    """
    mutation (${"$"}permissionCode: String!){
        updateMarketingPermission(operation: ALLOW, permissionCode: ${"$"}permissionCode) {
            didSucceed marketingPermissions { code isPermitted permitted }
        }
    }
"""

/**
 * Replaces the ARG_1..ARG_5 placeholders of the template with the given non-null values.
 */
fun createGraphqlQuery(
    queryTemplate: String,
    arg1: String? = null,
    arg2: String? = null,
    arg3: String? = null,
    arg4: String? = null,
    arg5: String? = null
): GraphqlQuery {
    // Replacements run in order ARG_1 to ARG_5, and each replaces every occurrence of its marker.
    // A null argument leaves its marker in the text. For example, the template with "t" and "d"
    // yields fcmToken:"t" and deviceIdentifier:"d".
    var query = queryTemplate

    arg1?.also { query = query.replace("ARG_1", it) }

    arg2?.also { query = query.replace("ARG_2", it) }

    arg3?.also { query = query.replace("ARG_3", it) }

    arg4?.also { query = query.replace("ARG_4", it) }

    arg5?.also { query = query.replace("ARG_5", it) }

    return GraphqlQuery(query)
}
