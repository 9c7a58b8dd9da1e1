package com.valnonor.sdk.util;

import android.content.Context;

public class MResource {

    /**
     * The id of the resource of this type and name in the app's own package, 0 when there is none.
     */
    public static int getIdByName(Context context, String type, String name) {
        // The lookup uses the host app's package, so the SDK's resources must be merged into it.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
