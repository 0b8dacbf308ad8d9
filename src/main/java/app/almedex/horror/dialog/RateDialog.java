/*
 * Collects a star rating from one to five and acts on it when the rate button is tapped. The
 * dialog registers itself as the click listener for all five stars and the button, so onClick
 * dispatches on the view id. Each star tap stores its number in rating and repaints the row. The
 * button then sends a five-star rating to the app's Play Store page, thanks lower ratings with a
 * Flashbar, and closes silently when no star was chosen, and every outcome ends in dismiss.
 */
package app.almedex.horror.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.almedex.horror.R;

import com.andrognito.flashbar.Flashbar;
import com.andrognito.flashbar.anim.FlashAnim;

public class RateDialog extends DialogFragment implements View.OnClickListener {



    Button rateButton;
    /**
     * 0 means no star has been picked yet, and star taps set it from 1 to 5; only the rate button
     * reads it. It lives only in this instance, so it starts at 0 for each new dialog.
     */
    private int rating = 0;

    ImageView star1, star2, star3, star4, star5;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialogmain, container,false);
        // The window gets a transparent background so the layout's own shape shows. getDialog is
        // null when the fragment is not shown as a dialog, which is why the checks are needed.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        star1 = (ImageView) view.findViewById(R.id.imageView1);
        star2 = (ImageView) view.findViewById(R.id.imageView2);
        star3 = (ImageView) view.findViewById(R.id.imageView3);
        star4 = (ImageView) view.findViewById(R.id.imageView4);
        star5 = (ImageView) view.findViewById(R.id.imageView5);
        rateButton= (Button) view.findViewById(R.id.button_rate);

        // One listener for all six views keeps the rating logic in a single switch keyed by view
        // id.
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        rateButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        int id= v.getId();
        switch (id) {
            // Each case repaints all five stars, not just the tapped one, so picking a lower star
            // after a higher one clears the stars above it. Example: tapping imageView3 after
            // imageView5 sets rating to 3, turns stars 1 to 3 into stary and stars 4 and 5 into
            // black_star.
            case R.id.imageView1:
                rating = 1;
                // The button text and yellow background are set on every star tap, marking that a
                // rating now exists.
                rateButton.setText(getResources().getString(R.string.rate_app));
                rateButton.setBackgroundResource(R.drawable.round_button_yellow);
                star1.setImageResource(R.drawable.stary);
                star2.setImageResource(R.drawable.black_star);
                star3.setImageResource(R.drawable.black_star);
                star4.setImageResource(R.drawable.black_star);
                star5.setImageResource(R.drawable.black_star);
                break;

            case R.id.imageView2:
                rating = 2;
                rateButton.setText(getResources().getString(R.string.rate_app));
                rateButton.setBackgroundResource(R.drawable.round_button_yellow);
                star1.setImageResource(R.drawable.stary);
                star2.setImageResource(R.drawable.stary);
                star3.setImageResource(R.drawable.black_star);
                star4.setImageResource(R.drawable.black_star);
                star5.setImageResource(R.drawable.black_star);
                break;
            case R.id.imageView3:
                rating = 3;
                rateButton.setText(getResources().getString(R.string.rate_app));
                rateButton.setBackgroundResource(R.drawable.round_button_yellow);
                star1.setImageResource(R.drawable.stary);
                star2.setImageResource(R.drawable.stary);
                star3.setImageResource(R.drawable.stary);
                star4.setImageResource(R.drawable.black_star);
                star5.setImageResource(R.drawable.black_star);
                break;
            case R.id.imageView4:
                rating = 4;
                rateButton.setText(getResources().getString(R.string.rate_app));
                rateButton.setBackgroundResource(R.drawable.round_button_yellow);
                star1.setImageResource(R.drawable.stary);
                star2.setImageResource(R.drawable.stary);
                star3.setImageResource(R.drawable.stary);
                star4.setImageResource(R.drawable.stary);
                star5.setImageResource(R.drawable.black_star);
                break;
            case R.id.imageView5:
                rating = 5;
                rateButton.setText(getResources().getString(R.string.rate_app));
                rateButton.setBackgroundResource(R.drawable.round_button_yellow);
                star1.setImageResource(R.drawable.stary);
                star2.setImageResource(R.drawable.stary);
                star3.setImageResource(R.drawable.stary);
                star4.setImageResource(R.drawable.stary);
                star5.setImageResource(R.drawable.stary);
                break;
            // Example: rating 5 opens the store page built from this app's package name and
            // dismisses, rating 2 calls showThanks, and rating 0, the starting value, just
            // dismisses.
            case R.id.button_rate:
                // five stars open the store page, lower ratings only get a thank-you
                if (rating == 5) {
                    // getContext is called before dismiss, while the fragment is still attached.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                    dismiss(); }else
                    if (rating == 1 || rating == 2 || rating == 3 || rating == 4) {
                    showThanks();
                } else if (rating == 0) {
                    dismiss();
                }
                break;

            // Taps on any view other than the six registered ones are ignored.
            default:

                break;
        }


    }

    /**
     * Shows a yellow Flashbar at the top thanking the user for 2000 ms, then dismisses. The bar is
     * built before dismiss, so getActivity and getResources still resolve through the attached
     * fragment.
     */
    public void showThanks(){

                new Flashbar.Builder(getActivity())
                        .gravity(Flashbar.Gravity.TOP)
                        .title(getResources().getString(R.string.thanks))
                        .duration(2000L)
                        .message(getResources().getString(R.string.thanks_feedback))
                        .messageColorRes(R.color.white)
                        .ao()
                        .backgroundColorRes(R.color.yellow)
                        .enterAnimation(FlashAnim.with(getActivity())
                                .animateBar()
                                .duration(750L)
                                .alpha()
                                .overshoot()
                        )
                        .exitAnimation(FlashAnim.with(getActivity())
                                .animateBar()
                                .duration(400L)
                                .accelerateDecelerate())
                        .build().show();
                dismiss();
    }
}
