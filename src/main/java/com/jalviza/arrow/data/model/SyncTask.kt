/*
 * Describes one queued sync operation on an object, with its creation and change times, the
 * object's identity, the operation type and status, and optional parameter and info strings. The
 * nested objects hold the strings used for these fields. RetryableStatus holds a list of HTTP
 * status codes.
 */
package com.jalviza.arrow.data.model

import org.threeten.bp.Instant

/**
 * operationParameter defaults to an empty string and operationInfo to null, so a task can be built
 * from the first nine arguments alone.
 */
data class SyncTask(
        var id: Long,
        var syncTaskId: Int,

        var taskCreatedAt: Instant,
        var taskModifiedAt: Instant,

        var objectId: String,
        var objectArrowId: String,
        var objectType: String,

        var operationType: String,
        var operationStatus: String,

        var operationParameter: String = "",
        var operationInfo: String? = null
) {

        object SettingIDs {
                val notificationSetting = "notificationSetting"
                /**
                 * The stored key is plural, notificationSettingsV2, unlike the property name.
                 */
                val notificationSettingV2 = "notificationSettingsV2"
                val usageAnalyticsSetting = "usageAnalyticsSetting"
                val languageSetting = "languageSetting"
                val onBoardingDoneSetting = "onBoardingDoneSetting"
        }

        object OperationType {
                val Create = "create"
                val Update = "update"
                val RemoveState = "removeState"
        }

        object OperationStatus {
                val Unknown = "unknown"
                val Pending = "pending"
                val Completed = "completed"
                val Failed = "failed"
        }

        object OperationParameter {
                val ChangedPayment = "changedPayment"
                val ChangedSetting = "changedSettings"
        }

        object ObjectType {
                val Setting = "setting"
                val Message = "message"
                val Shipment = "shipment"
                val NotificationSettings = "notificationsettings"
        }

        object RetryableStatus {
                /**
                 * Timeout, conflict and too-many-requests, plus five server errors; codes such as
                 * 400 or 501 are not in the list.
                 */
                val statusCodes = listOf(408, 409, 429, 500, 502, 503, 504, 507)
        }
}
