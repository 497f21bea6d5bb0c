/*
 * Fragment that shows one line of text saying there is no content of a given kind. The kind
 * travels as the "contentType" int in the arguments bundle: the one-argument constructor writes
 * it, onCreate reads it back, and onCreateView puts the matching string on the inflated text view.
 */
package com.ixravel.castbox.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixravel.castbox.R;

public class EmptyContentFragment extends Fragment {
    private TextView textView;
    private int contentType;

    public EmptyContentFragment() {
    }

    /**
     * The value goes into the arguments bundle, so it is still there when the system recreates the
     * fragment through the no-argument constructor.
     */
    public EmptyContentFragment(int contentType) {
        Bundle args = new Bundle();
        args.putInt("contentType", contentType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        // Needs an arguments bundle; if none was ever set, getArguments returns null here.
        contentType = getArguments().getInt("contentType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
        View rootView = inflater.inflate(R.layout.no_content, container, false);
        textView = (TextView)rootView.findViewById(R.id.main_text);

        // 0 = photo, 1 = video, 2 = music
        switch (contentType) {
            // Values other than 0, 1 and 2 match no case and leave the layout's own text.
            case 0:
                textView.setText(R.string.no_content_photo);
                break;
            case 1:
                textView.setText(R.string.no_content_video);
                break;
            case 2:
                textView.setText(R.string.no_content_music);
                break;
        }
        return rootView;
    }
}
