/*
 * Offers two buttons, both of which start a SkinLoadTask for ad_apps.json under App.server with
 * the hosting activity and then dismiss the dialog; only the retry button first requires a network
 * connection.
 */
package app.almedex.horror.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.almedex.horror.App;
import app.almedex.horror.R;
import app.almedex.horror.loader.SkinLoadTask;

public class InternetDialog extends DialogFragment {

    Button retryButton, nextButton;
    /**
     * A new task replaces this field on every click, so the field holds only the last task
     * started.
     */
    SkinLoadTask loader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.internet_dialog, container,false);

        retryButton = (Button) view.findViewById(R.id.retry);
        nextButton = (Button) view.findViewById(R.id.next);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts the load only when connected and otherwise ignores the tap, leaving
                // the dialog open. The next button loads without checking.
                if (App.isNetworkConnected(getContext())){
                    // getActivity is called before dismiss, so the task receives the activity
                    // while the fragment is still attached.
                    loader = new SkinLoadTask(getActivity());
                    loader.execute(App.server + "/ad_apps.json");
                    dismiss();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loader = new SkinLoadTask(getActivity());
                loader.execute(App.server + "/ad_apps.json");
                dismiss();
            }
        });
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return view;
    }
}
