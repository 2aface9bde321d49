/*
 * Displays a modal loading spinner as a DialogFragment whose AlertDialog holds a SpinKitView
 * driven by a ChasingDots drawable. Both show overloads pass through to DialogFragment but catch
 * any exception raised while showing and print its stack trace instead of rethrowing it.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.ChasingDots;
import com.mifc.o.R;

public class LoadingDialogFragment extends DialogFragment{

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.style_loading_dialog_appcompat);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_login_dialog, null);
        SpinKitView spinKitView = (SpinKitView) view.findViewById(R.id.spin_kit);
        // The drawable is built in code and tinted with home_yellow before it is set as the view's
        // indeterminate drawable, so this animation and colour replace whatever the layout
        // declared.
        ChasingDots chasingDots = new ChasingDots();
        chasingDots.setColor(getResources().getColor(R.color.home_yellow));
        spinKitView.setIndeterminateDrawable(chasingDots);
        builder.setView(view);
        builder.setCancelable(false);
        return builder.create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If showing fails, the fragment stays unshown and the caller gets no signal from this
        // overload.
        try {
            super.show(manager, tag);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        }
        catch (Exception e){
            e.printStackTrace();
            // -1 is returned in place of the back stack id when showing fails, so callers can tell
            // a failed show apart.
            return -1;
        }
    }
}
