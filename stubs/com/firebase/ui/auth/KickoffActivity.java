// Stand-in for FirebaseUI Auth's sign-in screen (not served): with no sign-in service it finishes at
// once as a failed sign-in (RESULT_CANCELED, no IdpResponse).
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

public class KickoffActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
