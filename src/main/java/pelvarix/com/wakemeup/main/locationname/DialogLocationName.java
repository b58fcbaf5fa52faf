/*
 * Non-cancelable dialog that asks for a location name, saves the renamed location as a favorite in
 * the repository and tells an optional listener whether it was saved. The location must be
 * supplied through setWakeMeUpLocation before OK is pressed, because the OK path writes the
 * entered name into it. Its existing name, if any, pre-fills the text field when the view is
 * created. OK with empty text keeps the dialog open, while OK with text and Cancel both close it
 * and report true or false.
 */
package pelvarix.com.wakemeup.main.locationname;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import pelvarix.com.wakemeup.R;
import pelvarix.com.wakemeup.data.WakeUpLocation;
import pelvarix.com.wakemeup.data.source.WakeMeUpRepository;

public class DialogLocationName extends DialogFragment implements View.OnClickListener {

    private Button btnCancel;
    private Button btnOk;
    private EditText etLocation;

    private OnDialogFavoriteListener onDialogFavoriteListener;
    private WakeUpLocation wakeMeUpLocation;
    /**
     * Taken once, when the fragment object is constructed.
     */
    private WakeMeUpRepository meUpRepository = WakeMeUpRepository.getInstance();

    public void setOnDialogFavoriteListener(OnDialogFavoriteListener onDialogFavoriteListener) {
        this.onDialogFavoriteListener = onDialogFavoriteListener;
    }

    public void setWakeMeUpLocation(WakeUpLocation wakeMeUpLocation) {
        this.wakeMeUpLocation = wakeMeUpLocation;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_locationname, null);
        btnOk = v.findViewById(R.id.btn_ok);
        btnCancel = v.findViewById(R.id.btn_cancel);
        etLocation = v.findViewById(R.id.etLocation);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Pre-filling happens only if the location was set before the view is created; setting it
        // later does not update the field.
        if(wakeMeUpLocation != null)
            etLocation.setText(wakeMeUpLocation.getLocationName());

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back presses and outside touches no longer close the dialog, leaving the two buttons as
        // the user's way to close it.
        setCancelable(false);
        getDialog().getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_ok:
                // TextUtils.isEmpty treats only zero-length text as empty, so a name made of
                // spaces is accepted.
                if(TextUtils.isEmpty(etLocation.getText())){
                    Toast.makeText(getContext(), R.string.msg_cannot_be_empty, Toast.LENGTH_SHORT).show();
                    break;
                }
                dismiss();
                // The EditText keeps its text after dismiss, so reading it here still yields the
                // entered name.
                wakeMeUpLocation.setLocationName(etLocation.getText().toString());
                // The save comes first; the confirmation toast and the true callback follow it.
                meUpRepository.saveFavoriteList(wakeMeUpLocation);

                Toast.makeText(getContext(), R.string.msg_marked_as_favorite, Toast.LENGTH_SHORT).show();
                if(onDialogFavoriteListener != null){
                    onDialogFavoriteListener.onFavorited(true);
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                if(onDialogFavoriteListener != null){
                    onDialogFavoriteListener.onFavorited(false);
                }
                break;
        }
    }

    public interface OnDialogFavoriteListener{
        void onFavorited(boolean favorite);
    }
}
