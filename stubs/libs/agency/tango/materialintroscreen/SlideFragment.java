// Stand-in for material-intro-screen (agency.tango.materialintroscreen), a library no registry here serves.
package agency.tango.materialintroscreen;

import android.support.v4.app.Fragment;

/** One intro slide: its colours and whether the user may move past it. */
public class SlideFragment extends Fragment {

    public int backgroundColor() {
        return android.R.color.white;
    }

    public int buttonsColor() {
        return android.R.color.black;
    }

    public boolean canMoveFurther() {
        return true;
    }

    public String cantMoveFurtherErrorMessage() {
        return "";
    }
}
