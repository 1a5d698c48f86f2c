/*
 * Full-screen startup ad laid over the home screen (android.R.id.content, tag "startup_ad"). It
 * shows the image at arg_ad; a tap on it opens arg_action, when set. The skip button counts down
 * and is enabled only after SKIP_SECONDS, so the back key (BackPressHandler) and the button can
 * close the ad only then. close() removes the fragment.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.welnoro.tv.R;

public final class StartupAdFragment extends Fragment {
    public static final int SKIP_SECONDS = 5;

    public TextView skipButton;
    public ImageView adImage;
    public int secondsLeft = SKIP_SECONDS;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (skipButton == null) return;
            if (secondsLeft <= 0) {
                skipButton.setText(R.string.startup_ad_skip);
                skipButton.setEnabled(true);
                skipButton.requestFocus();
                return;
            }
            skipButton.setText(getString(R.string.startup_ad_skip_in, secondsLeft));
            secondsLeft--;
            handler.postDelayed(this, 1000L);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_startup_ad, container, false);
        Bundle args = getArguments();
        String ad = args == null ? "" : args.getString("arg_ad", "");
        String action = args == null ? "" : args.getString("arg_action", "");
        adImage = view.findViewById(R.id.startup_ad_image);
        skipButton = view.findViewById(R.id.startup_ad_skip);
        ImageLoader.load(adImage, ad, 0);
        String actionUrl = LinkResolver.normalizeUrl(action);
        if (!actionUrl.isEmpty()) adImage.setOnClickListener(v -> UrlClickListener.openUrl(v.getContext(), actionUrl));
        skipButton.setEnabled(false);
        skipButton.setOnClickListener(v -> close());
        // The root swallows touches so the home screen below cannot be used while the ad shows.
        view.setOnClickListener(v -> {
        });
        handler.post(countdown);
        return view;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(countdown);
        skipButton = null;
        adImage = null;
        super.onDestroyView();
    }

    public void close() {
        handler.removeCallbacks(countdown);
        if (!isAdded()) return;
        FragmentManager manager = getParentFragmentManager();
        manager.beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
