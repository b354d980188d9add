// Stand-in for FirebaseUI Auth's sign-in answer (not served): the stand-in sign-in never succeeds, so
// no result intent carries an answer.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        // FirebaseUI reads the answer from the result intent's extras; here it is always null,
        // whatever the intent holds.
        return null;
    }
}
