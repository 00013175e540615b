/*
 * Hosts HomeFragment as the whole content of the launcher activity. The static clickProject flag,
 * when set, keeps HomeFragment from opening the ad dialog on an adtitle event, as HomeFragmentTest
 * shows.
 */
package cyvimex.guangdong.chengkao.ui.activity;

import android.os.Bundle;

import cyvimex.guangdong.chengkao.common.BaseActivity;
import cyvimex.guangdong.chengkao.ui.fragment.HomeFragment;

public class AppMainActivity extends BaseActivity {
    public static boolean clickProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores HomeFragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }
}
