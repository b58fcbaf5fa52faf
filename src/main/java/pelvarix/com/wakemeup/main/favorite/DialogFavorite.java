/*
 * Dialog that lists the favorite locations held by the repository and hands the one the user taps
 * to a caller-supplied listener. onCreateView loads the map, builds an AdapterFavorite over it and
 * registers the dialog as that adapter's item listener. A tap comes back through onItemSelected,
 * which closes the dialog and forwards the location. The listener must be set before a tap for
 * anything to happen.
 */
package pelvarix.com.wakemeup.main.favorite;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import pelvarix.com.wakemeup.R;
import pelvarix.com.wakemeup.data.WakeUpLocation;
import pelvarix.com.wakemeup.data.source.WakeMeUpRepository;

public class DialogFavorite extends DialogFragment implements AdapterFavorite.OnItemSelectedListener {

    private RecyclerView mFavoriteList;
    private Map<String, WakeUpLocation> mWakeUpLocations;
    private OnLocationSelectedListener onLocationSelectedListener;

    /**
     * Returns this so creation and listener setup can be chained.
     */
    public DialogFavorite setLocationSelectedListener(OnLocationSelectedListener listener) {
        onLocationSelectedListener = listener;
        return this;
    }

    @Override
    public void onItemSelected(WakeUpLocation wakeUpLocation) {
        // Without a listener the tap is ignored and the dialog stays open.
        if(onLocationSelectedListener != null){
            // Dismiss is requested before the callback, so the caller receives the location while
            // the dialog is already closing.
            dismiss();
            onLocationSelectedListener.onItemSelected(wakeUpLocation);
        }
    }

    public interface OnLocationSelectedListener{
        void onItemSelected(WakeUpLocation wakeUpLocation);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog window exists, stretching it to full width while its height follows
        // the content.
        getDialog().getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_favorite, null);
        mFavoriteList = v.findViewById(R.id.list_favorite);

        mWakeUpLocations = WakeMeUpRepository.getInstance().getFavoriteList();

         // An empty favorites map hides the list, but the adapter is still attached with zero
         // items.
         if(mWakeUpLocations.size() == 0){
             mFavoriteList.setVisibility(View.GONE);
         }

        AdapterFavorite adapterFavorite = new AdapterFavorite(mWakeUpLocations);
        adapterFavorite.setOnItemSelectedListener(this);

        mFavoriteList.setLayoutManager(new LinearLayoutManager(getContext()));
        mFavoriteList.setAdapter(adapterFavorite);

        return v;
    }

}
