/*
 * Wraps a PackageManager to look up packages with the API 33 flags form; instances come only from
 * from(context).
 */
package packages

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/** Reads package information through the API 33 form of PackageManager.getPackageInfo. */
class PackageManagerHelper private constructor(private val packageManager: PackageManager) {
    /**
     * The int flags widen to long for PackageInfoFlags; an uninstalled package throws
     * NameNotFoundException.
     */
    fun getPackageInfo(flags: Int, packageName: String): PackageInfo =
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))

    companion object {
        fun from(context: Context) = PackageManagerHelper(context.packageManager)
    }
}
