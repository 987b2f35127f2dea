package com.talvito.swiss.core.wallpaper;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvito.swiss.MainActivity;
import com.talvito.swiss.R;

/**
 * Shown while the wallpaper feed is not loaded. Retry loads it again and on success shows the
 * first category's list, as the drawer's Wallpaper entry does.
 */
public class RetryFragment extends Fragment {

    private static final String TAG = "RetryFragment";
    private TextView message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_retry, container, false);
        message = (TextView) view.findViewById(R.id.retry_message);
        view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RetryTask().execute();
            }
        });
        return view;
    }

    class RetryTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            return FeedLoader.load(getActivity());
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            if (loaded) {
                // The feed is there now, so the drawer's Wallpaper entry shows its list.
                ((MainActivity) getActivity()).onNavItemSelected(103);
            } else {
                message.setText(R.string.wallpaper_retry_failed);
            }
        }
    }
}
