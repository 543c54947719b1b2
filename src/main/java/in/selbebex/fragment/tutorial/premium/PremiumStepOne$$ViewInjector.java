/*
 * Assigns the serial and phone views from the bound layout to a PremiumStepOne's two EditText
 * fields, and nulls those fields on reset.
 */
package in.selbebex.fragment.tutorial.premium;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import in.selbebex.R;

public class PremiumStepOne$$ViewInjector<T extends PremiumStepOne> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is missing from the
        // layout.
        view = (View) finder.findRequiredView(source, R.id.obd_serial_number, "field 'mObdSerialNumber'");
        target.mObdSerialNumber = (EditText) finder.castView(view, R.id.obd_serial_number, "field 'mObdSerialNumber'");
        view = (View) finder.findRequiredView(source, R.id.obd_phone_number, "field 'mObdPhoneNumber'");
        target.mObdPhoneNumber = (EditText) finder.castView(view, R.id.obd_phone_number, "field 'mObdPhoneNumber'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the references to views that are no longer in use.
        target.mObdSerialNumber = null;
        target.mObdPhoneNumber = null;
    }

}
