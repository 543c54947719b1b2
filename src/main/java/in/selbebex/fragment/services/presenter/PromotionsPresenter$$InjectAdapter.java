/*
 * A Dagger binding that creates PromotionsPresenter from an AsyncPromotionDao binding. attach
 * resolves the dao, getDependencies lists it, and get passes its value to the constructor. The
 * false flag makes the binding unscoped, so every get call yields a new presenter that wraps a
 * newly provided dao.
 */
package in.selbebex.fragment.services.presenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.fragment.services.model.AsyncPromotionDao;

import java.util.Set;

import javax.inject.Provider;

public final class PromotionsPresenter$$InjectAdapter extends Binding<PromotionsPresenter> implements Provider<PromotionsPresenter> {
  private Binding<AsyncPromotionDao> promotionDao;

  public PromotionsPresenter$$InjectAdapter() {
    super("in.selbebex.fragment.services.presenter.PromotionsPresenter", "members/in.selbebex.fragment.services.presenter.PromotionsPresenter", false, PromotionsPresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    promotionDao = (Binding<AsyncPromotionDao>) linker.requestBinding("in.selbebex.fragment.services.model.AsyncPromotionDao", PromotionsPresenter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(promotionDao);
  }

  @Override
  public PromotionsPresenter get() {
    // This relies on attach having already filled promotionDao.
    PromotionsPresenter result = new PromotionsPresenter(promotionDao.get());
    return result;
  }
}
