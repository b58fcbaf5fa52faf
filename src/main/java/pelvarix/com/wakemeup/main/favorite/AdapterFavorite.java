/*
 * Shows favorite locations from a map in a RecyclerView, one row per map value, and reports taps
 * to an optional listener. A row position is turned into a location by indexing the map's values
 * as an array, in the map's own iteration order. Binding and clicking both index this way, so a
 * tap resolves to the location its row shows as long as the map is not changed in between.
 */
package pelvarix.com.wakemeup.main.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import pelvarix.com.wakemeup.R;
import pelvarix.com.wakemeup.data.WakeUpLocation;

public class AdapterFavorite extends RecyclerView.Adapter<AdapterFavorite.MyHolder>{

    private AdapterFavorite.OnItemSelectedListener mOnItemSelectedListener;
    private Map<String, WakeUpLocation> mWakeUpLocations;

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    public AdapterFavorite(Map<String, WakeUpLocation> wakeUpLocations){
        mWakeUpLocations = wakeUpLocations;
    }

    @Override
    public AdapterFavorite.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.listitem_favorite,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterFavorite.MyHolder holder, int position) {
        // The values collection is copied into a new array on every bind, so each call costs time
        // linear in the map size.
        WakeUpLocation wakeUpLocation = (WakeUpLocation) mWakeUpLocations.values().toArray()[position];
        holder.txtLocationName.setText(wakeUpLocation.getLocationName());
        // A location with no city shows the literal text "City" instead.
        holder.txtLocality.setText(wakeUpLocation.getCity() == null ? "City" : wakeUpLocation.getCity());
    }

    @Override
    public int getItemCount() {
        return mWakeUpLocations.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView txtLocationName;
        public TextView txtLocality;

        public MyHolder(View itemView) {
            super(itemView);
            // The holder is itself the click listener for the whole row view.
            itemView.setOnClickListener(this);

            txtLocationName = itemView.findViewById(R.id.txtLocationName);
            txtLocality = itemView.findViewById(R.id.txtLocality);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if(mOnItemSelectedListener != null){
                mOnItemSelectedListener.onItemSelected((WakeUpLocation) mWakeUpLocations.values().toArray()[getAdapterPosition()]);
            }
        }
    }

    public interface OnItemSelectedListener{
        void onItemSelected(WakeUpLocation wakeUpLocation);
    }
}
