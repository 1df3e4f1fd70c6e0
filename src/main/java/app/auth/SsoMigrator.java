/*
 * Wraps an SsoMigrationService; the constructor rejects null through the Kotlin parameter check
 * before storing it.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

import com.jalviza.arrow.data.api.SsoMigrationService;

public final class SsoMigrator {
    public final SsoMigrationService migrationService;

    public SsoMigrator(SsoMigrationService migrationService) {
        Intrinsics.checkNotNullParameter(migrationService, "migrationService");
        this.migrationService = migrationService;
    }
}
