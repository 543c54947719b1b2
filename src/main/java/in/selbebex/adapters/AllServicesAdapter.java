/*
 * Shows the user's assistance services as rows with name, address, phone number and a selection
 * checkbox. Every user action is handed to a ServiceListener instead of being handled here.
 * swapData replaces the list. Rows are inflated once with the custom typeface and a holder in the
 * tag, and bindView refreshes the text, the checkbox state and three click listeners each time a
 * row is shown. The adapter never changes a service's isSelected flag, so the checkbox shown after
 * the next bind follows the data's flag, not the click.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.selbebexApi.models.BaseAssistanceGarageResponse;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Adapter for my services
 */
public class AllServicesAdapter extends BaseAdapter {

    @Nullable
    private List<BaseAssistanceGarageResponse> mServices;
    @Nonnull
    private final LayoutInflater mInflater;
    @Nonnull
    private final ServiceListener mListener;

    public AllServicesAdapter(@Nonnull Context context,
                              @Nonnull ServiceListener listener) {
        mInflater = LayoutInflater.from(context);
        // checkNotNull throws at construction on a null listener, so the click handlers call it
        // without checks.
        mListener = Preconditions.checkNotNull(listener);
    }

    /**
     * Swap services
     *
     * @param roadsides new services
     */
    public void swapData(List<BaseAssistanceGarageResponse> roadsides) {
        mServices = roadsides;

        if (mServices != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return mServices != null ? mServices.size() : 0;
    }

    @Override
    public BaseAssistanceGarageResponse getItem(int position) {
        // mServices may be null; getCount reports 0 in that case, so the list only asks for items
        // while a list is set.
        return mServices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
            TypefaceHelper.typeface(convertView);
        }

        bindView(convertView, position);

        return convertView;
    }

    /**
     * Create new view
     *
     * @param parent parent view
     * @return inflated view
     */
    private View newView(ViewGroup parent) {
        final View convertView = mInflater.inflate(R.layout.all_services_list_item, parent, false);

        final ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, convertView);
        convertView.setTag(holder);

        return convertView;
    }

    /**
     * Bind view to content
     *
     * @param convertV view
     * @param position position
     */
    private void bindView(View convertV, int position) {
        final BaseAssistanceGarageResponse data = getItem(position);
        final ViewHolder holder = (ViewHolder) convertV.getTag();

        holder.serviceName.setText(data.name);
        holder.serviceCheckbox.setChecked(data.isSelected);
        // The checkbox is hidden only for a service that is selected and cannot be deselected. For
        // example, an unselected service always shows the box.
        holder.serviceCheckbox.setVisibility(data.isSelected && !data.deselectable ? View.GONE : View.VISIBLE);
        // Two lines: the street address first, then the postal code and city separated by a space.
        holder.serviceAddress.setText(String.format("%s\n%s %s", data.address, data.postalCode, data.city));
        holder.serviceNumber.setText(data.phoneNumber);

        // Listeners are reattached on every bind, so a recycled row reports clicks for the service
        // it now shows; the captured final data ties each handler to that item.
        holder.serviceCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the flip of the stored flag, not the checkbox's current state, so the
                // requested value depends only on the data.
                mListener.onServiceCheckedChange((CheckBox) v, !data.isSelected, data);
            }
        });

        holder.serviceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are passed as decimal strings produced by String.valueOf on the
                // doubles.
                mListener.navigateAction(String.valueOf(data.latitude), String.valueOf(data.longitude));
            }
        });

        holder.serviceNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.callAction(data.phoneNumber);
            }
        });
    }

    /**
     * Holder for all services
     */
    class ViewHolder {
        @InjectView(R.id.service_name)
        TextView serviceName;
        @InjectView(R.id.service_checkbox)
        CheckBox serviceCheckbox;
        @InjectView(R.id.service_address)
        TextView serviceAddress;
        @InjectView(R.id.service_number)
        TextView serviceNumber;
    }

    /**
     * Callbacks the hosting screen implements for navigation, calling and selection changes coming
     * from a row.
     */
    public interface ServiceListener {

        public void navigateAction(String latitude, String longitude);

        public void callAction(String number);

        public void onServiceCheckedChange(CheckBox checkBox, boolean isChecked, BaseAssistanceGarageResponse data);
    }
}
