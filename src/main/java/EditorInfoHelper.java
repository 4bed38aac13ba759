/*
 * Assigns the given MIME type array to an EditorInfo's contentMimeTypes field.
 */
import android.view.inputmethod.EditorInfo;

public final class EditorInfoHelper {
  public static void setContentMimeTypes(EditorInfo info, String[] contentMimeTypes) {
    info.contentMimeTypes = contentMimeTypes;
  }
}
