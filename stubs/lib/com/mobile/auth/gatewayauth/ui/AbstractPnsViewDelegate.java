// Stands in for the one-key login SDK's hook into its custom page layout
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    // The login page is never built here (see PhoneNumberAuthHelper), so there is no view to search.
    public View findViewById(int id) {
        return null;
    }
}
