/*
 * Fragment that inflates the fragment_home layout; newInstance builds one with the given text
 * stored under the argument key "msg".
 */
package tordafen.com.kingdomtrader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Home extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_home, container, false);


        return v;
    }

    /**
     * The text travels in the arguments Bundle, so it survives the fragment being recreated.
     */
    public static Home newInstance(String text) {
        Home f = new Home();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

}
