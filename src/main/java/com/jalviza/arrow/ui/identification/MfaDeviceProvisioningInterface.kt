package com.jalviza.arrow.ui.identification

import mfa.ProvisioningListener

/** The main frame's view model as the forgotten-PIN flow (MfaPinForgotStartActivity) knows it: told when the new provisioning ends. */
interface MfaDeviceProvisioningInterface : ProvisioningListener
