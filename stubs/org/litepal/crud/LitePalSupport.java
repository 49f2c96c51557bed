/*
 * Stand-in for LitePal's model base class (see org/litepal/LitePal.java): only delete().
 */
package org.litepal.crud;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    /** Deletes this model's row, found by its id field. */
    public int delete() {
        try {
            Field id = getClass().getDeclaredField("id");
            id.setAccessible(true);
            return LitePal.delete(getClass(), id.getLong(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
