/*
 * Shows the current car's offers in a RecyclerView fed by PromotionsPresenter. onViewCreated
 * subscribes on the io scheduler to the presenter's promotion and progress streams, both bound to
 * the lifecycle, and registers itself as the adapter's listener so card clicks arrive in
 * onCouponClick. A coupon click chooses one of two presenter calls and, on success, reloads the
 * offers and opens CouponActivity with the card's URL. The presenter, adapter and lifecycle binder
 * come from the graph whose modules getModules returns. A RefreshPromotions bus event reloads the
 * list.
 */
package in.selbebex.fragment.services;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.common.collect.ImmutableList;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;

import in.selbebex.ANRBus;

import in.selbebex.R;
import in.selbebex.dagger.fragmentModules.PromotionsFragmentModule;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.fragment.services.coupon.CouponActivity;
import in.selbebex.fragment.services.presenter.PromotionsPresenter;
import in.selbebex.models.RefreshPromotions;
import in.selbebex.models.RefreshServices;
import in.selbebex.retrofit.models.Promotion;
import in.selbebex.rx.LifecycleObservable;
import in.selbebex.rx.ResponseOrError;

import java.util.List;

import javax.inject.Inject;

import rx.android.view.ViewActions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Promotions page of the services pager: the obtainable offers of the current car as cards. Getting
 * a coupon selects the offer's garage for the car when it lacks it, obtains the offer and opens the
 * coupon.
 */
public class PromotionsFragment extends BaseFragment implements PromotionsAdapter.PromotionListener {
    /**
     * Package-private so the view injector in this package can assign them.
     */
    @InjectView(R.id.promotions_list) RecyclerView mUiPromotionsList;
    @InjectView(R.id.promotions_progress) ProgressBar mUiProgress;
    @InjectView(R.id.promotions_empty) TextView mUiEmptyText;

    /**
     * Supplied from the graph built with getModules, which adds PromotionsFragmentModule created
     * with this fragment.
     */
    @Inject PromotionsPresenter mPromotionsPresenter;
    @Inject PromotionsAdapter mAdapter;
    @Inject LifecycleObservable mLifecycleObservable;

    public static PromotionsFragment newInstance() {
        return new PromotionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.promotions_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(view);
        mUiPromotionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The listener is set before the adapter is attached, so the first cards bound can already
        // report coupon clicks.
        mAdapter.setListener(this);
        mUiPromotionsList.setAdapter(mAdapter);

        // onlySuccess turns each ResponseOrError into the bare list the subscriber takes; the list
        // and empty text change only when such a list arrives.
        mPromotionsPresenter.getPromotions()
                .subscribeOn(Schedulers.io())
                .compose(mLifecycleObservable.<ResponseOrError<ImmutableList<Promotion>>>bindLifecycle())
                .compose(ResponseOrError.<ImmutableList<Promotion>>onlySuccess())
                .subscribe(new Action1<ImmutableList<Promotion>>() {
                    @Override
                    public void call(ImmutableList<Promotion> promotions) {
                        mAdapter.swapData(promotions);
                        // The empty text appears only for an empty list: zero offers gives
                        // VISIBLE, three gives GONE.
                        mUiEmptyText.setVisibility(promotions.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });

        // Each Boolean from the presenter shows or hides the progress bar.
        mPromotionsPresenter.getProgress()
                .subscribeOn(Schedulers.io())
                .compose(mLifecycleObservable.<Boolean>bindLifecycle())
                .subscribe(ViewActions.setVisibility(mUiProgress));
    }

    /**
     * garageId is used only when carHasGarageSelected is false; id names the offer, and couponUrl
     * is what opens once the offer is obtained.
     */
    @Override
    public void onCouponClick(final boolean carHasGarageSelected, int garageId, int id,
            @NonNull final String couponUrl) {
        (carHasGarageSelected
                ? mPromotionsPresenter.obtainOffer(id)
                : mPromotionsPresenter.selectGarageAndObtainOffer(garageId, id))
                .subscribeOn(Schedulers.io())
                .compose(mLifecycleObservable.<ResponseOrError<Void>>bindLifecycle())
                .subscribe(new Action1<ResponseOrError<Void>>() {
                    @Override
                    public void call(ResponseOrError<Void> result) {
                        // On failure only a short toast is shown; the list is not reloaded and no
                        // coupon opens.
                        if (result.isData()) {
                            if (!carHasGarageSelected) {
                                // The garages page lists the garage the offer has just selected.
                                ANRBus.getInstance().post(new RefreshServices());
                            }
                            // The list is reloaded because obtaining the offer has changed what
                            // the server returns for it.
                            mPromotionsPresenter.refreshPromotionsFromOnNext();
                            // couponUrl and carHasGarageSelected are final so this callback can
                            // read them.
                            startActivity(new Intent(getActivity(), CouponActivity.class)
                                    .putExtra(CouponActivity.EXTRA_COUPON_URL, couponUrl));
                        } else {
                            Toast.makeText(getActivity(), R.string.error_internal_issue,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Garages were selected or removed elsewhere: the offers change with them.
     */
    @Subscribe
    public void onRefreshPromotions(RefreshPromotions refreshPromotions) {
        // The same reload as after a successful coupon request.
        mPromotionsPresenter.refreshPromotionsFromOnNext();
    }

    @Override
    protected List<Object> getModules() {
        // Adds to the base module list instead of replacing it, so the modules the base class
        // provides stay in the graph.
        List<Object> modules = super.getModules();
        modules.add(new PromotionsFragmentModule(this));
        return modules;
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.services_promotions;
    }
}
