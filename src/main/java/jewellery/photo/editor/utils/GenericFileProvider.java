/*
 * Empty FileProvider subclass; all URI-sharing behavior comes from the support library.
 */
package jewellery.photo.editor.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
