// Stand-in of the app's sign-in, for the tests and the start; not the real sign-in.
package com.solviren.sundargarhdmfschool.stubs;

import android.content.Context;
import android.preference.PreferenceManager;

import com.solviren.sundargarhdmfschool.utils.Constants;

import java.util.UUID;

/**
 * STAND-IN for the app's sign-in (not rebuilt here): writes what a student's login leaves in the
 * default preferences that Utility.getSharedPreferences reads.
 */
public class SignInStandIn {

    public static void signIn(Context context, String userId, String classId, String classSection) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Constants.userId, userId)
                .putString("accessToken", UUID.randomUUID().toString())
                .putString(Constants.classId, classId)
                .putString(Constants.classSection, classSection)
                .putString(Constants.apiUrl, Constants.ApiUrl)
                .putString(Constants.secondaryColour, Constants.defaultSecondaryColour)
                .commit();
    }
}
