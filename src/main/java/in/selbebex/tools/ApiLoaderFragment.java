package in.selbebex.tools;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;

/**
 * A fragment whose content comes from one main loader (id 0). Its view wraps the subclass's
 * content with a progress indicator and an error layout (android.R.id.progress,
 * R.id.error_layout, R.id.error_message) for the subclass's error helper; tapping the error
 * reloads.
 *
 * @param <D> type of the loaded data
 */
public abstract class ApiLoaderFragment<D> extends BaseFragment
        implements LoaderManager.LoaderCallbacks<D>, ErrorHelper.OnForceReloadListener {

    /**
     * Id of the main loader. Subclasses that start it themselves use the same id.
     */
    private static final int MAIN_LOADER = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.api_loader_fragment, container, false);
        ViewGroup content = (ViewGroup) view.findViewById(R.id.api_loader_content);
        content.addView(onCreateChildView(inflater, content, savedInstanceState));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupErrorHelper(getActivity(), view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After the subclass's onViewCreated, since a kept result is delivered at once.
        if (initLoaderAtStart()) {
            getLoaderManager().initLoader(MAIN_LOADER, null, this);
        }
    }

    /**
     * The content of the screen, put inside the progress and error wrapper.
     */
    protected abstract View onCreateChildView(LayoutInflater inflater, ViewGroup container,
                                              Bundle savedInstanceState);

    /**
     * Sets up what reports progress and errors on the wrapper view.
     */
    protected abstract void setupErrorHelper(Context context, View view);

    /**
     * Shows that the main loader is loading.
     */
    protected abstract void showProgress();

    protected abstract Loader<D> onCreateMainLoader(Bundle args);

    protected abstract void onLoadMainFinished(D result);

    protected abstract void onLoadMainReset();

    /**
     * Whether the main loader starts with the screen. Subclasses that need something first (e.g.
     * a location) return false and start it themselves.
     */
    protected boolean initLoaderAtStart() {
        return true;
    }

    /**
     * Loads again, dropping the kept result.
     */
    public void forceReload(Bundle args) {
        getLoaderManager().restartLoader(MAIN_LOADER, args, this);
    }

    @Override
    public void onForceReload() {
        forceReload(null);
    }

    @Override
    public Loader<D> onCreateLoader(int id, Bundle args) {
        showProgress();
        return onCreateMainLoader(args);
    }

    @Override
    public void onLoadFinished(Loader<D> loader, D data) {
        onLoadMainFinished(data);
    }

    @Override
    public void onLoaderReset(Loader<D> loader) {
        onLoadMainReset();
    }
}
