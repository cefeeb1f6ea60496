/*
 * Holds an Android Context in a package-visible field so it can be passed around.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder
{
    Context context;

    public ContextHolder(Context context)
    {
        this.context = context;
    }
}
