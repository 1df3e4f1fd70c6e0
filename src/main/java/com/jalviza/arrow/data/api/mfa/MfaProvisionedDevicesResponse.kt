/*
 * Body of getProvisionedDevices, holding the device array under the JSON key devices.
 */
package com.jalviza.arrow.data.api.mfa

data class MfaProvisionedDevicesResponse (val devices: Array<MfaProvisionedDevice>)
