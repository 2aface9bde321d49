/*
 * Shows the pass code screen by placing a PassCodeFragment, created with an empty argument, into
 * fragment_container. The back button closes the activity.
 */
package com.nornenia.community.supero;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.home.PassCodeFragment;
import com.mifc.o.R;

public class PassCodeNormalActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.btn_back)
    Button btnBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode_normal);
        ButterKnife.bind(this);

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = PassCodeFragment.newInstance("");
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
