/*
 * Wraps each base context with Calligraphy so its font handling reaches this activity's views, and
 * adds fragments to a container by class.
 */
package com.ixtezo.englishdictionary.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void addFragment(int containerId, Class<? extends Fragment> fragmentClass) {
        try {
            // The fragment class needs a public no-argument constructor; any failure here or in
            // the transaction is only printed, so the caller gets no fragment and no error.
            Fragment fragment = fragmentClass.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(containerId, fragment);
            fragmentTransaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
