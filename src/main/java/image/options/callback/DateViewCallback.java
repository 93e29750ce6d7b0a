/*
 * Callback that receives a Date together with an Android View.
 */
package image.options.callback;

import android.view.View;

import java.util.Date;

public interface DateViewCallback {
    public  void accept(Date date , View view);
}
