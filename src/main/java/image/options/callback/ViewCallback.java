/*
 * Callback that receives an Android View and returns nothing.
 */
package image.options.callback;

import android.view.View;

public interface ViewCallback {

    void accept(View view);

}
