// Stands in for io.rong.imkit.fragment.UriFragment of the RongCloud IM kit: a fragment told what
// to show by a rong:// uri, kept in its arguments.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class UriFragment extends Fragment {

    private static final String ARG_URI = "uri";

    public void setUri(Uri uri) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putParcelable(ARG_URI, uri);
    }

    public Uri getUri() {
        Bundle args = getArguments();
        return args == null ? null : (Uri) args.getParcelable(ARG_URI);
    }
}
