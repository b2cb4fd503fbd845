/*
 * Callback that receives the clicked view and an int position.
 */
package jewellery.photo.editor.interfaces;

import android.view.View;

public interface OnItemSelectListener {
    void onClick(View view, int pos);
}
