/*
 * Callback that receives a java.util.Date and returns nothing.
 */
package image.options.callback;

import java.util.Date;

public interface DateCallback {
    void accept(Date date);
}
