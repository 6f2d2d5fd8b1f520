/*
 * Subclasses FileProvider so cached widget images can be shared as content URIs. file maps an
 * image URL to a cache path, and uri turns an existing file into a content URI. grantPermission
 * opens the whole directory to home apps.
 */
package com.dallaza.firstapp.widgets.essentials.imageprovider

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Serves the images that EssentialsWidgetWorker caches (cache/widget_images, xml/image_paths) to
 * the launchers, which draw the widgets from their content URIs.
 */
class CachedImageProvider : FileProvider() {
    /**
     * A file name is the hex of the URL's hashCode plus ".png". A hash of 255 gives "ff.png", and
     * two URLs with equal hashes map to the same file.
     */
    companion object {
        /**
         * This directory sits under cacheDir and must match the path configured for the provider.
         */
        private const val DIR = "widget_images"

        /**
         * This authority must match the provider's authority in the manifest, or getUriForFile
         * throws.
         */
        private fun authority(context: Context) = "${context.packageName}.widget_images"

        /** The cache file of an image URL. */
        fun file(context: Context, url: String): File =
            File(File(context.cacheDir, DIR), Integer.toHexString(url.hashCode()) + ".png")

        /** The content URI of a cached image, or null when it is not cached. */
        fun uri(context: Context, url: String?): Uri? = url?.let { file(context, it) }?.takeIf { it.exists() }
            ?.let { FileProvider.getUriForFile(context, authority(context), it) }

        /** Lets every home app read the cached images. */
        fun grantPermission(context: Context) {
            // One grant on the directory root. The PREFIX flag extends it to every file under the
            // root, including files written later.
            val root = Uri.parse("content://${authority(context)}/$DIR")
            val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            // Every activity that handles HOME gets the grant, not only the default launcher.
            context.packageManager.queryIntentActivities(home, 0).forEach {
                context.grantUriPermission(
                    it.activityInfo.packageName, root,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                )
            }
        }
    }
}
