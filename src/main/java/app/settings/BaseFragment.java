package app.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;

/**
 * Base of the app's screens: short names for the Activity, Context and Resources that the screens use,
 * and the hooks they override.
 */
public class BaseFragment extends Fragment {

    public Activity g() {
        return getActivity();
    }

    public Context k() {
        return getContext();
    }

    public Resources r() {
        return getResources();
    }

    public void D() {
    }

    public void E() {
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
