package in.selbebex.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ContextThemeWrapper;

import in.selbebex.R;
import in.selbebex.adapters.CurrencyAdapter;
import in.selbebex.fragment.BaseFragment;

import java.util.Arrays;

/**
 * Lists the currencies a car's costs can be kept in and hands the chosen one to its listener.
 */
public class CurrencyDialog extends BaseFragment {

    /**
     * Told which currency was chosen.
     */
    public interface CurrencyListener {
        void onCurrencyChoose(String currency);
    }

    private CurrencyListener mListener;
    private CurrencyAdapter mAdapter;

    public static CurrencyDialog newInstance() {
        return new CurrencyDialog();
    }

    /**
     * Not kept across recreation: the host sets it again on the dialog it finds by tag.
     */
    public CurrencyDialog setCurrencyListener(CurrencyListener listener) {
        mListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mAdapter = new CurrencyAdapter(getActivity());
        mAdapter.swapData(Arrays.asList(getString(R.string.currency_pln), getString(R.string.currency_eur)));
        return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Dialog_Selbebex))
                .setTitle(getString(R.string.currency_dialog_title))
                .setAdapter(mAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onCurrencyChoose(mAdapter.getItem(which));
                    }
                })
                .create();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.currency_dialog_title;
    }
}
